package com.raldania.utils;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menu font: a TrueType font sized once and drawn in its own ink colour.
 * <p>
 * Wrapped text is described by lineData, one int per line: lineData[i] is the index in the text
 * where line i starts. A line ends where the next one starts (or at the end of the text), less
 * the spaces and the newline it was broken at.
 */
public class SSFont
{
	private static final int SIZE = 16;
	private static final int INK = 0x202020;
	private static final int LINE_SPACING = 4;

	private Font font;

	public SSFont(DataInputStream dis)
	{
		try
		{
			font = Font.createFont(dis).deriveFont(SIZE);
			dis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			font = Font.getDefaultFont();
		}
	}

	public int getFontHeight()
	{
		return font.getHeight();
	}

	public int getLineSpacing()
	{
		return LINE_SPACING;
	}

	public int getLineWidth(char[] chars)
	{
		return font.charsWidth(chars, 0, chars.length);
	}

	/**
	 * Draws one line at (x, y) with a MIDP anchor.
	 */
	public void drawString(Graphics g, char[] chars, int x, int y, int anchor)
	{
		ink(g);
		g.drawString(new String(chars), x, y, anchor);
	}

	/**
	 * Draws the text wrapped into lines no wider than w, placed in the box (x, y, w, h) by anchor.
	 */
	public void drawString(Graphics g, char[] chars, int x, int y, int w, int h, int anchor)
	{
		int[] lineData = getLines(chars, w);
		int blockHeight = lineData.length * (getFontHeight() + LINE_SPACING) - LINE_SPACING;
		if ((anchor & Graphics.VCENTER) != 0)
		{
			y += (h - blockHeight) / 2;
		}
		else if ((anchor & Graphics.BOTTOM) != 0)
		{
			y += h - blockHeight;
		}
		drawFastString(g, chars, lineData, x, y, w, anchor, 0, lineData.length);
	}

	/**
	 * Draws lines firstLine .. firstLine+numLines-1 of lineData one under the other from y,
	 * anchored LEFT, HCENTER or RIGHT in [x, x+w].
	 */
	public void drawFastString(Graphics g, char[] chars, int[] lineData, int x, int y, int w, int anchor, int firstLine, int numLines)
	{
		int last = Math.min(firstLine + numLines, lineData.length);
		if ((anchor & Graphics.HCENTER) != 0)
		{
			x += w / 2;
			anchor = Graphics.TOP | Graphics.HCENTER;
		}
		else if ((anchor & Graphics.RIGHT) != 0)
		{
			x += w;
			anchor = Graphics.TOP | Graphics.RIGHT;
		}
		else
		{
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		ink(g);
		for (int i = Math.max(firstLine, 0); i < last; i++)
		{
			g.drawString(new String(chars, lineData[i], lineEnd(chars, lineData, i) - lineData[i]), x, y, anchor);
			y += getFontHeight() + LINE_SPACING;
		}
	}

	/**
	 * Wraps the text into lines no wider than w: breaks at spaces and at '\n', and cuts a word
	 * wider than w by characters.
	 * 
	 * @return lineData, the start index of each line (see the class comment)
	 */
	public int[] getLines(char[] chars, int w)
	{
		int len = chars.length;
		int[] starts = new int[len];
		int n = 0;
		int pos = 0;
		while (pos < len)
		{
			starts[n++] = pos;
			int end = pos;
			int k = pos;
			int e = pos;
			while (k < len && chars[k] != '\n')
			{
				for (e = k; e < len && chars[e] != ' ' && chars[e] != '\n'; e++);
				if (e > k && font.charsWidth(chars, pos, e - pos) > w)
				{
					break;
				}
				end = e;
				k = e < len && chars[e] == ' ' ? e + 1 : e;
			}
			if (k == len || chars[k] == '\n')
			{
				pos = k + 1;
				continue;
			}
			if (end == pos)
			{
				// the first word is wider than w
				for (end = pos + 1; end < e && font.charsWidth(chars, pos, end + 1 - pos) <= w; end++);
			}
			for (pos = end; pos < len && chars[pos] == ' '; pos++);
		}
		int[] lineData = new int[n];
		System.arraycopy(starts, 0, lineData, 0, n);
		return lineData;
	}

	/**
	 * The lines of {@link #getLines(char[], int)} as strings.
	 */
	public String[] getLinesText(char[] chars, int w)
	{
		int[] lineData = getLines(chars, w);
		String[] lines = new String[lineData.length];
		for (int i = 0; i < lines.length; i++)
		{
			lines[i] = new String(chars, lineData[i], lineEnd(chars, lineData, i) - lineData[i]);
		}
		return lines;
	}

	/**
	 * Text is drawn over the whole screen, whatever clip the last sprite left.
	 */
	private void ink(Graphics g)
	{
		g.setClip(0, 0, SSDeviceInfo.WIDTH, SSDeviceInfo.HEIGHT);
		g.setColor(INK);
		g.setFont(font);
	}

	private int lineEnd(char[] chars, int[] lineData, int i)
	{
		int end = i + 1 < lineData.length ? lineData[i + 1] : chars.length;
		while (end > lineData[i] && (chars[end - 1] == ' ' || chars[end - 1] == '\n'))
		{
			end--;
		}
		return end;
	}
}
