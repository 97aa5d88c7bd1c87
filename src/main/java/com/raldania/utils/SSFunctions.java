/*
 * Static helpers for a MIDP game: a table-driven CRC-32 that lets changePNGPalette rewrite colour
 * entries in a PNG's PLTE chunk and restamp its checksum, integer trigonometry built on one
 * quarter-wave table, loaders that read classpath resources and split them into string arrays, and
 * RecordStore helpers that keep one saved record per store. Most methods swallow exceptions and
 * report failure as null, false or an unchanged array instead of throwing. The only shared state
 * is the lazily built CRC table. store, load and deleteRecordStore each open and close the store
 * themselves.
 */
package com.raldania.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class SSFunctions
{

  /**
   * Filled on the first call to getCRC32(byte[],int,int) and reused afterwards; the one-argument
   * overload builds its own local copy instead.
   */
  private static int[] crc_table = null;

  /**
   * Values for whole degrees 0 to 90, scaled so that index 90 holds 10000; seno and coseno mirror
   * this single quadrant to cover the full circle, so seno[30] gives 5000.
   */
  public static final int[] seno = {
      0, 175, 349, 523, 698, 872, 1045, 1219,
      1392, 1564, 1736, 1908, 2079, 2250, 2419,
      2588, 2756, 2924, 3090, 3256, 3420, 3584,
      3746, 3907, 4067, 4226, 4384, 4540, 4695,
      4848, 5000, 5150, 5299, 5446, 5592, 5736,
      5878, 6018, 6157, 6293, 6428, 6561, 6691,
      6820, 6947, 7071, 7193, 7314, 7431, 7547,
      7660, 7771, 7880, 7986, 8090, 8192, 8290,
      8387, 8480, 8572, 8660, 8746, 8829, 8910,
      8988, 9063, 9135, 9205, 9272, 9336, 9397,
      9455, 9511, 9563, 9613, 9659, 9703, 9744,
      9781, 9816, 9848, 9877, 9903, 9925, 9945,
      9962, 9976, 9986, 9994, 9998, 10000};

  private static final int CHARACTER_ENTER = 65533; // 0xFFFD;

  // <editor-fold defaultstate="collapsed" desc="getCRC32(byte[],int,int)">
  public static long getCRC32(byte[] buf, int off, int len)
  {
    // Computes the standard reflected CRC-32 that PNG chunks carry over len bytes starting at off:
    // polynomial 0xedb88320, with the initial value and the final XOR all ones. The result is
    // widened to an unsigned value in a long.
    int c;

    //The table is calculated once only
    if (crc_table == null)
    {
      crc_table = new int[256];
      for (int n = 0; n < 256; n++)
      {
        c = n;
        for (int k = 8; --k >= 0;)
        {
          // Each of the 8 steps shifts one bit out and folds in the polynomial when that bit was
          // 1, so entry n is the CRC contribution of the byte value n.
          if ((c & 1) != 0)
            c = 0xedb88320 ^ (c >>> 1);
          else
            c = c >>> 1;
        }
        crc_table[n] = c;
      }
    }

    c = 0 ^ 0xffffffff;
    while (--len >= 0)
    {
      // One table lookup per byte: the low 8 bits of the running value, mixed with the next byte,
      // pick the entry that replaces the shifted-out bits.
      c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
    }
    // Masking with 0xffffffffL keeps a CRC whose top bit is set from turning into a negative long.
    return (c ^ 0xffffffff) & 0xffffffffL;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getCRC32(byte[])">
  public static long getCRC32(byte[] buf)
  {
    int off = 0;
    int len = buf.length;
    // Rebuilt on every call, so this overload pays for the 256-entry table each time; for the
    // whole array its result matches the three-argument version.
    int[] crc_table = new int[256];

    int c;

    for (int n = 0; n < 256; n++)
    {
      c = n;
      for (int k = 8; --k >= 0;)
      {
        if ((c & 1) != 0)
          c = 0xedb88320 ^ (c >>> 1);
        else
          c = c >>> 1;
      }
      crc_table[n] = c;
    }

    c = 0 ^ 0xffffffff;
    while (--len >= 0)
    {
      c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
    }
    return (c ^ 0xffffffff) & 0xffffffffL;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getCRC32(String)">
  public static long getCRC32(String str)
  {
    // Uses the platform default encoding, so the checksum of non-ASCII text depends on it.
    return getCRC32(str.getBytes());
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="changePNGPalette(byte[],short[][])">
  public static boolean changePNGPalette(byte[] png, short[][] colorTabla)
  {
    int l; //Longitud del chunk de datos del PNG
    // Byte 8 is where the first chunk starts, just after the fixed PNG signature.
    int i = 8;

    while (i < png.length)
    {
      // Chunk length is a 4-byte big-endian count of data bytes only, excluding the type and CRC
      // fields.
      l = ((png[i] & 0xff) << 24) + ((png[i + 1] & 0xff) << 16) + ((png[i + 2] & 0xff) << 8) + (png[i + 3] & 0xff);
      if (png[i + 4] == (byte) 'P' && png[i + 5] == (byte) 'L' && png[i + 6] == (byte) 'T' && png[i + 7] == (byte) 'E')
      {
        int paleta = i + 8;
        for (int t = 0; t < colorTabla.length; t++)
        {
          // Each entry is {palette index, red, green, blue}; a palette entry takes 3 bytes, so
          // index 4 is written at PLTE data offset 12. Indexes are not checked against the chunk
          // length.
          int pos = paleta + (colorTabla[t][0] * 3);
          png[pos + 0] = (byte) (colorTabla[t][1] & 0xff);
          png[pos + 1] = (byte) (colorTabla[t][2] & 0xff);
          png[pos + 2] = (byte) (colorTabla[t][3] & 0xff);
        }

        // The CRC covers the 4-byte type plus the l data bytes, hence start i + 4 and length l +
        // 4; decoders reject a chunk whose stored CRC no longer matches its bytes.
        long crc = SSFunctions.getCRC32(png, i + 4, l + 4);
        // The CRC sits right after the data and is stored big-endian.
        int crcPos = i + 8 + l;
        png[crcPos + 0] = (byte) ((~0xffffffL & crc) >> 24);
        png[crcPos + 1] = (byte) ((0xff0000L & crc) >> 16);
        png[crcPos + 2] = (byte) ((0xfff00L & crc) >> 8);
        png[crcPos + 3] = (byte) (0xffL & crc);

        // Only the first PLTE chunk found is changed.
        return true;
      }
      else
      {
        //Saltar el chunk actual (longitud, tipo, datos y CRC)
        i = i + 8 + l + 4;
      }
    }
    // Reached when no PLTE chunk exists, as in truecolour images, leaving png untouched.
    return false;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="changePNGPalette(byte[],int[])">
  public static boolean changePNGPalette(byte[] png, int[] colorTabla)
  {
    // Each int is unpacked from the top byte down as index, red, green, blue: 0x05FF8000 becomes
    // {5, 255, 128, 0}.
    short[][] colorTabla2 = new short[colorTabla.length][4]; //La posición 0 contendra el número de color

    for (int i = 0; i < colorTabla.length; i++)
    {
      int color = colorTabla[i];
      colorTabla2[i][0] = (short) ((color >> 24) & 0xff);
      colorTabla2[i][1] = (short) ((color >> 16) & 0xff);
      colorTabla2[i][2] = (short) ((color >> 8) & 0xff);
      colorTabla2[i][3] = (short) (color & 0xff);
    }

    return changePNGPalette(png, colorTabla2);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getResourceAsByteArray(String)">
  public static byte[] getResourceAsByteArray(String pathName)
  {
    // The resource is copied in 64-byte reads into a growing buffer.
    byte[] buffer = new byte[64];
    byte[] array = null;
    try
    {

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // A missing resource gives a null stream here; the read below then throws and the catch
      // leaves array null.
      DataInputStream in = new DataInputStream(SSFunctions.class.getResourceAsStream(pathName));
      int b;
      while ((b = in.read(buffer)) != -1)
        out.write(buffer, 0, b);

      array = out.toByteArray();

      in.close();
      out.close();
    }
    catch (Exception e)
    {
    }

    // null on any failure; an empty resource gives an empty array.
    return array;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getResourceAsStream(String)">
  public static DataInputStream getResourceAsStream(String pathName)
  {
    DataInputStream inputStream = null;
    try
    {
      InputStream in = SSFunctions.class.getResourceAsStream(pathName);
      // Only wraps a stream that exists, so a missing resource returns null without an exception.
      if (in != null)
        inputStream = new DataInputStream(in);
    }
    catch (Exception e)
    {
    }

    return inputStream;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="seno(int)">
  public static int seno(int a)
  {
    // Angles are reduced to 0 to 359 degrees before the quadrant is chosen.
    int o = Math.abs(a);
    if (o >= 360)
      o = o % 360;

    if (o <= 90)
      return SSFunctions.seno[o];
    else
    {
      // Second quadrant mirrors the first: seno(120) reads seno[60] and gives 8660.
      if (o > 90 && o <= 180)
        return SSFunctions.seno[90 - (o - 90)];
      else
      {
        // Third and fourth quadrants repeat the first two with the sign flipped: seno(210) gives
        // -seno[30] = -5000 and seno(300) gives -seno[60] = -8660.
        if (o > 180 && o <= 270)
          return -SSFunctions.seno[o - 180];
        else
          return -SSFunctions.seno[360 - o];
      }
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="coseno(int)">
  public static int coseno(int a)
  {
    int o = Math.abs(a);
    if (o >= 360)
      o = o % 360;

    if (o <= 90)
    {
      // Cosine comes from seno of a shifted angle: coseno(60) is seno(30), 5000.
      return SSFunctions.seno(90 - o);
    }
    else
    {
      // coseno(120) is -seno(30), -5000.
      if (o > 90 && o <= 180)
        return -SSFunctions.seno(o - 90);
      else
      {
        // Here the shifted angle lands past 180, so seno's own sign handling matters: coseno(240)
        // calls seno(210) and gets -5000, while coseno(300) calls seno(330), which returns -5000,
        // and the negation turns that into 5000.
        if (o > 180 && o <= 270)
          return SSFunctions.seno(270 - (o - 180));
        else
          return -SSFunctions.seno(360 - (o - 270));
      }
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="tangente(int)">
  public static int tangente(int a)
  {
    // Both results share the 10000 scale, so the division cancels it and truncates toward zero:
    // tangente(45) is 7071 / 7071 = 1 and tangente(30) is 5000 / 8660 = 0. At 90 and 270 coseno
    // returns 0 and the division throws ArithmeticException.
    return SSFunctions.seno(a) / SSFunctions.coseno(a);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="pow(int,int)">
  public static int pow(int x, int y)
  {
    // Repeated multiplication: pow(2, 10) multiplies ten times to 1024. Any y of 0 or below
    // returns 1, and results past the int range wrap around.
    int z = 1;

    if (y != 0)
    {
      for (int i = 0; i < y; i++)
      {
        z = z * x;
      }
      return z;
    }
    return z;
  }
  // </editor-fold>

  // Load
  // <editor-fold defaultstate="collapsed" desc="loadLang(String)">
  public static final String[] loadLang(String archivoLang)
  {
    int l, i, n, q;

    // A missing resource leaves buffer null, and the length check below then throws
    // NullPointerException.
    byte[] buffer = SSFunctions.getResourceAsByteArray(archivoLang);
    // Lines are counted as LF bytes plus one, so a trailing LF yields a final empty string and
    // CR-only line breaks are not counted.
    l = 1;
    for (i = 0; i < buffer.length; i++)
      if (buffer[i] == 10)
        l++;
    String[] lang = new String[l];

    q = 0;
    for (i = 0; i < l; i++)
    {
      n = q;
      // A line ends at the first LF or CR, or at the end of the buffer.
      while (n < buffer.length && buffer[n] != (byte) 0x0A && buffer[n] != (byte) 0x0D)
      {
        if ((buffer[n] & 0xff) == CHARACTER_ENTER) // 0xFFFD = 65533
          buffer[n] = 0x0A;
        n++;
      }
      // Bytes decode with the platform default encoding.
      lang[i] = new String(buffer, q, n - q);
      // Skips the terminator, and after a CR one more byte, so CRLF counts as one break: for
      // "ab\r\ncd" the first line stops at index 2, q moves to 4, and the second line is "cd".
      q = n + 1;
      if (n < buffer.length)
        if (buffer[n] == (byte) 0x0D)
          q++;
    }

    return lang;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="loadLangUnicode(DataInputStream,int)">
  public static final String[] loadLangUnicode(DataInputStream lang, int l)
  {
    int i;
    // Entries not reached because of an IOException stay null.
    String[] s = new String[l];

    try
    {
      String s2;
      for (i = 0; i < l; i++)
      {
        // Each entry is a length-prefixed modified UTF-8 string as DataInputStream.readUTF reads
        // it, so exactly l strings must follow in the stream.
        s2 = lang.readUTF();
        // U+FFFD marks a line break inside an entry.
        s[i] = SSFunctions.replace(s2, "\uFFFD", "\n");
      }
      // The caller's stream is closed only after all l strings were read.
      lang.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return s;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="loadLang(DataInputStream,int)">
  public static final String[] loadLang(DataInputStream lang, int l)
  {
    int i;
    String[] s = new String[l];
    byte ff;

    // One buffer is reused, and reset clears it for each line.
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    for (i = 0; i < l; i++)
    {
      out.reset();
      try
      {
        ff = lang.readByte();
        // Reads up to LF or CR; the terminator itself is not stored.
        while (ff != (byte) 0x0A && ff != (byte) 0x0D)
        {
          if ((ff & 0xff) == CHARACTER_ENTER) // 0xFFFD = 65533
            ff = 0x0A;
          out.write(ff);
          ff = (byte) lang.readUnsignedByte();
        }
        s[i] = new String(out.toByteArray(), 0, out.size());
        // A CR is taken as the start of CRLF, so the following byte is consumed as the LF.
        if (ff == (byte) 0x0D)
          ff = lang.readByte();
      }
      catch (EOFException eofe)
      {
        // <editor-fold defaultstate="collapsed" desc="EOFException">
        s[i] = new String(out.toByteArray(), 0, out.size());
        // </editor-fold>
      }
      catch (IOException ioe)
      {
      }

    }
    // When input ends early, the line in progress keeps the bytes read so far and every later
    // entry becomes an empty string; any other IOException leaves that entry null.
    return s;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="deleteRecordStore(String)">
  public static void deleteRecordStore(String rsn)
  {
    try
    {
      // Passing true creates the store if absent, so this empties the store rather than removing
      // it; errors are ignored.
      RecordStore db = RecordStore.openRecordStore(rsn, true);
      RecordEnumeration re = db.enumerateRecords(null, null, false);
      while (re.hasNextElement())
      {
        db.deleteRecord(re.nextRecordId());
      }
      db.closeRecordStore();
    }
    catch (Exception e)
    {
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="store(String,ByteArrayOutputStream)">
  public static void store(String rsn, ByteArrayOutputStream out)
  {
    try
    {
      // All earlier records are deleted first, so the store ends up holding just this one record,
      // which load later reads back.
      RecordStore db = RecordStore.openRecordStore(rsn, true);
      RecordEnumeration re = db.enumerateRecords(null, null, false);
      while (re.hasNextElement())
      {
        db.deleteRecord(re.nextRecordId());
      }
      byte b[] = out.toByteArray();
      db.addRecord(b, 0, b.length);
      db.closeRecordStore();
      // Closing a ByteArrayOutputStream has no effect, so out still holds its bytes for the
      // caller.
      out.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="load(String)">
  public static DataInputStream load(String rsn)
  {
    DataInputStream in = null;
    try
    {
      // false means a missing store throws here, and the method returns null.
      RecordStore db = RecordStore.openRecordStore(rsn, false);
      RecordEnumeration re = db.enumerateRecords(null, null, false);
      // Reads only the first record the enumeration returns; an empty store throws here and also
      // yields null.
      ByteArrayInputStream bin = new ByteArrayInputStream(re.nextRecord());
      // nextRecord returned a copy of the bytes, so the store can be closed before the stream is
      // handed back.
      db.closeRecordStore();
      in = new DataInputStream(bin);
    }
    catch (Exception e)
    {
    }
    return in;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getTimeText(long)">
  public static String getTimeText(long ms)
  {
    StringBuffer sb = new StringBuffer();
    // Whole seconds, truncated: 125999 ms gives 125 s, 2 minutes and 5 seconds, "02:05"; minutes
    // are not capped at 59, so 6000000 ms gives "100:00".
    long tl = ms / 1000;
    int i = (int) tl / 60;
    if (i < 10)
      sb.append("0");
    sb.append(i);
    sb.append(':');
    int s = (int) tl - (i * 60);
    if (s < 10)
      sb.append("0");
    sb.append(s);
    return sb.toString();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="replace(String,String,String)">
  public static String replace(String target, String tag, String rep)
  {
    int target_len = target.length();

    // An empty target or an empty tag returns target unchanged; an empty tag would otherwise match
    // at index 0 on every pass.
    if (target_len == 0)
      return target;

    int taglen = tag.length();

    if (taglen == 0)
      return target;

    StringBuffer sb = new StringBuffer();
    int n = target.indexOf(tag);

    // Each pass copies the text before the match plus rep, then drops everything through the
    // match: replace("a-b-c", "-", "+") gives "a+b+c". Matches do not overlap and rep is never
    // searched again.
    while (n != -1)
    {
      if (n != 0)
      {
        sb.append(target.substring(0, n) + rep);
      }
      else
      {
        sb.append(rep);
      }
      target = target.substring(n + taglen);
      n = target.indexOf(tag);
    }
    sb.append(target);
    return sb.toString();
  }
  // </editor-fold>

}
