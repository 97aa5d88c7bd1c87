// Stand-in for the J2ME-to-Android bridge library: an MIDP Displayable, shown as an Android View.
package javax.microedition.lcdui;

import android.view.View;

public abstract class Displayable {
	View view;

	public View getView() {
		return view;
	}
}
