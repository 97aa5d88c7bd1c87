/*
 * Drives the hangman game as a state machine on a MIDP canvas. run() is one frame: it drains
 * queued key presses into action(), advances loading by one resource, switches the music to match
 * the state, repaints and sleeps 40 ms, so it must be called repeatedly. pointerPressed maps
 * touches onto the same actions or sets the selection directly, and both paths hold the engine's
 * lock. The show* methods set the state, the options and the two bottom icons together. paint()
 * then draws whatever the current state calls for.
 */
package com.raldania.juegohorca;

import android.content.Intent;

import bridge.hangman.italian.lite.MoreGamesActivity;
import bridge.hangman.italian.lite.payment.PaymentFortumoProcess;

import com.raldania.utils.SSDeviceInfo;
import com.raldania.utils.SSFunctions;
import com.raldania.utils.SSKeyboard;

import j2ab.android.core.Core;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/** Motor del juego: estados, teclado, tactil y pintado de cada pantalla */
public class GameEngine extends Canvas {

	// ******** Estados ********
	public static final int ST_LOADING = 0;
	public static final int ST_LANGUAGE = 1;
	public static final int ST_MENU = 2;
	public static final int ST_GAME = 3;
	public static final int ST_SOUND_QUESTION = 4;
	public static final int ST_CFG_GAME = 5;
	public static final int ST_WRITE_WORD = 6;
	public static final int ST_INGAME_MENU = 7;
	public static final int ST_HELP = 8;
	public static final int ST_ABOUT = 9;
	public static final int ST_EXIT_QUESTION = 10;
	public static final int ST_MORE_GAMES = 11;
	public static final int ST_BUY_QUESTION = 12;
	/**
	 * Leaving pause restores lastState and lastbsound, so whatever enters this state must save
	 * both first.
	 */
	public static final int ST_PAUSE = 31;

	public static final int MENU_MAIN = 0;
	/**
	 * menuActual only separates the main menu from the category menu. The letter-count and in-game
	 * menus also use MENU_MAIN and are told apart by state.
	 */
	public static final int MENU_CATEGORY = 9;
	/** Texto 54 de lang.dat: pregunta de compra de la version completa */
	public static final int TBUYQUESTION = 54;
	/** Numero de archivos .mid */
	public static final int RES_MID_MAX = 2;
	private static final int FRAME_TIME = 40;
	/**
	 * run() loads one entry per frame while in ST_LOADING, so loading takes five frames. paint()
	 * shows a plain white screen as long as canvas.fntMenu is still null.
	 */
	private static final int[] LOAD_ORDER = { GameCanvas.RES_FONT_MENU, GameCanvas.RES_COVER,
			GameCanvas.RES_CURSOR_MENU, GameCanvas.RES_HANGMAN, GameCanvas.RES_BUDDY };

	public static String[] lang;
	public static String[] optionsMenu;
	public static String[] scoreText;
	/**
	 * Alphabet indexes of the word being typed in two-player mode, one per letter. indexWriteWord
	 * is the position being edited.
	 */
	public static int[] writeWord;
	public static int indexWriteWord;
	public static int numLetters;
	public static int lastState;

	public int state = ST_LOADING;
	public boolean bSound;
	public boolean lastbsound;
	public int menuActual;
	public int maxItemMenuLength = 8;
	public int maxOptions;
	public int optionActual;
	/**
	 * The alphabet split into three rows by loadLanguage. lettersClosed has the same shape and
	 * marks letters already tried.
	 */
	public char[][] lettersGame;
	public boolean[][] lettersClosed;
	public long lastProcessTime;
	public long timeHangman;
	public int cursorX;
	public int cursorY;
	/**
	 * Rises by one from HANGMAN_INIT per miss. Any value at or above HANGMAN_DEAD counts as a
	 * finished round for input and icons.
	 */
	public int hangmanState;
	public String message = "";
	public String actualWord;
	public int actualWordLength;
	public boolean[] actualWordOpenLetter;
	public int iconLeft = GameCanvas.ICON_NO_ICON;
	public int iconRight = GameCanvas.ICON_NO_ICON;
	public int[] lineData;
	public int lineActual;
	public int maxLines;

	public GameCanvas canvas;
	public ScoreHangman score;
	private int language;
	private int players;
	private int category;
	private String[] words;
	private boolean soundAsked;
	private int loadStep;
	/**
	 * -1 means nothing is playing. updateMusic compares it with the wanted track, so a track
	 * restarts only when the wanted track changes.
	 */
	private int currentMusic = -1;
	private final GameMIDlet midlet;
	private final SSKeyboard keyboard = new SSKeyboard();
	private final Random random = new Random();

	public GameEngine(GameMIDlet midlet) {
		this.midlet = midlet;
		canvas = new GameCanvas(this);
	}

	/** Un fotograma del bucle del juego */
	public void run() {
		lastProcessTime = System.currentTimeMillis();
		char key;
		// Every queued key is consumed before the frame's logic runs, but only press events act.
		// Releases are read and dropped.
		do {
			key = keyboard.nextChar();
			if (key != SSKeyboard.NO_KEY && keyboard.getLastEvent() == SSKeyboard.KEY_PRESSED) {
				// Same lock as the synchronized pointerPressed, so a touch action and a key action
				// never interleave.
				synchronized (this) {
					action(key);
				}
			}
		} while (key != SSKeyboard.NO_KEY);
		if (state == ST_LOADING) {
			// The count is set on the first step only. loadStep then reaches LOAD_ORDER.length on
			// the fifth frame. At that point positions are computed and the language menu opens
			// with the current language preselected.
			if (loadStep == 0) canvas.setMaxLoadResources(LOAD_ORDER.length);
			canvas.loadResource(LOAD_ORDER[loadStep++]);
			if (loadStep == LOAD_ORDER.length) {
				canvas.calculatePosYCover();
				state = ST_LANGUAGE;
				optionActual = language;
			}
		}
		updateMusic();
		repaint();
		// A fixed 40 ms pause, whatever the frame took, caps the loop at about 25 frames a second.
		try {
			Thread.sleep(FRAME_TIME);
		} catch (InterruptedException e) {
		}
	}

	/** Musica de menu, de juego o ninguna segun el estado */
	private void updateMusic() {
		int music = -1;
		if (bSound && state != ST_PAUSE) {
			// Example: with sound on, ST_INGAME_MENU gives SND_IN_GAME and ST_HELP gives
			// SND_MAIN_MENU. With sound off or paused the result is -1, which stops the current
			// track.
			music = (state == ST_GAME || state == ST_INGAME_MENU) ? GameSound.SND_IN_GAME : GameSound.SND_MAIN_MENU;
		}
		if (music != currentMusic) {
			if (currentMusic != -1) GameSound.stopCurrentSound();
			if (music != -1) GameSound.playSound(music, -1);
			currentMusic = music;
		}
	}

	protected void keyPressed(int keyCode) {
		keyboard.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		keyboard.keyReleased(keyCode);
	}

	protected synchronized void pointerPressed(int x, int y) {
		// While paused, any touch resumes, as FIRE would.
		if (state == ST_PAUSE) {
			action(SSKeyboard.FIRE_BUTTON);
		} else if (state != ST_LOADING && y >= SSDeviceInfo.HEIGHT - canvas.lineHeight) {
			// Fila inferior: teclas de funcion
			action(x < SSDeviceInfo.WIDTH / 2 ? SSKeyboard.LEFT_BUTTON : SSKeyboard.RIGHT_BUTTON);
		} else if (state == ST_LANGUAGE) {
			// Flags are 25 pixels apart from FLAG_Y; e.g. y = FLAG_Y + 60 selects language 2. This
			// only moves the selection; confirming still needs a key.
			if (y >= GameCanvas.FLAG_Y && y < GameCanvas.FLAG_Y + 25 * GameCanvas.MAX_LANGUAGES) optionActual = (y - GameCanvas.FLAG_Y) / 25;
		} else if (state == ST_MENU || state == ST_INGAME_MENU) {
			// Consecutive entries are taken as an option's top and bottom bounds. A touch inside
			// one selects the option and confirms it.
			int[] pos = canvas.getPositionY();
			for (int i = 0; pos != null && i < pos.length - 1; i++) {
				if (y >= pos[i] && y < pos[i + 1]) {
					optionActual = i;
					action(SSKeyboard.FIRE_BUTTON);
					return;
				}
			}
		} else if (state == ST_CFG_GAME) {
			// Options are one font line plus spacing high, starting at the middle paper line.
			// Example: with h 24, a touch 50 pixels below top picks option 2, that is 7 letters.
			int h = canvas.fntMenu.getFontHeight() + canvas.fntMenu.getLineSpacing();
			int top = canvas.getYfromLinePaper(canvas.linesPaper / 2);
			if (y >= top && y < top + h * maxOptions) {
				optionActual = (y - top) / h;
				action(SSKeyboard.FIRE_BUTTON);
			}
		} else if (state == ST_WRITE_WORD) {
			int w = canvas.lineHeight + canvas.fntMenu.getLineSpacing();
			// Letter boxes are centred. With 5 letters and w 30 they start at x0 = (320 - 150) / 2
			// = 85, so x = 150 edits position (150 - 85) / 30 = 2.
			int x0 = (SSDeviceInfo.WIDTH - numLetters * w) / 2;
			if (x >= x0 && x < x0 + numLetters * w) indexWriteWord = (x - x0) / w;
		} else if (state == ST_GAME && hangmanState < GameCanvas.HANGMAN_DEAD) {
			// Positions are listed row by row, so c counts across all rows as one index. A hit
			// moves the cursor there and tries that letter.
			int[][] pos = canvas.getLetterPosition();
			int w = canvas.lineHeight + canvas.fntMenu.getLineSpacing();
			int c = 0;
			for (int j = 0; pos != null && j < lettersGame.length; j++) {
				for (int i = 0; i < lettersGame[j].length; i++, c++) {
					if (x >= pos[c][0] && x < pos[c][0] + w && y >= pos[c][1] && y < pos[c][1] + canvas.lineHeight) {
						cursorX = i;
						cursorY = j;
						tryLetter(j, i);
						return;
					}
				}
			}
		}
	}

	/** Accion de una tecla segun el estado actual */
	private void action(char key) {
		// FIRE and the left soft key both confirm; the right soft key means back.
		boolean ok = key == SSKeyboard.FIRE_BUTTON || key == SSKeyboard.LEFT_BUTTON;
		boolean back = key == SSKeyboard.RIGHT_BUTTON;
		switch (state) {
		case ST_LANGUAGE:
			moveOption(key, GameCanvas.MAX_LANGUAGES);
			if (ok) loadLanguage(optionActual);
			break;
		case ST_SOUND_QUESTION:
			if (ok || back) {
				setSound(ok);
				showMainMenu();
			}
			break;
		case ST_MENU:
			moveOption(key, maxOptions);
			if (ok && menuActual == MENU_MAIN) selectMainMenu(optionActual);
			else if (ok) selectCategory(optionActual);
			else if (back && menuActual == MENU_MAIN) showQuestion(ST_EXIT_QUESTION);
			else if (back) showMainMenu();
			break;
		case ST_CFG_GAME:
			moveOption(key, maxOptions);
			if (ok) {
				// Options 0 to 3 map to 5 to 8 letters.
				numLetters = 5 + optionActual;
				if (players == 1) startRound(randomWord());
				else showWriteWord();
			} else if (back) {
				if (players == 1) showCategoryMenu();
				else showMainMenu();
			}
			break;
		case ST_WRITE_WORD:
			int letters = lang[GameCanvas.TALPHABET].length();
			// The edited position and its letter both wrap. Example: with a 26-letter alphabet,
			// DOWN on index 0 gives 25.
			if (key == SSKeyboard.LEFT_ARROW) indexWriteWord = (indexWriteWord + numLetters - 1) % numLetters;
			if (key == SSKeyboard.RIGHT_ARROW) indexWriteWord = (indexWriteWord + 1) % numLetters;
			if (key == SSKeyboard.UP_ARROW) writeWord[indexWriteWord] = (writeWord[indexWriteWord] + 1) % letters;
			if (key == SSKeyboard.DOWN_ARROW) writeWord[indexWriteWord] = (writeWord[indexWriteWord] + letters - 1) % letters;
			if (key == SSKeyboard.LEFT_BUTTON) setWriteWord(randomWord());
			// Both FIRE and back start the round with the typed word. Each index is turned back
			// into a letter by dividing by the first row's length. Example: 26 letters give rows
			// of 9, 9 and 8, so index 20 is row 2, column 2.
			if (key == SSKeyboard.FIRE_BUTTON || back) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < numLetters; i++) {
					sb.append(lettersGame[writeWord[i] / lettersGame[0].length][writeWord[i] % lettersGame[0].length]);
				}
				startRound(sb.toString());
			}
			break;
		case ST_GAME:
			// Once the round is over, confirm starts another and back opens the in-game menu.
			// During play the left key opens that menu.
			if (hangmanState >= GameCanvas.HANGMAN_DEAD) {
				if (ok) newRound();
				else if (back) showInGameMenu();
			} else if (key == SSKeyboard.LEFT_BUTTON) {
				showInGameMenu();
			} else if (key == SSKeyboard.FIRE_BUTTON) {
				tryLetter(cursorY, cursorX);
			} else {
				// The cursor wraps both ways. Moving to a shorter row clamps the column: column 8
				// of a 9-letter row becomes 7 in an 8-letter row.
				if (key == SSKeyboard.LEFT_ARROW) cursorX = (cursorX + lettersGame[cursorY].length - 1) % lettersGame[cursorY].length;
				if (key == SSKeyboard.RIGHT_ARROW) cursorX = (cursorX + 1) % lettersGame[cursorY].length;
				if (key == SSKeyboard.UP_ARROW) cursorY = (cursorY + lettersGame.length - 1) % lettersGame.length;
				if (key == SSKeyboard.DOWN_ARROW) cursorY = (cursorY + 1) % lettersGame.length;
				cursorX = Math.min(cursorX, lettersGame[cursorY].length - 1);
			}
			break;
		case ST_INGAME_MENU:
			moveOption(key, maxOptions);
			// Options are continue, new round and back to the main menu. Back also continues.
			if (back || (ok && optionActual == 0)) showGame();
			else if (ok && optionActual == 1) newRound();
			else if (ok) showMainMenu();
			break;
		case ST_HELP:
			if (key == SSKeyboard.UP_ARROW && lineActual > 0) lineActual--;
			if (key == SSKeyboard.DOWN_ARROW && lineActual < maxLines) lineActual++;
			// BACK como en ABOUT
		case ST_ABOUT:
			if (back) showMainMenu();
			break;
		case ST_EXIT_QUESTION:
			// The music is stopped immediately, before the MIDlet's running flag is cleared.
			if (ok) {
				bSound = false;
				updateMusic();
				midlet.running = false;
			} else if (back) {
				showMainMenu();
			}
			break;
		case ST_BUY_QUESTION:
			// Confirm opens the payment activity. Either answer returns to the category menu, so a
			// category is chosen again afterwards.
			if (ok) MIDlet.DEFAULT_ACTIVITY.startActivity(new Intent(MIDlet.DEFAULT_ACTIVITY, PaymentFortumoProcess.class));
			if (ok || back) showCategoryMenu();
			break;
		case ST_PAUSE:
			if (key == SSKeyboard.FIRE_BUTTON) {
				// Coming back from the more-games screen restores the main menu's state and icons
				// instead of ST_MORE_GAMES.
				if (lastState == ST_MORE_GAMES) {
					state = ST_MENU;
					iconLeft = GameCanvas.ICON_OK;
					iconRight = GameCanvas.ICON_BACK;
				} else {
					state = lastState;
				}
				bSound = lastbsound;
			}
			break;
		}
	}

	private void moveOption(char key, int max) {
		// Wraps around: UP from 0 gives max - 1. Adding max before the modulo keeps the value
		// non-negative.
		if (key == SSKeyboard.UP_ARROW) optionActual = (optionActual + max - 1) % max;
		if (key == SSKeyboard.DOWN_ARROW) optionActual = (optionActual + 1) % max;
	}

	/** Carga los textos del idioma t (bloque t de lang.dat) y el abecedario en tres filas */
	private void loadLanguage(int t) {
		// Languages are stored one block after another. Reading t + 1 blocks and keeping the last
		// yields language t. The stream is opened anew on each call.
		DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/res/raw/lang.dat"));
		for (int i = 0; i <= t; i++) {
			lang = SSFunctions.loadLang(dis, GameCanvas.MAX_TEXTS);
		}
		language = t;
		String abc = lang[GameCanvas.TALPHABET];
		// The row length rounds up so three rows hold the whole alphabet; e.g. 22 letters give
		// rows of 8, 8 and 6.
		int row = (abc.length() + 2) / 3;
		lettersGame = new char[3][];
		for (int j = 0; j < 3; j++) {
			lettersGame[j] = abc.substring(j * row, Math.min(abc.length(), (j + 1) * row)).toCharArray();
		}
		// The sound question is asked only once, after the first language choice. Later language
		// changes go straight to the main menu.
		if (soundAsked) {
			showMainMenu();
		} else {
			soundAsked = true;
			showQuestion(ST_SOUND_QUESTION);
		}
	}

	private void setSound(boolean on) {
		bSound = on;
		GameSound.SOUND_ON = on;
	}

	private void showQuestion(int question) {
		state = question;
		iconLeft = GameCanvas.ICON_YES;
		iconRight = GameCanvas.ICON_NO;
	}

	private void showMenu(int menu, String[] options) {
		state = ST_MENU;
		menuActual = menu;
		optionsMenu = options;
		maxOptions = options.length;
		optionActual = 0;
		iconLeft = GameCanvas.ICON_OK;
		iconRight = GameCanvas.ICON_BACK;
	}

	private void showMainMenu() {
		showMenu(MENU_MAIN, new String[] { lang[GameCanvas.T1PLAYER], lang[GameCanvas.T2PLAYERS], soundText(),
				lang[GameCanvas.TLANGUAGE], lang[GameCanvas.THELP], lang[GameCanvas.TABOUT],
				lang[GameCanvas.TMOREGAMES], lang[GameCanvas.TEXIT] });
	}

	private String soundText() {
		return lang[GameCanvas.TSOUND] + " " + lang[bSound ? GameCanvas.TON : GameCanvas.TOFF];
	}

	private void showCategoryMenu() {
		showMenu(MENU_CATEGORY, new String[] { lang[GameCanvas.TCATEGORY1], lang[GameCanvas.TCATEGORY2],
				lang[GameCanvas.TCATEGORY3], lang[GameCanvas.TCATEGORY4] });
	}

	private void selectMainMenu(int option) {
		switch (option) {
		case 0:
			players = 1;
			showCategoryMenu();
			break;
		case 1:
			players = 2;
			showCfgGame();
			break;
		case 2:
			setSound(!bSound);
			// The menu is not rebuilt, so the sound label is updated in place.
			optionsMenu[2] = soundText();
			break;
		case 3:
			state = ST_LANGUAGE;
			optionActual = language;
			break;
		case 4:
			int margin = canvas.fntMenu.getFontHeight() + canvas.fntMenu.getLineSpacing() * 2;
			// The help text is wrapped to the screen width less a margin of one line height plus
			// two spacings on each side.
			lineData = canvas.fntMenu.getLines(lang[GameCanvas.THELPTEXT].toCharArray(), SSDeviceInfo.WIDTH - margin * 2);
			showText(ST_HELP);
			break;
		case 5:
			scoreText = canvas.fntMenu.getLinesText(lang[GameCanvas.TABOUTTEXT].toCharArray(), SSDeviceInfo.WIDTH - 40);
			showText(ST_ABOUT);
			break;
		case 6:
			state = ST_MORE_GAMES;
			// The catalogue runs in its own activity. The engine stays in ST_MORE_GAMES, with no
			// bottom icons, meanwhile.
			iconLeft = iconRight = GameCanvas.ICON_NO_ICON;
			MIDlet.DEFAULT_ACTIVITY.startActivity(new Intent(MIDlet.DEFAULT_ACTIVITY, MoreGamesActivity.class));
			break;
		case 7:
			showQuestion(ST_EXIT_QUESTION);
			break;
		}
	}

	private void showText(int text) {
		state = text;
		lineActual = 0;
		maxLines = 0;
		iconLeft = GameCanvas.ICON_NO_ICON;
		iconRight = GameCanvas.ICON_BACK;
	}

	/** Lite: solo la primera categoria hasta comprar la version completa */
	private void selectCategory(int option) {
		// Only category 0 is free. The others ask to buy unless the premium flag is set.
		if (option > 0 && !Core.isPremiumVersion()) {
			showQuestion(ST_BUY_QUESTION);
		} else {
			category = option;
			showCfgGame();
		}
	}

	private void showCfgGame() {
		// The menu fields come from showMenu. The state is then overridden, so action() and
		// paint() treat it as the letter-count screen.
		showMenu(MENU_MAIN, new String[] { lang[GameCanvas.T5LETTERS], lang[GameCanvas.T6LETTERS],
				lang[GameCanvas.T7LETTERS], lang[GameCanvas.T8LETTERS] });
		state = ST_CFG_GAME;
	}

	private void showWriteWord() {
		state = ST_WRITE_WORD;
		writeWord = new int[numLetters];
		indexWriteWord = 0;
		iconLeft = GameCanvas.ICON_RANDOM;
		iconRight = GameCanvas.ICON_OK;
	}

	/** Fija writeWord con los indices de las letras de word */
	private void setWriteWord(String word) {
		String abc = lang[GameCanvas.TALPHABET];
		for (int i = 0; i < numLetters; i++) {
			// Reads numLetters characters of word, so word must be at least that long. randomWord
			// supplies exactly numLetters.
			writeWord[i] = abc.indexOf(word.charAt(i));
		}
	}

	/** Palabra al azar de words.dat de la categoria y la longitud elegidas */
	private String randomWord() {
		// words.dat is loaded once, on the first call.
		if (words == null) words = SSFunctions.loadLang("/res/raw/words.dat");
		Vector<String> found = new Vector<String>();
		// One player uses the chosen category's line. Two players use a random line, so the random
		// fill can come from any category.
		String line = words[players == 1 ? category : random.nextInt(words.length)];
		int start = 0;
		// Splits the line on commas and keeps only words of exactly numLetters characters; e.g.
		// "casa,perro,gatos" with 5 letters keeps perro and gatos.
		while (start < line.length()) {
			int end = line.indexOf(',', start);
			if (end == -1) end = line.length();
			if (end - start == numLetters) found.addElement(line.substring(start, end));
			start = end + 1;
		}
		return found.elementAt(random.nextInt(found.size()));
	}

	private void newRound() {
		if (players == 1) startRound(randomWord());
		else showWriteWord();
	}

	/** Comienza una ronda con la palabra word */
	public void startRound(String word) {
		actualWord = word;
		actualWordLength = word.length();
		actualWordOpenLetter = new boolean[actualWordLength];
		// Fresh tried-letter flags with the same row lengths as lettersGame.
		lettersClosed = new boolean[lettersGame.length][];
		for (int j = 0; j < lettersGame.length; j++) {
			lettersClosed[j] = new boolean[lettersGame[j].length];
		}
		hangmanState = GameCanvas.HANGMAN_INIT;
		timeHangman = System.currentTimeMillis();
		cursorX = cursorY = 0;
		score = new ScoreHangman();
		message = lang[GameCanvas.TCHOOSELETTER];
		showGame();
	}

	private void showGame() {
		state = ST_GAME;
		// A finished round offers OK for a new round and menu on the right. During play only the
		// menu icon shows, on the left.
		boolean end = hangmanState >= GameCanvas.HANGMAN_DEAD;
		iconLeft = end ? GameCanvas.ICON_OK : GameCanvas.ICON_MENU;
		iconRight = end ? GameCanvas.ICON_MENU : GameCanvas.ICON_NO_ICON;
	}

	private void showInGameMenu() {
		showMenu(MENU_MAIN, new String[] { lang[GameCanvas.TCONTINUE], lang[GameCanvas.TNEWGAME], lang[GameCanvas.TBACKTOMENU] });
		state = ST_INGAME_MENU;
	}

	/** Prueba la letra de la fila row y columna col */
	private void tryLetter(int row, int col) {
		// A letter already tried is ignored, so repeating it never costs a miss.
		if (hangmanState >= GameCanvas.HANGMAN_DEAD || lettersClosed[row][col]) return;
		lettersClosed[row][col] = true;
		char c = lettersGame[row][col];
		boolean hit = false;
		boolean all = true;
		for (int i = 0; i < actualWordLength; i++) {
			if (actualWord.charAt(i) == c) {
				actualWordOpenLetter[i] = true;
				hit = true;
			}
			// all stays true only if every position is open after this guess, counting ones opened
			// earlier.
			all &= actualWordOpenLetter[i];
		}
		// A miss advances the drawing and resets its timer. On reaching HANGMAN_DEAD the whole
		// word is revealed and the end-of-round icons are shown.
		if (!hit) {
			score.errors++;
			hangmanState++;
			timeHangman = System.currentTimeMillis();
			if (hangmanState == GameCanvas.HANGMAN_DEAD) {
				for (int i = 0; i < actualWordLength; i++) {
					actualWordOpenLetter[i] = true;
				}
				message = lang[GameCanvas.TLOSE];
				showGame();
			}
		} else if (all) {
			// The score is computed once, here, and appended to the win message.
			hangmanState = GameCanvas.HANGMAN_WIN;
			timeHangman = System.currentTimeMillis();
			score.calculate();
			message = lang[GameCanvas.TWIN] + " " + score.getFinalScore();
			showGame();
		}
	}

	protected void paint(Graphics g) {
		if (canvas.fntMenu == null) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT);
			return;
		}
		// Loading, language and pause draw the whole screen and return. Every other state falls
		// through to the shared clip reset and bottom icons.
		switch (state) {
		case ST_LOADING:
			canvas.paintLoading(g);
			return;
		case ST_LANGUAGE:
			canvas.paintLanguageMenu(g, optionActual);
			canvas.paintLanguageIconsBottom(g);
			return;
		case ST_PAUSE:
			canvas.paintPause(g);
			return;
		case ST_SOUND_QUESTION:
			canvas.paintQuestion(g, lang[GameCanvas.TSOUNDQUESTION]);
			break;
		case ST_EXIT_QUESTION:
			canvas.paintQuestion(g, lang[GameCanvas.TEXITCONFIRMATION]);
			break;
		case ST_BUY_QUESTION:
			canvas.paintQuestion(g, lang[TBUYQUESTION]);
			break;
		case ST_MENU:
			canvas.paintMainMenu(g);
			break;
		case ST_CFG_GAME:
			canvas.paintCFGGame(g);
			break;
		case ST_WRITE_WORD:
			canvas.paintWriteWord(g);
			break;
		case ST_GAME:
			canvas.paintGame(g);
			break;
		case ST_INGAME_MENU:
			canvas.paintInGameMenu(g);
			break;
		case ST_HELP:
			canvas.paintHelp(g);
			break;
		case ST_ABOUT:
			canvas.paintAbout(g);
			break;
		case ST_MORE_GAMES:
			canvas.paintMoreGames(g, lang[GameCanvas.TMOREGAMESTEXT]);
			break;
		}
		canvas.resetClip(g);
		canvas.paintIconsBottom(g);
	}
}
