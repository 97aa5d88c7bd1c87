// Stand-in for the J2ME-to-Android bridge library: the MIDP MIDlet, run inside an Android Activity.
package javax.microedition.midlet;

import android.app.Activity;

public abstract class MIDlet {
	/** The Activity that hosts the MIDlet; set by the launcher activity. */
	public static Activity DEFAULT_ACTIVITY;

	/** The Activity that hosts this MIDlet. */
	private final Activity activity = DEFAULT_ACTIVITY;

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** Finishes the hosting Activity on its UI thread. */
	public final void notifyDestroyed() {
		activity.runOnUiThread(activity::finish);
	}
}
