/*
 * Player one spells a word letter by letter on the write-word screen, then player two guesses it
 * in a normal round. writeWord keeps the letters as alphabet indices, which written() turns back
 * into text.
 */
package bridge.hangman.italian.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.raldania.juegohorca.GameCanvas;
import com.raldania.juegohorca.GameEngine;
import com.raldania.utils.SSFunctions;

import org.junit.Test;

public class TwoPlayersTest extends GameTestBase {
	private void toWriteWord() throws Exception {
		toMainMenu(1, false);
		select(1);
		select(0);
		assertEquals(GameEngine.ST_WRITE_WORD, ge.state);
		// A fresh word is five letters, all index 0, which is A.
		assertArrayEquals(new int[5], GameEngine.writeWord);
	}

	private String written() {
		StringBuilder sb = new StringBuilder();
		for (int i : GameEngine.writeWord) sb.append(ABC.charAt(i));
		return sb.toString();
	}

	@Test
	public void playerOneWritesTheWordPlayerTwoGuessesIt() throws Exception {
		toWriteWord();
		// UP turns A into B, RIGHT moves to the second letter, and DOWN turns its A into Z.
		key(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
		int w = ge.canvas.lineHeight + ge.canvas.fntMenu.getLineSpacing();
		// w is the width of one letter cell, and the five cells are centred on 320 pixels, so this
		// x falls 3 pixels into the fifth cell and selects index 4.
		tap((320 - 5 * w) / 2 + 4 * w + 3, 250);
		assertEquals(4, GameEngine.indexWriteWord);
		key(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("BZAAC", written());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(GameEngine.ST_GAME, ge.state);
		assertEquals("BZAAC", ge.actualWord);
		// B, Z, A and C are all the distinct letters of the word, so four taps win.
		for (char c : "BZAC".toCharArray()) tapLetter(c);
		assertEquals(GameCanvas.HANGMAN_WIN, ge.hangmanState);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// The next round goes back to writing a word.
		assertEquals(GameEngine.ST_WRITE_WORD, ge.state);
	}

	@Test
	public void lettersWrapAndRandomGivesAWordOfThatLength() throws Exception {
		toWriteWord();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		// DOWN from A wraps to Z, index 25, and UP wraps back.
		assertEquals(25, GameEngine.writeWord[0]);
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(0, GameEngine.writeWord[0]);
		key(KeyEvent.KEYCODE_MENU);
		// MENU writes a random word. Commas around each entry and around the joined lines make the
		// check match whole words only.
		String words = "," + String.join(",", SSFunctions.loadLang("/res/raw/words.dat")) + ",";
		assertTrue(written(), words.contains("," + written() + ","));
	}
}
