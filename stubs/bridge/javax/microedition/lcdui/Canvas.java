// Stand-in for the J2ME-to-Android bridge library: the MIDP Canvas, drawn and fed by an Android View.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import javax.microedition.midlet.MIDlet;

public abstract class Canvas extends Displayable {
	public static final int KEY_NUM0 = 48, KEY_NUM1 = 49, KEY_NUM2 = 50, KEY_NUM3 = 51, KEY_NUM4 = 52,
			KEY_NUM5 = 53, KEY_NUM6 = 54, KEY_NUM7 = 55, KEY_NUM8 = 56, KEY_NUM9 = 57, KEY_STAR = 42, KEY_POUND = 35;

	protected Canvas() {
		view = new CanvasView(MIDlet.DEFAULT_ACTIVITY);
	}

	protected abstract void paint(Graphics g);

	public void repaint() {
		view.postInvalidate();
	}

	/**
	 * MIDP's serviceRepaints blocks until pending repaint requests have been painted. This stub
	 * returns at once and paints nothing, so a caller cannot count on paint having run.
	 */
	public void serviceRepaints() {
	}

	public int getWidth() {
		int w = view.getWidth();
		return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		int h = view.getHeight();
		return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	/** The MIDP key code of an Android key code, 0 when it has none. */
	static int midpKey(int code) {
		if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9)
			return KEY_NUM0 + code - KeyEvent.KEYCODE_0;
		switch (code) {
		case KeyEvent.KEYCODE_DPAD_UP: return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return -5;
		case KeyEvent.KEYCODE_MENU: return -6;
		case KeyEvent.KEYCODE_BACK: return -7;
		case KeyEvent.KEYCODE_DEL: return -8;
		case KeyEvent.KEYCODE_STAR: return KEY_STAR;
		case KeyEvent.KEYCODE_POUND: return KEY_POUND;
		default: return 0;
		}
	}

	private class CanvasView extends View {
		CanvasView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(android.graphics.Canvas c) {
			int count = c.getSaveCount();
			paint(new Graphics(c));
			c.restoreToCount(count);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyDown(keyCode, event);
			keyPressed(k);
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyUp(keyCode, event);
			keyReleased(k);
			return true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int x = (int) e.getX(), y = (int) e.getY();
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: pointerPressed(x, y); break;
			case MotionEvent.ACTION_MOVE: pointerDragged(x, y); break;
			case MotionEvent.ACTION_UP: pointerReleased(x, y); break;
			}
			return true;
		}
	}
}
