/*
 * Plays one-player rounds through touches on the drawn alphabet, checking revealed letters,
 * errors, the hangman state, messages and score. toGame reaches a word of the requested length,
 * and miss taps wrong letters that are still open.
 */
package bridge.hangman.italian.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.raldania.juegohorca.GameCanvas;
import com.raldania.juegohorca.GameEngine;
import com.raldania.utils.SSFunctions;

import java.util.Arrays;

import org.junit.Test;

public class OnePlayerTest extends GameTestBase {
	/** 1 PLAYER, category 1, a word of length letters. */
	private void toGame(int length) throws Exception {
		toMainMenu(1, false);
		select(0);
		assertEquals(GameEngine.MENU_CATEGORY, ge.menuActual);
		select(0);
		assertEquals(GameEngine.ST_CFG_GAME, ge.state);
		// The length menu starts at 5 letters, so the option is length - 5: 6 letters is option 1.
		select(length - 5);
		assertEquals(GameEngine.ST_GAME, ge.state);
	}

	private void miss(int times) {
		for (char c : ABC.toCharArray()) {
			// Letters sit 9 to a row in lettersClosed, so letter index i is at [i / 9][i % 9];
			// 'K', index 10, is [1][1]. A letter is tapped only if the word lacks it and it is
			// still open, until times reaches zero.
			if (times > 0 && ge.actualWord.indexOf(c) < 0 && !ge.lettersClosed[ABC.indexOf(c) / 9][ABC.indexOf(c) % 9]) {
				tapLetter(c);
				times--;
			}
		}
	}

	@Test
	public void winWithScoreThenLoseTheNextRound() throws Exception {
		toGame(6);
		String word = ge.actualWord;
		assertEquals(6, word.length());
		// The word must come from the first line of words.dat, a comma-separated list.
		assertTrue(Arrays.asList(SSFunctions.loadLang("/res/raw/words.dat")[0].split(",")).contains(word));
		assertEquals(GameEngine.lang[GameCanvas.TCHOOSELETTER], ge.message);
		miss(2);
		for (char c : word.toCharArray()) tapLetter(c);
		assertEquals(GameCanvas.HANGMAN_WIN, ge.hangmanState);
		assertEquals(2, ge.score.errors);
		assertEquals(GameEngine.lang[GameCanvas.TWIN] + " " + ge.score.getFinalScore(), ge.message);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// The centre key starts a new round with a word of the same length.
		assertEquals(GameCanvas.HANGMAN_INIT, ge.hangmanState);
		assertEquals(6, ge.actualWordLength);
		// Seven misses kill the hangman and open every letter of the word.
		miss(7);
		assertEquals(GameCanvas.HANGMAN_DEAD, ge.hangmanState);
		assertEquals(GameEngine.lang[GameCanvas.TLOSE], ge.message);
		assertArrayEquals(new boolean[] { true, true, true, true, true, true }, ge.actualWordOpenLetter);
		screen("game-lost");
	}

	@Test
	public void inGameMenu() throws Exception {
		toGame(5);
		// RIGHT moves from A to B, index 1, which the centre key closes as [0][1].
		key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(ge.lettersClosed[0][1]);
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(GameEngine.ST_INGAME_MENU, ge.state);
		assertEquals(GameEngine.lang[GameCanvas.TBACKTOMENU], GameEngine.optionsMenu[2]);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameEngine.ST_GAME, ge.state);
		assertTrue(ge.lettersClosed[0][1]);
		key(KeyEvent.KEYCODE_MENU);
		select(1);
		// Option 1 restarts the round with all letters open again; option 2 leaves for the main
		// menu.
		assertEquals(GameEngine.ST_GAME, ge.state);
		assertFalse(ge.lettersClosed[0][1]);
		key(KeyEvent.KEYCODE_MENU);
		select(2);
		assertEquals(GameEngine.ST_MENU, ge.state);
		assertEquals(GameEngine.MENU_MAIN, ge.menuActual);
	}

	@Test
	public void lettersMissesAndTheSeventhMiss() throws Exception {
		toGame(5);
		// Forces the word so that letter positions are known: A opens positions 1 and 4 of CAPRA.
		ge.startRound("CAPRA");
		tapLetter('A');
		assertArrayEquals(new boolean[] { false, true, false, false, true }, ge.actualWordOpenLetter);
		tapLetter('Z');
		// The second Z, already closed, adds no error.
		tapLetter('Z');
		assertEquals(1, ge.hangmanState);
		assertEquals(1, ge.score.errors);
		miss(5);
		assertEquals(6, ge.hangmanState);
		// After six misses the round still goes on.
		assertEquals(GameEngine.lang[GameCanvas.TCHOOSELETTER], ge.message);
		miss(1);
		assertEquals(GameCanvas.HANGMAN_DEAD, ge.hangmanState);
	}
}
