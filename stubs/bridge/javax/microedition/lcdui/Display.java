// Stand-in for the J2ME-to-Android bridge library: the MIDP Display, the content view of MIDlet.DEFAULT_ACTIVITY.
package javax.microedition.lcdui;

import android.app.Activity;
import javax.microedition.midlet.MIDlet;

public class Display {
	private static final Display DISPLAY = new Display();

	public static Display getDisplay(MIDlet m) {
		return DISPLAY;
	}

	/** Shows d's View as the Activity's content (on the UI thread) and gives it the focus. */
	public void setCurrent(final Displayable d) {
		final Activity a = MIDlet.DEFAULT_ACTIVITY;
		a.runOnUiThread(() -> {
			a.setContentView(d.getView());
			d.getView().requestFocus();
		});
	}
}
