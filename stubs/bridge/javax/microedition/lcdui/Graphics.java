// Stand-in for the J2ME-to-Android bridge library: MIDP Graphics drawing on an android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final int saveCount;
	private final Paint paint = new Paint();
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Font font;

	public Graphics(android.graphics.Canvas c) {
		canvas = c;
		saveCount = c.save();
		paint.setStrokeWidth(1);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		setColor(0);
		setFont(Font.getDefaultFont());
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
		text.setColor(0xFF000000 | rgb);
	}

	public void setFont(Font f) {
		font = f;
		text.setTypeface(f.typeface);
		text.setTextSize(f.size);
	}

	/** Replaces the clip (MIDP), instead of intersecting it. */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(saveCount);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** The outline covers w + 1 by h + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0)
			x -= font.stringWidth(s) / 2;
		else if ((anchor & RIGHT) != 0)
			x -= font.stringWidth(s);
		// VCENTER has no case here, so text anchored with it is placed as if TOP. MIDP instead
		// rejects VCENTER in drawString with IllegalArgumentException.
		if ((anchor & BOTTOM) != 0)
			y -= font.getHeight() - font.getBaselinePosition();
		else if ((anchor & BASELINE) == 0)
			y += font.getBaselinePosition();
		canvas.drawText(s, x, y, text);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0)
			x -= img.getWidth() / 2;
		else if ((anchor & RIGHT) != 0)
			x -= img.getWidth();
		// BASELINE has no case here, so an image anchored with it is placed as if TOP. MIDP
		// instead throws IllegalArgumentException for BASELINE in drawImage.
		if ((anchor & VCENTER) != 0)
			y -= img.getHeight() / 2;
		else if ((anchor & BOTTOM) != 0)
			y -= img.getHeight();
		canvas.drawBitmap(img.getBitmap(), x, y, null);
	}
}
