/*
 * Unit tests for the utility library, run under the same runner with native graphics but without
 * starting the game. They cover CRC and PNG palette editing, fixed-point trigonometry, text and
 * resource loading, the record store, the key queue, timed animation, music players and the
 * hangman score.
 */
package com.raldania.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.raldania.juegohorca.GameSound;
import com.raldania.juegohorca.ScoreHangman;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import bridge.hangman.italian.lite.BridgeRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(BridgeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {

	/**
	 * Wraps bytes in a DataInputStream for the loaders that read from one.
	 */
	private static DataInputStream in(byte[] b) {
		return new DataInputStream(new ByteArrayInputStream(b));
	}

	@Test
	public void crcAndPngPalette() throws Exception {
		// 0xCBF43926 is the standard CRC-32 check value of "123456789"; the second call skips the
		// two leading x bytes.
		assertEquals(0xCBF43926L, SSFunctions.getCRC32("123456789"));
		byte[] data = "xx123456789".getBytes();
		assertEquals(0xCBF43926L, SSFunctions.getCRC32(data, 2, 9));
		// signature, then a PLTE chunk of 2 colours with its CRC
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		// The eight zero bytes take the place of the signature. Then come length 6 at offset 8,
		// the type at 12, two RGB entries at 16 to 21 and a zero CRC at 22.
		out.write(new byte[8]);
		out.writeInt(6);
		out.write("PLTE".getBytes());
		out.write(new byte[6]);
		out.writeInt(0);
		byte[] b = png.toByteArray();
		// The top byte of 0x01FF8000 picks entry 1, so bytes 19 to 21 become FF 80 00 while entry
		// 0 stays black.
		assertTrue(SSFunctions.changePNGPalette(b, new int[] { 0x01FF8000 }));
		assertArrayEquals(new byte[] { 0, 0, 0, (byte) 0xFF, (byte) 0x80, 0 }, java.util.Arrays.copyOfRange(b, 16, 22));
		CRC32 crc = new CRC32();
		// The chunk CRC must be rewritten over the type and data, 10 bytes from offset 12, as PNG
		// requires.
		crc.update(b, 12, 10);
		assertEquals(crc.getValue(), in(java.util.Arrays.copyOfRange(b, 22, 26)).readInt() & 0xffffffffL);
		// With no PLTE chunk after the signature, nothing changes and the call returns false.
		assertFalse(SSFunctions.changePNGPalette(new byte[8], new int[] { 0 }));
	}

	@Test
	public void fixedPointTrigonometryAndPow() {
		// Sine and cosine take degrees and return values scaled by 10000, so 0.5 is 5000; the
		// tangent of 45 comes back as 1, unscaled.
		assertEquals(5000, SSFunctions.seno(150));
		assertEquals(-5000, SSFunctions.seno(210));
		assertEquals(-5000, SSFunctions.seno(330));
		assertEquals(5000, SSFunctions.seno(-390));
		assertEquals(5000, SSFunctions.coseno(60));
		assertEquals(-5000, SSFunctions.coseno(120));
		assertEquals(-5000, SSFunctions.coseno(240));
		assertEquals(5000, SSFunctions.coseno(300));
		assertEquals(1, SSFunctions.tangente(45));
		assertEquals(1024, SSFunctions.pow(2, 10));
		assertEquals(1, SSFunctions.pow(7, 0));
	}

	@Test
	public void textLoadersAndStrings() throws Exception {
		// words.dat has four lines. lines.dat gives an empty entry both between ab and cd and at
		// its end.
		assertEquals(4, SSFunctions.loadLang("/res/raw/words.dat").length);
		assertArrayEquals(new String[] { "ab", "", "cd", "" }, SSFunctions.loadLang("/lines.dat"));
		byte[] words = SSFunctions.getResourceAsByteArray("/res/raw/words.dat");
		assertArrayEquals(words, SSFunctions.getResourceAsStream("/res/raw/words.dat").readAllBytes());
		assertArrayEquals(words, new SSResourceManager().getResource("res/raw/words.dat"));
		assertNull(new SSResourceManager().getResource("res/raw/missing.dat"));
		// CRLF counts as one break and UTF-8 is decoded. A slot left over at the end of the 5
		// requested is an empty string.
		assertArrayEquals(new String[] { "ab", "", "cd", "éf", "" }, SSFunctions.loadLang(in("ab\r\n\ncd\néf".getBytes("UTF-8")), 5));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		new DataOutputStream(b).writeUTF("a\uFFFDb");
		// U+FFFD in the modified-UTF-8 text becomes a newline, and the unfilled second slot stays
		// null.
		assertArrayEquals(new String[] { "a\nb", null }, SSFunctions.loadLangUnicode(in(b.toByteArray()), 2));
		// 125000 ms is 2 min 5 s. 6000000 ms is 100 minutes, so minutes are not limited to two
		// digits.
		assertEquals("02:05", SSFunctions.getTimeText(125000));
		assertEquals("100:00", SSFunctions.getTimeText(6000000));
		assertEquals("a+b+c", SSFunctions.replace("a-b-c", "-", "+"));
		// Adjacent matches are each replaced.
		assertEquals("xx", SSFunctions.replace("--", "-", "x"));
	}

	@Test
	public void recordStoreKeepsOneRecord() throws Exception {
		assertNull(SSFunctions.load("missing"));
		// Stores 1 and then 2 under one name. Only the second survives, and a single int is read
		// before the end of the stream.
		for (int v = 1; v <= 2; v++) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			new DataOutputStream(b).writeInt(v);
			SSFunctions.store("scores", b);
		}
		DataInputStream loaded = SSFunctions.load("scores");
		assertEquals(2, loaded.readInt());
		assertEquals(-1, loaded.read());
		SSFunctions.deleteRecordStore("scores");
		assertNull(SSFunctions.load("scores"));
	}

	@Test
	public void keyboardQueue() {
		SSKeyboard k = new SSKeyboard();
		assertEquals(SSKeyboard.NO_KEY, k.nextChar());
		// -5 is read back as FIRE_BUTTON, and 1000 is not queued at all, since the next reads give
		// only the 7 release and the pound press.
		k.keyPressed(-5);
		k.keyPressed(1000);
		k.keyReleased(javax.microedition.lcdui.Canvas.KEY_NUM7);
		k.keyPressed(javax.microedition.lcdui.Canvas.KEY_POUND);
		assertEquals(SSKeyboard.FIRE_BUTTON, k.nextChar());
		assertEquals(SSKeyboard.KEY_PRESSED, k.getLastEvent());
		assertEquals('7', k.nextChar());
		assertEquals(SSKeyboard.KEY_RELEASED, k.getLastEvent());
		assertEquals('#', k.nextChar());
		assertFalse(k.getHasMoreKeys());
		// After 50 presses of -1 and 2 of -2, the first key read is DOWN_ARROW.
		for (int i = 0; i < 52; i++) k.keyPressed(i < 50 ? -1 : -2);
		assertEquals(SSKeyboard.DOWN_ARROW, k.nextChar());
		k.removeAllEvents();
		assertEquals(SSKeyboard.NO_KEY, k.nextChar());
	}

	@Test
	public void animationFramesByTime() throws Exception {
		SSAnimation hangman = new SSAnimation(new SSResourceManager().getResourceAsStream("/res/raw/hangman.lqa"));
		assertEquals(60, hangman.getFrameWidth(0));
		assertEquals(100, hangman.getFrameHeight(0));
		// two 1x1 sprites, red then blue, 100 ms each
		Bitmap strip = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		strip.setPixel(0, 0, 0xffff0000);
		strip.setPixel(1, 0, 0xff0000ff);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(new byte[] { 2, 0, 0, 1, 1, 1, 0, 1, 1, 2, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 2, 0, 0, 100, 1, 0, 100 });
		strip.compress(Bitmap.CompressFormat.PNG, 100, b);
		SSAnimation anim = new SSAnimation(in(b.toByteArray()));
		// At 50 and 150 ms the first and second frames show. At 250 ms a cyclical animation wraps
		// to the first frame, while a non-cyclical one stays on the last.
		long[] times = { 50, 150, 250, 250 };
		boolean[] cyclical = { false, false, true, false };
		int[] colours = { 0xffff0000, 0xff0000ff, 0xffff0000, 0xff0000ff };
		for (int i = 0; i < times.length; i++) {
			Bitmap screen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			anim.drawAnimation(new Graphics(new Canvas(screen)), 0, times[i], 2, 2, cyclical[i]);
			assertEquals(colours[i], screen.getPixel(2, 2));
			// Only the pixel at the drawing point changes; its neighbour stays transparent.
			assertEquals(0, screen.getPixel(3, 2));
		}
		assertNull(new SSResourceManager().getImage("/res/raw/none.png"));
	}

	@Test
	public void musicPlayersAndScore() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SSMusic music = new SSMusic();
		assertTrue(music.loadSound(0, SSFunctions.getResourceAsByteArray("/res/raw/mainmusic.mid")));
		assertTrue(music.loadSound(1, SSFunctions.getResourceAsByteArray("/res/raw/gameplay.mid")));
		assertTrue(music.playSound(0, -1));
		assertTrue(music.playSound(1, -1));
		// Starting sound 1 leaves sound 0 no longer playing, and slot 2, never loaded, cannot
		// play.
		assertFalse(music.isSound(0));
		assertTrue(music.isSound(1));
		assertFalse(music.playSound(2, 1));
		assertTrue(music.stopSound(1));
		assertFalse(music.isSound(1));
		GameSound.playSound(GameSound.SND_MAIN_MENU, -1);
		// A count of -1 loops for ever.
		assertTrue(GameSound.musicPlayer.mp.isPlaying() && GameSound.musicPlayer.mp.isLooping());
		GameSound.stopCurrentSound();
		assertNull(GameSound.musicPlayer);
		ScoreHangman score = new ScoreHangman();
		// Moving initTime back gives 30 seconds of play, and no errors score 1000. At 90 seconds
		// with one error the score is 200, and seven errors score 0.
		score.initTime -= 30000;
		score.calculate();
		assertEquals(1000, score.getFinalScore());
		score.initTime -= 60000;
		score.errors = 1;
		score.calculate();
		assertEquals(200, score.getFinalScore());
		score.errors = 7;
		score.calculate();
		assertEquals(0, score.getFinalScore());
	}
}
