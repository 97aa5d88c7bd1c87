/*
 * Checks the help and about screens and the word wrapping of the menu font that lays out their
 * text.
 */
package bridge.hangman.italian.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.raldania.juegohorca.GameCanvas;
import com.raldania.juegohorca.GameEngine;
import com.raldania.utils.SSFont;

import org.junit.Test;

public class HelpAboutTest extends GameTestBase {

	@Test
	public void helpScrollsToItsEndAndBack() throws Exception {
		toMainMenu(2, false);
		select(4);
		assertEquals(GameEngine.ST_HELP, ge.state);
		screen(null);
		assertTrue(ge.maxLines > 0);
		// This is one press more than there are lines, so the last press checks that the scroll
		// stops at maxLines instead of going past it.
		for (int i = 0; i <= ge.maxLines; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(ge.maxLines, ge.lineActual);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(ge.maxLines - 1, ge.lineActual);
		// A touch near the bottom right corner of the 320x480 screen leaves help for the main
		// menu.
		tap(300, 475);
		assertEquals(GameEngine.ST_MENU, ge.state);
	}

	@Test
	public void aboutShowsItsLines() throws Exception {
		toMainMenu(1, false);
		select(5);
		assertEquals(GameEngine.ST_ABOUT, ge.state);
		assertTrue(GameEngine.scoreText.length > 1);
		// Joining the lines with single spaces gives back the whole text, so the wrapping splits
		// only at spaces and loses no word.
		assertEquals(GameEngine.lang[GameCanvas.TABOUTTEXT], String.join(" ", GameEngine.scoreText));
		screen("about");
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameEngine.ST_MENU, ge.state);
	}

	@Test
	public void wrappingKeepsEveryWordInOrderWithinTheWidth() {
		SSFont font = ge.canvas.fntMenu;
		String text = "UNO DUE  TRE\nQUATTRO CINQUECENTOSESSANTASETTEMILA SEI";
		String[] lines = font.getLinesText(text.toCharArray(), 90);
		for (String line : lines) assertTrue(line, font.getLineWidth(line.toCharArray()) <= 90);
		// Removing all whitespace from both sides shows that every character is kept, in order,
		// however the lines were cut.
		assertEquals(text.replaceAll("\\s", ""), String.join("", lines).replace(" ", ""));
		assertEquals("TRE", lines[1]);
		assertEquals(lines.length, font.getLines(text.toCharArray(), 90).length);
	}
}
