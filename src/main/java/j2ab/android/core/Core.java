/*
 * Static helpers for the Android side: a connectivity check, the HTTP request for one tab of the
 * more-games catalogue, and a premium flag. The flag is kept in the app's private shared
 * preferences, reached through MIDlet.DEFAULT_ACTIVITY. Both premium methods therefore depend on
 * the launcher activity having set it.
 */
package j2ab.android.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.microedition.midlet.MIDlet;

public class Core {

	/** Status and message of the last payment broadcast */
	public static Integer RESULT_PURCHASE_CODE;
	public static String RESULT_PURCHASE_STRING;

	private static final String PREFS = "hangman";
	private static final String PREMIUM = "premium";

	public static boolean checkDeviceHasConnection(Activity activity) {
		if (activity == null) return false;
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The more-games server's answer for a tab, or null on any error. Network: call it off the UI thread. */
	public static String getServerData(int tab, String partner) {
		HttpURLConnection con = null;
		try {
			// Example: tab 2 and partner "a b" give <server>moregames?tab=2&partner=a+b. Only the
			// partner is form-encoded.
			URL url = new URL(ConfigGame.moreGamesServer + "moregames?tab=" + tab + "&partner=" + URLEncoder.encode(partner, "UTF-8"));
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(3000);
			con.setReadTimeout(5000);
			// A non-200 status, a timeout or any IO error yields null. The finally block
			// disconnects in every case, including this early return.
			if (con.getResponseCode() != 200) return null;
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (con != null) con.disconnect();
		}
	}

	public static void unlockPremiumVersion() {
		MIDlet.DEFAULT_ACTIVITY.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(PREMIUM, true).commit();
	}

	public static boolean isPremiumVersion() {
		Activity a = MIDlet.DEFAULT_ACTIVITY;
		// Returns false instead of failing when no activity has been set yet.
		return a != null && a.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PREMIUM, false);
	}
}
