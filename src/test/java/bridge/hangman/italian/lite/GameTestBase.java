package bridge.hangman.italian.lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.raldania.juegohorca.GameEngine;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app from its launcher activity and drives it with keys and touches. */
@RunWith(BridgeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	protected ActivityController<J2ABMIDletActivity> controller;
	protected J2ABMIDletActivity activity;
	protected GameEngine ge;

	@Before
	public void startGame() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(J2ABMIDletActivity.class).setup();
		activity = controller.get();
		ge = activity.midlet.getEngine();
		waitFor(() -> ge.state == GameEngine.ST_LANGUAGE);
	}

	@After
	public void stopGame() {
		activity.midlet.running = false;
	}

	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		}
	}

	/** Waits until the game loop has run n more frames. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			long t = ge.lastProcessTime;
			waitFor(() -> ge.lastProcessTime != t);
		}
	}

	/** Presses and releases Android keys on the activity, one after the other, each handled by the game loop. */
	protected void key(int... codes) {
		for (int code : codes) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			frames(2);
		}
	}

	/** Touches what the screen shows at (x, y). */
	protected void tap(int x, int y) {
		screen(null);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	protected static final String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/** Touches letter c of the alphabet where the game drew it. */
	protected void tapLetter(char c) {
		screen(null);
		int[] pos = ge.canvas.getLetterPosition()[ABC.indexOf(c)];
		tap(pos[0] + 5, pos[1] + 8);
	}

	/** Moves the menu cursor down to option and selects it with the centre key. */
	protected void select(int option) {
		while (ge.optionActual != option) key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/** Language t, then the sound question answered, up to the main menu. */
	protected void toMainMenu(int t, boolean sound) {
		select(t);
		key(sound ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK);
	}

	/** What the screen shows; saved as target/name.png unless name is null. */
	protected Bitmap screen(String name) {
		frames(1);
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		if (name != null) {
			try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
		}
		return bitmap;
	}
}
