// Stand-in for the J2ME-to-Android bridge library: an MIDP (3.0) Font, an Android Typeface at a pixel size.
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Font {
	private static final int DEFAULT_SIZE = 16;
	private static Font defaultFont;

	final Typeface typeface;
	final int size;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint.FontMetricsInt metrics;

	private Font(Typeface typeface, int size) {
		this.typeface = typeface;
		this.size = size;
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		metrics = paint.getFontMetricsInt();
	}

	public static Font getDefaultFont() {
		if (defaultFont == null)
			defaultFont = new Font(Typeface.DEFAULT, DEFAULT_SIZE);
		return defaultFont;
	}

	/** A TrueType font read from the stream, at the default size. */
	public static Font createFont(InputStream ttf) throws IOException {
		File f = File.createTempFile("font", ".ttf");
		f.deleteOnExit();
		try (OutputStream out = new FileOutputStream(f)) {
			byte[] buf = new byte[8192];
			for (int n; (n = ttf.read(buf)) != -1;)
				out.write(buf, 0, n);
		}
		return new Font(Typeface.createFromFile(f), DEFAULT_SIZE);
	}

	public Font deriveFont(int pixelSize) {
		return new Font(typeface, pixelSize);
	}

	/**
	 * Gives ascent plus descent only and leaves out the font's leading, unlike MIDP, whose
	 * getHeight also includes the spacing between lines.
	 */
	public int getHeight() {
		return metrics.descent - metrics.ascent;
	}

	public int getBaselinePosition() {
		return -metrics.ascent;
	}

	public int stringWidth(String s) {
		return Math.round(paint.measureText(s));
	}

	public int charsWidth(char[] ch, int off, int len) {
		return Math.round(paint.measureText(ch, off, len));
	}
}
