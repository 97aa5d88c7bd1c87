/*
 * Shows a paged catalogue of other games fetched from a server. onCreate either starts loading tab
 * 0 or, without a connection, returns to the game activity. analyzeJsonData turns a server answer
 * into the current tab, the tab count and the game list. loadGameList and loadBottomButtons then
 * build the list and one numbered button per tab from that shared state. Every tab button is wired
 * to the same listener class as the first load, each with its own tab index.
 */
package bridge.hangman.italian.lite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import bridge.hangman.italian.lite.moregames.FundroidGame;
import bridge.hangman.italian.lite.moregames.MoreGamesOnClickListener;
import bridge.hangman.italian.lite.moregames.RowListAdapter;

import j2ab.android.core.Core;

public class MoreGamesActivity extends Activity {

	/** Tab shown now, -1 before the first answer */
	public int currentTabSelected = -1;

	/** Games of the tab shown */
	public ArrayList<FundroidGame> listGames;

	/** How many tabs the server has */
	public int numTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_games);
		if (Core.checkDeviceHasConnection(this)) {
			// Tab 0 as its button loads it: asked off the UI thread, back to the game without data
			new MoreGamesOnClickListener(this, 0).onClick(null);
		} else {
			// No connection: back to the game
			Intent intent = new Intent(this, J2ABMIDletActivity.class);
			// A finished activity is dropped from the back stack, so going back from the game does
			// not return to this empty screen.
			finish();
			startActivity(intent);
		}
	}

	/** Reads the server's answer; false (nothing changed) when it is missing or incomplete */
	public boolean analyzeJsonData(String json) {
		// A null answer leaves every field as it was.
		if (json == null) return false;
		try {
			JSONObject root = new JSONObject(json);
			JSONArray games = root.getJSONArray("games");
			ArrayList<FundroidGame> list = new ArrayList<FundroidGame>();
			// Any missing key, in one game or at the root, throws into the catch. The fields are
			// assigned only after the whole parse succeeds, so a partial answer changes nothing.
			for (int i = 0; i < games.length(); i++) {
				JSONObject o = games.getJSONObject(i);
				FundroidGame game = new FundroidGame();
				game.name = o.getString("name");
				game.description = o.getString("description");
				game.urlMarketAndroid = o.getString("url");
				game.type = o.getString("type");
				game.pathImage = o.getString("image");
				list.add(game);
			}
			// Example: {"tab":1,"tabs":3,"games":[...]} marks the second of three tabs as current.
			int tab = root.getInt("tab");
			numTabs = root.getInt("tabs");
			currentTabSelected = tab;
			listGames = list;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void loadGameList() {
		ListView list = (ListView) findViewById(R.id.list_games);
		list.setAdapter(new RowListAdapter(this, R.layout.list_games, listGames));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes listGames directly, which relies on the adapter showing the
				// games in list order.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listGames.get(position).urlMarketAndroid)));
			}
		});
	}

	public void loadBottomButtons() {
		LinearLayout buttons = (LinearLayout) findViewById(R.id.bottom_buttons);
		// Clears the previous answer's buttons so each load rebuilds the row instead of appending
		// to it.
		buttons.removeAllViews();
		for (int i = 0; i < numTabs; i++) {
			Button b = new Button(this);
			b.setText(String.valueOf(i + 1));
			// The current tab's button is disabled. Example: with numTabs 3 and currentTabSelected
			// 1, buttons "1" and "3" are active and "2" is not. Labels are 1-based, tab indexes
			// 0-based.
			b.setEnabled(i != currentTabSelected);
			b.setOnClickListener(new MoreGamesOnClickListener(this, i));
			buttons.addView(b);
		}
	}
}
