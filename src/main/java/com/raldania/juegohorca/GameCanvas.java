/*
 * Draws each screen of a word-guessing game on a ruled-paper background, and loads the fonts,
 * images and animations those screens use. Game data comes from the GameEngine held in the static
 * ge: the letter grid, the current word and its revealed flags, menu options, cursor, message and
 * timers. The paper metrics lineHeight, linesPaper and linesPaperX are set only when RES_FONT_MENU
 * is loaded, and nearly every paint method reads fntMenu and those metrics, so that resource has
 * to be loaded first. Paint methods also record layout positions in menuPositionY and
 * letterPositionXY, which callers read back through the getters. Loading progress is counted by
 * setMaxLoadResources, loadResource and resourceLoaded, and paintLoading draws it as a bar.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSDeviceInfo;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSFunctions;
import com.raldania.utils.SSResourceManager;
import com.openfeint.api.OpenFeint;

import j2ab.android.core.ConfigGame;
import j2ab.android.core.Core;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas {
	

	/**
	 * Static, so every instance shares the engine most recently passed to a constructor.
	 */
	private static GameEngine ge;
	/**
	 * Cache flags indexed by the RES_* ids and sized RES_MAX. An id of 10 or more throws
	 * ArrayIndexOutOfBoundsException. Because the array is static, each constructor call clears
	 * the flags for all instances.
	 */
	private static boolean[] resCached;
	/**
	 * Count of horizontal rules that fit the screen height. This field, linesPaperX and lineHeight
	 * stay 0 until the menu font is loaded.
	 */
	public int linesPaper;
	public int linesPaperX;
	public int lineHeight;
	public SSFont fntMenu = null;
	/**
	 * Incremented by every resourceLoaded call since the last setMaxLoadResources, and used as the
	 * numerator of the progress bar.
	 */
	private int stateLoading = 0;
	/**
	 * Divisor in paintLoading, so it must be non-zero before a loading screen is painted.
	 */
	private int maxLoadResources = 0;
	/** The resource manager. */
	public SSResourceManager resManager;
	
	// ******** Resources ********
	public static final int RES_FONT_MENU			= 1;
	public static final int RES_COVER		        = 2;
	public static final int RES_CURSOR_MENU			= 4;
	public static final int RES_HANGMAN				= 5;
	public static final int RES_BUDDY				= 6;
	/**
	 * Bounds the resCached index range to 0..9.
	 */
	public static final int RES_MAX = 10;
	
	// ******* POPUP ********
	public static final int POPUP_TILE_SIZE = 9;
	
	// ******* COVER *********
	public int coverPosY;
	/**
	 * Top of the cover image when it is centred vertically. It is set by calculatePosYCover and
	 * used by paintMenuTitle and paintWaitingBluetooth.
	 */
	public int coverY;
	
	/**
	 * These animations are static and created on first use, either here or through loadResource.
	 */
	private static SSAnimation logo = null;
	private static SSAnimation cursorMenu = null;
	private static SSAnimation hangman = null;
	private static SSAnimation buddy = null;
	
	// ******** ANIMACIONES *********
	
	public static final int HANGMAN_INIT = 0;
	/**
	 * Animation indexes inside the hangman resource. ge.hangmanState is passed to it as the
	 * animation to play.
	 */
	public static final int HANGMAN_DEAD = 7;
	public static final int HANGMAN_WIN = 8;
	
	/**
	 * These are also passed as the animation index to hangman.drawAnimation, so the cursor and
	 * cross marks come from the same resource as the hangman states.
	 */
	public static final int CURSOR_ERROR = 9;
	public static final int CURSOR_SELECT = 10;
	
	// ******** FLAGS ********
	public static final int FLAG_W = 29;
	public static final int FLAG_H = 20;
	/**
	 * Centres a FLAG_W-wide item horizontally.
	 */
	public static final int FLAG_X = (SSDeviceInfo.WIDTH-FLAG_W)/2;
	/**
	 * Top of the first row on the language screen. With HEIGHT 320 this gives (170>>1)+55 = 140.
	 */
	public static final int FLAG_Y = ((SSDeviceInfo.HEIGHT-150)>>1) + 50 + 5;
	public static final int FLAG_GAP = 5;
	public static final int FLAG_TEXT_Y = 10;
	public static final int FLAG_TEXT_HEIGHT_Y = 50;
	public static final int MAX_LANGUAGES = 4;
	/**
	 * Indexed by language number 0..3, in step with MAX_LANGUAGES. paintLanguageMenu uses its
	 * argument t as the index, and paintLanguageIconsBottom uses ge.optionActual.
	 */
	public static final String[] CHOOSE_YOUR_LANGUAGE	= {"SELECCIONE IDIOMA:","CHOOSE YOUR LANGUAGE:", "W\ufffdHLEN SIE IHRE SPRACHE:","CHOISIR VOTRE LANGUE:"};
	public static final String[] LANGUAGES = {"ESPA\ufffdOL","ENGLISH","DEUTSCH","FRENCH"};
	public static final String[] LANGUAGES_OK = {"ACEPTAR","ACCEPT","ANNEHEM","ACCEPTER"};

	
	/**
	 * Icon ids are offsets added to TYES in paintIconsBottom.
	 */
	public static final int ICON_NO_ICON = -1;
	public static final int ICON_YES = 0;
	public static final int ICON_NO = 1;
	public static final int ICON_OK = 2;
	public static final int ICON_BACK = 3;
	public static final int ICON_MENU = 4;
	public static final int ICON_BUY = 5;
	public static final int ICON_RANDOM = 5;
	
	/**
	 * The T* constants are indexes into GameEngine.lang, which is loaded with MAX_TEXTS entries,
	 * so valid values run from 0 to 56.
	 */
	public static final int T1PLAYER = 18;
	public static final int T2PLAYERS = 19;
	
	// Server text
	public static final int TWAITINGCLIENT = 27;
	public static final int TSEARCHINGSERVER = 28;
	public static final int TOPONENTLOSE = 32;
	public static final int TOPONENTWIN = 33;
	public static final int TWEWIN = 35;
	public static final int TWELOSE = 34;
	
	public static final int TERROR = 36;
	public static final int TNOSERVER = 37;
	public static final int T6LETTERS = 38;
	public static final int T7LETTERS = 39;
	public static final int T8LETTERS = 40;
	public static final int TCFGGAME = 41;
	public static final int TMOREGAMES = 42;
	public static final int TMOREGAMESTEXT = 43;
	public static final int TCHOOSECATEGORY = 44;
	public static final int TCATEGORY1 = 45;
	public static final int TCATEGORY2 = 46;
	public static final int TCATEGORY3 = 47;
	public static final int TCATEGORY4 = 48;
	public static final int T5LETTERS = 49;
	/**
	 * The length of this text sizes letterPositionXY.
	 */
	public static final int TALPHABET = 53;
	
	public static final int TDEVICES = 50;
	public static final int TSERVICES = 51;
	
	public static final int TEXITCONFIRMATION = 52;
	
	public static final int TBACKTOMENU = 56;
	
	public static final int MAX_TEXTS = 57;
	
	/**
	 * One {x, y} pair per letter of the grid, in row-major drawing order. paintLettersTop
	 * allocates it with the alphabet length plus one rows and refills it on each paint.
	 */
	public int[][] letterPositionXY;
	
	/**
	 * Static, and reloaded on demand by the paint methods that draw it, because unloadResource can
	 * set it to null.
	 */
	public static Image cover = null;
	
	public static Image openfeintIcon = null;
	/**
	 * Recomputed on each paintMainMenu call.
	 */
	public static Boolean isOpenFeintOn;
	
	
	/**
	 * Returns the live array, which is replaced on each menu paint. It is null until a menu has
	 * been drawn.
	 */
	public int[] getPositionY(){
		return menuPositionY;
	}
	
	public int[][] getLetterPosition(){
		return letterPositionXY;
	}
	
	// ******* Menu ********
	private int menuPositionY[];
	
	/**
	 * Constructor of GameCanvas
	 * @param midletApp GameEngine application
	 */
	public GameCanvas(GameEngine midletApp) {
		// Stored statically so the other paint methods can reach the engine without a per-instance
		// reference.
		GameCanvas.ge = midletApp;
		resCached = new boolean[RES_MAX];
		resManager = new SSResourceManager();
	}

	// ******* Methods *******
	public void setMaxLoadResources(int maxLoadResources) {
		// Restarts the progress count so the bar begins empty for the new batch.
		this.maxLoadResources = maxLoadResources;
		this.stateLoading = 0;
	}
	
	/**
	 * Load resource.
	 *
	 * @param resId  the resource id
	 */
	public void loadResource(int resId) {
	   boolean resourceLoaded = false;
		// A cached id skips loading, but it still advances the progress count at the call to
		// resourceLoaded below.
		if (resCached[resId] == false) {
			resourceLoaded = true;
			// The flag is set before the switch. An id with no case, such as 0 or 3, is still
			// marked as cached even though nothing is loaded.
			resCached[resId] = true;
			switch (resId) {
			case RES_FONT_MENU:
				DataInputStream dis = resManager.getResourceAsStream("/res/raw/font_menu.ssf");
				fntMenu = new SSFont(dis);
				// Derives the paper grid from the font. For example, height 14 and spacing 4 give
				// lineHeight 16, and on a 240x320 screen that gives linesPaper = 320/16 = 20 and
				// linesPaperX = 240/16 - 1 = 14.
				lineHeight = fntMenu.getFontHeight()+fntMenu.getLineSpacing()-2;
				linesPaper = SSDeviceInfo.HEIGHT/lineHeight;
				linesPaperX = SSDeviceInfo.WIDTH/lineHeight -1;
				
				break;
			case RES_HANGMAN:
				hangman = new SSAnimation(resManager.getResourceAsStream("/res/raw/hangman.lqa"));
				break; 
			case RES_COVER:
				cover = resManager.getImage("/res/raw/cover.png");
				break;
			case RES_CURSOR_MENU:
				cursorMenu = new SSAnimation(resManager.getResourceAsStream("/res/raw/menucursor.lqa"));
				break;
			case RES_BUDDY:		
				buddy = new SSAnimation(resManager.getResourceAsStream("/res/raw/buddy.lqa"));
				break;
			}
		}
		// Counted for every call, so each requested id adds one step to the loading bar whether or
		// not it was already cached.
		resourceLoaded();
		// A repaint is requested only when something was actually loaded.
		if (resourceLoaded) {
			ge.repaint();
		}
	}
	
	public void resourceLoaded() {
		this.stateLoading ++; 
	}

	/**
	 * Unload resource.
	 *
	 * @param resId the resource id
	 */
	public void unloadResource(int resId) {
		// Only the font and the cover are released. Any other id just clears its flag, so a later
		// loadResource builds a new animation in place of the old one.
		resCached[resId] = false;
		switch (resId) {
		case RES_FONT_MENU:
			fntMenu = null;
			break;
		case RES_COVER:
			cover = null;
			break;
		}
		System.gc();
		ge.repaint();
		// serviceRepaints forces the queued repaint to finish before returning.
		ge.serviceRepaints();
	}

	/**
	 * Paint the pause screen.
	 *
	 * @param g the g
	 */
	public void paintPause(Graphics g) { 
		g.setColor(0x0);
		g.fillRect(0, 0, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT);
		g.setColor(0xffffff);
		String str = "PRESS CENTER KEY";
		String contStr = "TO CONTINUE...";
		// Both strings use the same anchor point. BOTTOM puts the first just above centre and TOP
		// puts the second just below it.
		g.drawString(str, SSDeviceInfo.WIDTH/2, SSDeviceInfo.HEIGHT/2, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString(contStr, SSDeviceInfo.WIDTH/2, SSDeviceInfo.HEIGHT/2, Graphics.TOP | Graphics.HCENTER);
	}
	
	public void paintCover(Graphics g){
		paintPaper(g);
		// Reloads the image if unloadResource has cleared it.
		if (cover == null) cover = resManager.getImage("/res/raw/cover.png");
		
		g.drawImage(cover, SSDeviceInfo.WIDTH / 2, SSDeviceInfo.HEIGHT / 2, Graphics.VCENTER|Graphics.HCENTER);
	}
	
	public void calculatePosYCover(){
		coverPosY = (SSDeviceInfo.HEIGHT - getYfromLinePaper((linesPaper - ge.maxItemMenuLength - 2)))/2;
		coverY = (SSDeviceInfo.HEIGHT / 2) - cover.getHeight()/2;		
	}
	
	public void paintInGameMenu(Graphics g){
		paintPaper(g);
		paintLettersTop(g);
		
		int heightHangman = hangman.getFrameHeight(0);
		int initLine = 3;
		int endLine = ge.lettersGame.length + 2 + heightHangman/lineHeight + 1;

		int actualRatio = (endLine-initLine)/2;
		int x = SSDeviceInfo.WIDTH / 2;
		int y = getYfromLinePaper(initLine + actualRatio  - (ge.maxOptions/2));
		// Recreates only the font object. lineHeight and the paper counts keep the values computed
		// when the font was last loaded.
		if (fntMenu == null) {
			DataInputStream dis = resManager.getResourceAsStream("/res/raw/font_menu.ssf");
			fntMenu = new SSFont(dis);
		}
		
		// The extra last slot receives the y just below the final option.
		menuPositionY = new int[ge.maxOptions+1];
		
		for (int i=0; i < ge.maxOptions; i++) {
			fntMenu.drawString(g, GameEngine.optionsMenu[i].toCharArray(), x , y, Graphics.TOP | Graphics.HCENTER);
			if (i==ge.optionActual){
				paintCursorMenu(g, x, y + fntMenu.getFontHeight()/2 );
			}
			menuPositionY[i] = y;
			y+=lineHeight;
		}
		menuPositionY[ge.maxOptions] = y;
		paintWord(g);
	}
	
	public void paintGame(Graphics g){
		paintPaper(g);
		paintLettersTop(g);
		// the cursor shows up one second after the last hangman animation started
		if (ge.lastProcessTime >= ge.timeHangman + 1000) {
			// The cursor is drawn only in the ST_GAME state, even after the delay has passed.
			if (ge.state==GameEngine.ST_GAME) {
				paintCursor(g,ge.cursorX,ge.cursorY);
			}
		}
		paintMessage(g);
		paintHangman(g);
		paintWord(g);
	}
	
	private void paintWord(Graphics g){
		
		int heightHangman = hangman.getFrameHeight(0);
		// Picks the paper line for the word below the hangman. For example, HEIGHT 320, 3 letter
		// rows and a 64 px hangman give (320 - 253/2)/16 + 2 = 194/16 + 2 = 14.
		int y = (SSDeviceInfo.HEIGHT - (SSDeviceInfo.HEIGHT-(ge.lettersGame.length+heightHangman))/2)/lineHeight +2;
		y = getYfromLinePaper(y);
		
		// Centres the word, with one cell of lineHeight plus spacing per letter. For example, 6
		// letters with 20 px cells on a 240 px screen start at x = 60.
		int x = (SSDeviceInfo.WIDTH - (ge.actualWordLength * (lineHeight + fntMenu.getLineSpacing())))/2;
		
		char caracter;
		for (int i=0; i<ge.actualWordLength; i++){
			// Letters that are not yet revealed are drawn as an underscore.
			if (ge.actualWordOpenLetter[i]) {
				caracter = ge.actualWord.charAt(i);
			} else {
				caracter = '_';
			}
			fntMenu.drawString(g, String.valueOf(caracter).toCharArray(), x,y,Graphics.TOP | Graphics.LEFT);
			x += lineHeight + fntMenu.getLineSpacing();
		}
		
	}
	
	private void paintMessage(Graphics g){
		// Buddy Position
		int x = getXfromLinePaper() + lineHeight + hangman.getFrameWidth(0);
		
		int y = getYfromLinePaper(ge.lettersGame.length+2);
		
		int h = hangman.getFrameHeight(0) + lineHeight;
		int width = SSDeviceInfo.WIDTH/2;
		// Wraps the text in a box half the screen wide and one line taller than the hangman, and
		// centres it vertically.
		fntMenu.drawString(g, ge.message.toCharArray(), x, y, width, h, Graphics.VCENTER | Graphics.LEFT);
	}
	
	
	private void paintHangman(Graphics g){
		int x = getXfromLinePaper();
		int y = getYfromLinePaper(ge.lettersGame.length+2);
		// Elapsed time since ge.timeHangman picks the frame, so resetting timeHangman restarts the
		// current state's animation.
		hangman.drawAnimation(g,ge.hangmanState,System.currentTimeMillis() - ge.timeHangman,x, y,false);
	}
	
	private void paintCursor(Graphics g, int col, int row){
		int y, x = 0;
		// Row 2 takes its centring width and glyph from row 0, which matches paintLettersTop
		// centring every row by the length of row 0. The y offset still steps down two lines.
		if (row==2) {
			y = getYfromLinePaper(1) + fntMenu.getFontHeight()/2 + 2;
			x = (SSDeviceInfo.WIDTH - ge.lettersGame[0].length * (lineHeight + fntMenu.getLineSpacing()))/2;
			x += (lineHeight + fntMenu.getLineSpacing())/2;
			x += (lineHeight + fntMenu.getLineSpacing()) * col;
			// The x value sums the row start, half a cell, col cells and half the glyph width,
			// which lands on the centre of the glyph that paintLettersTop draws at that cell.
			x += fntMenu.getLineWidth(String.valueOf(ge.lettersGame[0][col]).toCharArray()) / 2;
			y += lineHeight * row;
		} else {
			y = getYfromLinePaper(1) + fntMenu.getFontHeight()/2 + 2;
			x = (SSDeviceInfo.WIDTH - ge.lettersGame[row].length * (lineHeight + fntMenu.getLineSpacing()))/2;
			x += (lineHeight + fntMenu.getLineSpacing())/2;
			x += (lineHeight + fntMenu.getLineSpacing()) * col;
			x += fntMenu.getLineWidth(String.valueOf(ge.lettersGame[row][col]).toCharArray()) / 2;
			y += lineHeight * row;
		}
		// Absolute time is passed, so the cursor animation runs continuously and is not tied to
		// any game event.
		hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x, y, true);
	}
	
	private void paintLettersTop(Graphics g){
		int y = getYfromLinePaper(1);
		// Allocated once, on first paint. If the text table is missing it is loaded here, because
		// its alphabet length sizes the array.
		if (letterPositionXY==null){
			if (GameEngine.lang==null){
				GameEngine.lang = SSFunctions.loadLang(new DataInputStream(ge.getClass().getResourceAsStream("/res/raw/lang.dat")), MAX_TEXTS);
			}
			letterPositionXY = new int[GameEngine.lang[TALPHABET].length() + 1][2];
		}
		// Nothing is drawn or recorded until both the letter grid and the font exist.
		if (ge.lettersGame != null){
			if (fntMenu != null){
				// Flat index into letterPositionXY that keeps counting across rows.
				int c = 0;
				for (int j=0; j<ge.lettersGame.length; j++) {
					int x = (SSDeviceInfo.WIDTH - ge.lettersGame[0].length * (lineHeight + fntMenu.getLineSpacing()))/2;
					x += (lineHeight + fntMenu.getLineSpacing())/2;
					for (int i=0; i<ge.lettersGame[j].length; i++) {
						fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x , y, Graphics.TOP | Graphics.LEFT);
						if (ge.lettersClosed[j][i]){ // a aspa
							int w = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray()) / 2;
							// A cross is drawn at time 0, so it shows a fixed frame, centred on
							// the glyph and half a font height down.
							hangman.drawAnimation(g, CURSOR_ERROR, 0, x+w, fntMenu.getFontHeight()/2 + y + 2, false);
						}
						letterPositionXY[c][0] = x;
						letterPositionXY[c][1] = y;
						x += (lineHeight + fntMenu.getLineSpacing());
						c++;
					}
					y += lineHeight;
				}
			} 
		}
	}
	
	public void resetClip(Graphics g){
		g.setClip(0, 0, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT);
	}

	/**
	 * Draw the splash screen.
	 *
	 * @param g the g
	 */
	public void paintSplash(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT);
		// draw it in the center of the canvas
		if (logo == null) logo = new SSAnimation(resManager.getResourceAsStream("/res/raw/logo.lqa"));
		logo.drawAnimation(g, 0, System.currentTimeMillis(), SSDeviceInfo.WIDTH / 2, (SSDeviceInfo.HEIGHT)/2, true);
	}
	
	private void paintMenuTitle(Graphics g){
		resetClip(g);
		// Reloads the cover if it has been unloaded. It is drawn from the top at coverY, which
		// calculatePosYCover must already have set.
		if (cover == null) cover = resManager.getImage("/res/raw/cover.png");
		g.drawImage(cover, SSDeviceInfo.WIDTH / 2,coverY,Graphics.TOP | Graphics.HCENTER);
	}
	
	private void paintPaper(Graphics g){
		resetClip(g);
		g.setColor(0xffffff);
		g.fillRect(0, 0, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT);
		g.setColor(0xc6cacb);
		// Horizontal rules start one line down. Vertical rules start at two lines in, leaving the
		// column between x = lineHeight and 2*lineHeight for the single margin line drawn last.
		int y = lineHeight;
		for (int i=0; i<linesPaper; i++) {
			g.drawLine(0, y, SSDeviceInfo.WIDTH,y);
			y += lineHeight;
		}
		
		int x = lineHeight*2;
		for (int i=0; i<linesPaperX; i++) {
			g.drawLine(x, 0, x,SSDeviceInfo.HEIGHT);
			x += lineHeight;
		}
		g.setColor(0xf7aae2);
		g.drawLine(lineHeight, 0,lineHeight, SSDeviceInfo.HEIGHT);
	}
	
	private void paintPaperLandscape(Graphics g){
		int h = ge.getHeight();
		int w = ge.getWidth();
		// Clip and fill use the height as the width and the width as the height, laying the paper
		// out for a rotated screen.
		g.setClip(0, 0, h,w);
		
		g.setColor(0xffffff);
		g.fillRect(0, 0, h, w);
		g.setColor(0xc6cacb);
		int y = lineHeight;
		for (int i=0; i<linesPaperX; i++) {
			g.drawLine(0, y, h,y);
			y += lineHeight;
		}
		int x = lineHeight*2;
		for (int i=0; i<h/lineHeight; i++) {
			g.drawLine(x, 0, x,h);
			x += lineHeight;
		}
		g.setColor(0xf7aae2);
		g.drawLine(lineHeight, 0,lineHeight, w);
	}
	
	public void paintMainMenu(Graphics g){
		paintPaper(g);
		paintMenuTitle(g);
		// Short-circuit evaluation means the connection and login checks run only when the config
		// flag is on.
		isOpenFeintOn	= 	(ConfigGame.isOpenFeintOn && Core.checkDeviceHasConnection(MIDlet.DEFAULT_ACTIVITY) && OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn());
		if(isOpenFeintOn)
		{
			if (openfeintIcon == null) openfeintIcon = resManager.getImage("/res/raw/openfeint.png");			
			// Anchored to the bottom-right corner of the screen.
			g.drawImage(openfeintIcon, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT, Graphics.BOTTOM | Graphics.RIGHT);
		}
		paintBuddy(g);
		paintMenuItems(g);
	}
	
	public void paintWaitingBluetooth(Graphics g, String title){
		paintPaper(g);
		paintMenuTitle(g);

		// Midpoint between the paper line just below the cover and the last paper line. For
		// example, coverY 40 with a 120 px cover gives 160/16 = 10 and top = (20-10)/2 + 10 = 15,
		// and the text starts two lines above that.
		int top = ((linesPaper - ((coverY + cover.getHeight())/lineHeight))/2) +((coverY + cover.getHeight())/lineHeight);
		int y = getYfromLinePaper(top - 2);
		// The text box is inset by two font heights on each side.
		fntMenu.drawString(g, title.toCharArray(), fntMenu.getFontHeight()*2, y, 
				SSDeviceInfo.WIDTH-(fntMenu.getFontHeight()*4), SSDeviceInfo.HEIGHT,Graphics.TOP|Graphics.HCENTER);
	}
	
	public void paintMoreGames(Graphics g, String title){
		paintPaper(g);
		paintMenuTitle(g);

		int top = (linesPaper/2) +1;
		int y = getYfromLinePaper(top);
		fntMenu.drawString(g, title.toCharArray(), fntMenu.getFontHeight()*2, y, 
				SSDeviceInfo.WIDTH-(fntMenu.getFontHeight()*4), SSDeviceInfo.HEIGHT,Graphics.TOP|Graphics.HCENTER);
	}
	
	private void paintBuddy(Graphics g){
		resetClip(g);
		// Same start line as the menu in calculatePosYCover, then moved down half the menu block
		// so the buddy sits level with its middle, at three quarters of the screen width.
		int y = getYfromLinePaper((linesPaper - ge.maxItemMenuLength - 2));
		y += ((ge.maxItemMenuLength * lineHeight) / 2);
		if (buddy==null) {
			buddy = new SSAnimation(resManager.getResourceAsStream("/res/raw/buddy.lqa"));
		}
		buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman, SSDeviceInfo.WIDTH/2 + SSDeviceInfo.WIDTH/4, y, true);
	}
	
	public int getYfromLinePaper(int lineNum){
		return (lineHeight * lineNum)+fntMenu.getLineSpacing() - 1;
	}
	
	public int getXfromLinePaper(){
		// Left text margin, just past the margin rule drawn at x = lineHeight.
		return lineHeight+fntMenu.getLineSpacing();
	}
	
	// ************** Menu *****************


	/**
	 * Draw the cursor menu
	 * @param g Graphic object for drawing
	 */
	private void paintCursorMenu(Graphics g, int x, int y) {
		if(cursorMenu == null) {
			cursorMenu = new SSAnimation(resManager.getResourceAsStream("/res/raw/menucursor.lqa"));
		}
		// Keeps the cursor's left half on screen. For example, with a 30 px frame, x = 10 fails
		// the check because 10-15 is not above 0, and moves to 15+5 = 20.
		x = x - cursorMenu.getFrameWidth(0)/2 > 0 ? x : cursorMenu.getFrameWidth(0)/2 + 5;
		cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);			
	}

	private void paintMenuItems(Graphics g){
		resetClip(g);

		int x = getXfromLinePaper();
		x += lineHeight;
		menuPositionY = new int[ge.maxOptions+1];
		
		int top = 0;

		int y = 0;
		// The category menu prints a header and pushes the options down two lines from the same top
		// line.
		if (ge.menuActual==GameEngine.MENU_CATEGORY){
			top = linesPaper - ge.maxItemMenuLength - 5;
			y = getYfromLinePaper(top);
			y += lineHeight;
			fntMenu.drawString(g, GameEngine.lang[TCHOOSECATEGORY].toCharArray(), x-20, y, Graphics.TOP | Graphics.LEFT);
			y += lineHeight;
		} else {
			top = linesPaper - ge.maxItemMenuLength - 5;

			y = getYfromLinePaper(top);
		}
		for (int i=0; i<ge.maxOptions; i++) {
			menuPositionY[i] = y;
			fntMenu.drawString(g, GameEngine.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
			if (i==ge.optionActual){
				// The cursor is centred on the rendered width of the selected option, because the
				// options are left-aligned.
				int w = fntMenu.getLineWidth(GameEngine.optionsMenu[i].toCharArray());
				paintCursorMenu(g, x + w/2, y + fntMenu.getFontHeight()/2 );
			}
			y+=lineHeight;
		}	
		// Records the y just below the last option, as paintInGameMenu does.
		if (ge.maxOptions<menuPositionY.length) menuPositionY[ge.maxOptions] = y;
		
	}
	
	public void paintLanguageIconsBottom(Graphics g){
		int y = SSDeviceInfo.HEIGHT-2;
		// The label is chosen by the option currently highlighted on the language screen.
		fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), y, Graphics.LEFT | Graphics.BOTTOM);
	}
	
	public void paintIconsBottom(Graphics g){
		int y = SSDeviceInfo.HEIGHT-2;
		// Label index is TYES plus the icon id: ICON_YES..ICON_MENU map to TYES..TMENU, and 5
		// (ICON_BUY and ICON_RANDOM alike) maps to TRANDOM. ICON_NO_ICON draws nothing.
		if (ge.iconLeft!=ICON_NO_ICON) fntMenu.drawString(g, GameEngine.lang[TYES + ge.iconLeft].toCharArray(), getXfromLinePaper(), y, Graphics.LEFT | Graphics.BOTTOM);
		// The right label mirrors the left margin and is right-aligned.
		if (ge.iconRight!=ICON_NO_ICON) fntMenu.drawString(g, GameEngine.lang[TYES + ge.iconRight].toCharArray(), SSDeviceInfo.WIDTH - getXfromLinePaper(),y, Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	public void paintLoading(Graphics g){
		int w, h, x , y = 0;
		w = SSDeviceInfo.WIDTH - (getXfromLinePaper()*2);
		h = fntMenu.getFontHeight();
		
		x = (SSDeviceInfo.WIDTH - w)/2;
		y = getYfromLinePaper(linesPaper/2) - fntMenu.getLineSpacing()/2 + 1;
		
		paintPaper(g);
		resetClip(g);
		g.setColor(0xFFAADD);
		g.drawRect(x, y, w-1, h-1);
		g.setColor(0x6E5EBE);
		// Filled width = stateLoading*(w-2)/maxLoadResources, using integer division. For example,
		// w 200 with 3 of 6 loaded gives 99 px. A count above the maximum draws past the frame.
		g.fillRect(x+1, y+1,(stateLoading*(w-2))/maxLoadResources,h-2);
		
		if (fntMenu!=null && GameEngine.lang!=null) fntMenu.drawString(g, GameEngine.lang[TLOADING].toCharArray(), SSDeviceInfo.WIDTH/2, getYfromLinePaper(linesPaper/2-1), Graphics.TOP | Graphics.HCENTER);
	}
	
	public void paintHelp(Graphics g){
		int height = SSDeviceInfo.HEIGHT - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 3;
		int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
		paintPaper(g);

		// maxLines is the highest scroll offset: the total wrapped lines minus the lines per page.
		// For example, HEIGHT 320 with an 18 px line gives height 266 and 14 lines per page, so 30
		// lines give maxLines 16.
		ge.maxLines = ge.lineData.length - height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing());
		// Draws the page of lines starting at ge.lineActual, limited to the number that fit in
		// height.
		fntMenu.drawFastString(g, GameEngine.lang[THELPTEXT].toCharArray(), ge.lineData, y, y, SSDeviceInfo.WIDTH, Graphics.LEFT|Graphics.TOP, ge.lineActual, height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
		paintScrollSymbols(g);
	}
	
	public void paintAbout(Graphics g){
		int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
		paintPaper(g);
		for (int i = 0; i < GameEngine.scoreText.length; i++){
			// Row i is drawn at y*(i+1), so the gap between rows equals the top offset. For
			// example, y = 22 places rows at 22, 44 and 66.
			fntMenu.drawString(g, GameEngine.scoreText[i].toCharArray(), SSDeviceInfo.WIDTH / 2, y + (i * y), Graphics.TOP | Graphics.HCENTER);
		}
		paintScrollSymbols(g);
	}

	public void paintScrollSymbols(Graphics g){
		// Draw scroll symbols
		g.setClip(0, 0, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT);
		// The down chevron shows until the last scroll offset is reached, and the up chevron shows
		// once scrolled. Each chevron is three parallel one-pixel lines to make it thicker, drawn
		// in the current colour.
		if (ge.lineActual != ge.maxLines) {
			// Draw bottom symbol
			g.drawLine(SSDeviceInfo.WIDTH / 2 - 5, SSDeviceInfo.HEIGHT - 20, SSDeviceInfo.WIDTH / 2, SSDeviceInfo.HEIGHT - 15);
			g.drawLine(SSDeviceInfo.WIDTH / 2 - 5, SSDeviceInfo.HEIGHT - 21, SSDeviceInfo.WIDTH / 2, SSDeviceInfo.HEIGHT - 16);
			g.drawLine(SSDeviceInfo.WIDTH / 2 - 5, SSDeviceInfo.HEIGHT - 22, SSDeviceInfo.WIDTH / 2, SSDeviceInfo.HEIGHT - 17);
			
			g.drawLine(SSDeviceInfo.WIDTH / 2 + 5, SSDeviceInfo.HEIGHT - 20, SSDeviceInfo.WIDTH / 2, SSDeviceInfo.HEIGHT - 15);
			g.drawLine(SSDeviceInfo.WIDTH / 2 + 5, SSDeviceInfo.HEIGHT - 21, SSDeviceInfo.WIDTH / 2, SSDeviceInfo.HEIGHT - 16);
			g.drawLine(SSDeviceInfo.WIDTH / 2 + 5, SSDeviceInfo.HEIGHT - 22, SSDeviceInfo.WIDTH / 2, SSDeviceInfo.HEIGHT - 17);
		}
		if (ge.lineActual > 0) {
			// Draw top symbol
			g.drawLine(SSDeviceInfo.WIDTH / 2, 3, SSDeviceInfo.WIDTH / 2 - 5, 8);
			g.drawLine(SSDeviceInfo.WIDTH / 2, 4, SSDeviceInfo.WIDTH / 2 - 5, 9);
			g.drawLine(SSDeviceInfo.WIDTH / 2, 5, SSDeviceInfo.WIDTH / 2 - 5, 10);
			
			g.drawLine(SSDeviceInfo.WIDTH / 2, 3, SSDeviceInfo.WIDTH / 2 + 5, 8);
			g.drawLine(SSDeviceInfo.WIDTH / 2, 4, SSDeviceInfo.WIDTH / 2 + 5, 9);
			g.drawLine(SSDeviceInfo.WIDTH / 2, 5, SSDeviceInfo.WIDTH / 2 + 5, 10);
		}	
	}
	
	public void paintQuestion(Graphics g, String text){
		int y = getYfromLinePaper(linesPaper/2);
		paintPaper(g);
		// The text wraps inside 15 px margins, in a box four lines tall that starts at the middle
		// paper line.
		fntMenu.drawString(g, text.toCharArray(), 15, y, SSDeviceInfo.WIDTH  - 30, lineHeight*4, Graphics.TOP | Graphics.HCENTER);
	}
	
	public void paintWriteWord(Graphics g){
		paintPaper(g);
		int y = SSDeviceInfo.HEIGHT>>1;
		int x,cursorY;
		int underlineY = y + fntMenu.getFontHeight();
		x = (SSDeviceInfo.WIDTH - (GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing())))/2;
		char caracter = 0;
		int j=0,i=0;
		for (int l=0; l<GameEngine.writeWord.length; l++){
			// writeWord holds flat indexes into the letter grid
			j = GameEngine.writeWord[l] / ge.lettersGame[0].length;
			// For example, with 7 letters per row, index 10 gives j = 1 and i = 3.
			i = GameEngine.writeWord[l] - ((ge.lettersGame[0].length) * j );
			caracter = ge.lettersGame[j][i];
			fntMenu.drawString(g, String.valueOf(caracter).toCharArray(), x , y, Graphics.TOP | Graphics.LEFT);
			fntMenu.drawString(g, String.valueOf('_').toCharArray(), x , underlineY, Graphics.TOP | Graphics.LEFT);
			// The selection cursor sits under the letter being edited, half a line below the
			// underline row.
			if (GameEngine.indexWriteWord==l){
				cursorY = (fntMenu.getFontHeight() + fntMenu.getLineSpacing())/2;
				cursorY += y + fntMenu.getFontHeight();
				hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x + fntMenu.getLineWidth(String.valueOf(caracter).toCharArray()) / 2, cursorY, true);
			}
			x += lineHeight + fntMenu.getLineSpacing();
		}
		
	}
	
	public void paintCFGGame(Graphics g){
		int y = getYfromLinePaper(linesPaper/2);
		
		int h = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
		paintPaper(g);
		// The title box starts three text rows above the first option. The options follow one row
		// apart, and ge.optionActual 0..3 selects the row that gets the cursor.
		fntMenu.drawString(g, GameEngine.lang[TCFGGAME].toCharArray(), 15, y - h - h - h, SSDeviceInfo.WIDTH  - 30, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
		fntMenu.drawString(g, GameEngine.lang[T5LETTERS].toCharArray(), 15, y, SSDeviceInfo.WIDTH  - 30, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
		if (0==ge.optionActual){
			paintCursorMenu(g, SSDeviceInfo.WIDTH/2, y + fntMenu.getFontHeight()/2);
		}
		y += h;
		fntMenu.drawString(g, GameEngine.lang[T6LETTERS].toCharArray(), 15, y, SSDeviceInfo.WIDTH  - 30, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
		if (1==ge.optionActual){
			paintCursorMenu(g, SSDeviceInfo.WIDTH/2, y + fntMenu.getFontHeight()/2);
		}
		y += h;
		fntMenu.drawString(g, GameEngine.lang[T7LETTERS].toCharArray(), 15, y, SSDeviceInfo.WIDTH  - 30, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
		if (2==ge.optionActual){
			paintCursorMenu(g, SSDeviceInfo.WIDTH/2, y + fntMenu.getFontHeight()/2);
		}
		y += h;		
		fntMenu.drawString(g, GameEngine.lang[T8LETTERS].toCharArray(), 15, y, SSDeviceInfo.WIDTH  - 30, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
		if (3==ge.optionActual){
			paintCursorMenu(g, SSDeviceInfo.WIDTH/2, y + fntMenu.getFontHeight()/2);
		}
	}
	
	public void paintLanguageMenu(Graphics g, int t){
		paintPaper(g);
		fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[t].toCharArray(), SSDeviceInfo.WIDTH/2 , FLAG_Y - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.TOP | Graphics.HCENTER);
		int x = SSDeviceInfo.WIDTH / 2;
		int y = FLAG_Y;
		// Rows are 25 px apart starting at FLAG_Y. t both chooses the heading's language and marks
		// the highlighted row.
		for (int i=0; i<MAX_LANGUAGES;i++){
			resetClip(g);
			if (i==t){
				paintCursorMenu(g, x, y + fntMenu.getFontHeight()/2);
			}
			fntMenu.drawString(g, LANGUAGES[i].toCharArray(), x , y, Graphics.TOP | Graphics.HCENTER);
			y+=25;
		}
	}
	
	/**
	 * Text-table indexes, continued from the block above. TYES to TRANDOM must stay consecutive
	 * because paintIconsBottom adds icon ids to TYES.
	 */
	public static final int TLOADING = 0;
	public static final int TSTART = 1;
	public static final int THELP = 2;
	public static final int TABOUT = 3;
	public static final int TEXIT = 4;
	public static final int TLANGUAGE = 5;
	public static final int TSOUND = 6;
	public static final int TON = 7;
	public static final int TOFF = 8;
	public static final int THELPTEXT = 9;	
	public static final int TABOUTTEXT = 10;	
	public static final int TSOUNDQUESTION = 11;	
	public static final int TYES = 12;
	public static final int TNO = 13;
	public static final int TOK = 14;
	public static final int TBACK = 15;
	public static final int TMENU = 16;
	public static final int TRANDOM = 17;
	
	public static final int TJOINGAME 	= 20;
	public static final int TCREATEGAME = 21;
	public static final int TCHOOSELETTER = 22;
	public static final int TCONTINUE = 26;
	public static final int TNEWGAME = 25;
	public static final int TLOSE = 24;
	public static final int TWIN = 23;
	public static final int TCHOOSESERVER = 29;
	public static final int TDISCONECT = 30;
	public static final int TWAITOPONENT = 31;
	
}
