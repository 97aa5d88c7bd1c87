/*
 * Drives the language menu, the sound question, the main menu, pausing and the sign-in icon. The
 * tests check engine state fields and pixels of the 320x480 screen.
 */
package bridge.hangman.italian.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.openfeint.api.OpenFeint;
import com.raldania.juegohorca.GameCanvas;
import com.raldania.juegohorca.GameEngine;
import com.raldania.juegohorca.GameSound;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

public class MenuTest extends GameTestBase {

	/**
	 * Counts pixels in the rectangle from (x0, y0) up to but not including (x1, y1) whose colour,
	 * with alpha masked off, equals rgb.
	 */
	private static int count(Bitmap b, int rgb, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if ((b.getPixel(x, y) & 0xffffff) == rgb) n++;
		return n;
	}

	@Test
	public void startLoadsResourcesAndShowsTheLanguageMenu() throws Exception {
		assertSame(activity, MIDlet.DEFAULT_ACTIVITY);
		assertNotNull(ge.canvas.fntMenu);
		Bitmap b = screen("start-screen");
		assertEquals(320, b.getWidth());
		assertEquals(480, b.getHeight());
		// the menu cursor (orange) under the first language only
		assertTrue(count(b, 0xFF8000, 0, GameCanvas.FLAG_Y, 320, GameCanvas.FLAG_Y + 25) > 0);
		// Language rows are 25 pixels high from FLAG_Y, so rows 1 to 3 must hold no cursor pixel.
		assertEquals(0, count(b, 0xFF8000, 0, GameCanvas.FLAG_Y + 25, 320, GameCanvas.FLAG_Y + 100));
		// Unloading and then loading the menu font again must leave a font in place.
		ge.canvas.unloadResource(GameCanvas.RES_FONT_MENU);
		ge.canvas.loadResource(GameCanvas.RES_FONT_MENU);
		assertNotNull(ge.canvas.fntMenu);
		// Paints the splash over the same bitmap through the MIDP Graphics wrapper.
		ge.canvas.paintSplash(new Graphics(new Canvas(b)));
		assertEquals(0x2050A0, b.getPixel(160, 240) & 0xffffff);
	}

	@Test
	public void languageByKeysAndByTouch() {
		select(1);
		assertEquals(GameEngine.ST_SOUND_QUESTION, ge.state);
		assertEquals("START", GameEngine.lang[GameCanvas.TSTART]);
		// BACK answers the sound question with no sound and reaches the main menu, where option 3
		// opens the language menu again.
		key(KeyEvent.KEYCODE_BACK);
		select(3);
		assertEquals(GameEngine.ST_LANGUAGE, ge.state);
		// Lands in the middle of the third 25-pixel row. That touch only moves the cursor, and the
		// touch at the bottom left then confirms language 2.
		tap(160, GameCanvas.FLAG_Y + 2 * 25 + 5);
		assertEquals(2, ge.optionActual);
		tap(20, 475);
		assertEquals("JA", GameEngine.lang[GameCanvas.TYES]);
		assertEquals(GameEngine.ST_MENU, ge.state);
	}

	@Test
	public void soundQuestionAndToggle() {
		toMainMenu(1, true);
		assertTrue(ge.bSound && GameSound.SOUND_ON);
		assertTrue(GameSound.musicPlayer.mp.isPlaying());
		select(2);
		assertFalse(ge.bSound);
		assertEquals("SOUND OFF", GameEngine.optionsMenu[2]);
		frames(1);
		// The music stops on the next game-loop frame, not at the moment the option is chosen.
		assertNull(GameSound.musicPlayer);
	}

	@Test
	public void mainMenuKeysTouchAndExit() {
		toMainMenu(1, false);
		key(KeyEvent.KEYCODE_DPAD_UP);
		// UP from the first option wraps to the last, 7.
		assertEquals(7, ge.optionActual);
		screen(null);
		// Row positions are read after screen() has drawn a frame; touching row 4 opens help just
		// as selecting it would.
		tap(60, ge.canvas.getPositionY()[4] + 5);
		assertEquals(GameEngine.ST_HELP, ge.state);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameEngine.ST_MENU, ge.state);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameEngine.ST_EXIT_QUESTION, ge.state);
		// BACK on the exit question declines it.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameEngine.ST_MENU, ge.state);
		select(7);
		// Only the press is sent, and not through key(), which would then wait for two more
		// frames.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		waitFor(() -> activity.isFinishing());
		assertFalse(activity.midlet.running);
	}

	@Test
	public void pauseStopsTheMusicAndResumes() {
		toMainMenu(1, true);
		controller.pause();
		// Pausing the activity moves the engine to state 31, and the music is gone within two
		// frames; resuming keeps that state until the centre key is pressed.
		assertEquals(31, ge.state);
		frames(2);
		assertNull(GameSound.musicPlayer);
		controller.resume();
		frames(1);
		assertEquals(31, ge.state);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(GameEngine.ST_MENU, ge.state);
		assertTrue(GameSound.musicPlayer.mp.isPlaying());
	}

	@Test
	public void openFeintIconOnlyWhenSignedIn() throws Exception {
		toMainMenu(1, false);
		// The 24x24 corner at the bottom right holds none of that colour until the user is signed
		// in, and then all 576 of its pixels.
		assertEquals(0, count(screen(null), 0x30B030, 296, 456, 320, 480));
		OpenFeint.setStateForTest(true, true);
		try {
			assertEquals(24 * 24, count(screen(null), 0x30B030, 296, 456, 320, 480));
		} finally {
			// Resets the sign-in state, which later tests would otherwise see.
			OpenFeint.setStateForTest(false, false);
		}
	}
}
