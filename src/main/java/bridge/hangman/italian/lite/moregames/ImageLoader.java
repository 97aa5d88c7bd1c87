/*
 * Fetches bitmaps on a pool of three threads and caches them by url for the loader's lifetime.
 * DisplayImage records which url each view should show, then either sets a cached bitmap at once
 * or clears the view and queues a download. The download's result is posted to the main thread.
 * Because list rows reuse views, that result is applied only if the view still maps to the same
 * url.
 */
package bridge.hangman.italian.lite.moregames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the games' images in the background, keeping them in memory */
public class ImageLoader {

	/**
	 * Entries are never removed: every distinct url that downloads stays in memory.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	/** The url each view must show now (views are reused by the list) */
	private final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView view) {
		views.put(view, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		view.setImageDrawable(null);
		executor.submit(new Runnable() {
			public void run() {
				final Bitmap b = download(url);
				// A failed download caches nothing and leaves the view cleared, so the next
				// DisplayImage for that url tries again.
				if (b == null) return;
				cache.put(url, b);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(views.get(view))) view.setImageBitmap(b);
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(3000);
			con.setReadTimeout(5000);
			InputStream in = con.getInputStream();
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			con.disconnect();
			return b;
		} catch (Exception e) {
			return null;
		}
	}
}
