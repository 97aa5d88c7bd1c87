// Stand-in for the J2ME-to-Android bridge library: an MIDP Image held as an Android Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

public class Image {
	private final Bitmap bitmap;

	private Image(Bitmap b) {
		bitmap = b;
	}

	/** Decodes the Java resource at path (e.g. "/res/raw/cover.png"). */
	public static Image createImage(String path) throws IOException {
		InputStream in = Image.class.getResourceAsStream(path);
		if (in == null)
			throw new IOException("no resource " + path);
		try (in) {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("cannot decode " + path);
			return new Image(b);
		}
	}

	public static Image createImage(byte[] data, int off, int len) {
		Bitmap b = BitmapFactory.decodeByteArray(data, off, len);
		if (b == null)
			throw new IllegalArgumentException("cannot decode image data");
		return new Image(b);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
