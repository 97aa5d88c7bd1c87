/*
 * Turns a list of FundroidGame entries into rows of the list_games layout. getView builds a row's
 * child views once, keeps them in a ViewHolder stored as the row's tag, and on reuse reads them
 * back instead of searching again. Each row shows the name, the description, a free or buy icon
 * chosen from the type, and an icon image that ImageLoader loads from pathImage.
 */
package bridge.hangman.italian.lite.moregames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bridge.hangman.italian.lite.R;

import java.util.ArrayList;

public class RowListAdapter extends ArrayAdapter<FundroidGame>
{
	/**
	 * The same list passed to super, so getCount and getItem read it directly.
	 */
	private ArrayList<FundroidGame> games;

	private Context context;

	public ImageLoader imageLoader;

	public RowListAdapter(Context context, int textViewResourceId, ArrayList<FundroidGame> objects) 
	{
		super(context, textViewResourceId, objects);
		this.games = objects;
		this.context = context;
		imageLoader = new ImageLoader(this.context);
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public FundroidGame getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		/** Variable auxiliar, ayuda a incrementar la velocidad de ejecucion del
		 * listview */
		ViewHolder vh;

		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_games, null);
			vh = new ViewHolder();

			vh.gameName = (TextView)v.findViewById(R.id.tx_name);
			vh.gameDescription = (TextView)v.findViewById(R.id.tx_description);
			vh.gameType = (ImageView)v.findViewById(R.id.im_game_type);
			vh.gameIcon = (ImageView)v.findViewById(R.id.im_game_icon);
			v.setTag(vh);
		}
		else {
			// A reused row carries the ViewHolder set as its tag when it was first inflated.
			vh = (RowListAdapter.ViewHolder) v.getTag();
		}

		vh.gameName.setText(games.get(position).name);
		vh.gameDescription.setText(games.get(position).description);
		vh.gameType.setImageResource(getCorrectIconType(games.get(position).type));
		imageLoader.DisplayImage(games.get(position).pathImage, vh.gameIcon);

		return v;
	}

	private int getCorrectIconType(String type){
		// Only an exact "FREE" gets free_button; any other type gets buy_button, and a null type
		// throws NullPointerException.
		return type.equals("FREE")?
				R.drawable.free_button : R.drawable.buy_button;
	}

	static class ViewHolder {
		TextView gameName;
		TextView gameDescription;
		ImageView gameIcon;
		ImageView gameType;
	}
}
