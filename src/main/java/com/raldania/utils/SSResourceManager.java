package com.raldania.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads the resources (images, data, etc.) of a MIDlet.
 */
public class SSResourceManager
{

  private InputStream is;
  private byte[] resIndex;
  private int numFiles;
  private int lastIndex = -1;
  private String resNames[];
  private int resOffset[];
  private short resLength[];
  private static final String PACKAGE_NAME = "res";

  // <editor-fold defaultstate="collapsed" desc="getResource(String)">
  /**
   * Gets an unpacked resource in the game's root directory.
   * 
   * @param name The path and name of the resource to be loaded
   * @return A byte array with the contents of the resource, or null if an error occurs
   */
  public byte[] getResource(String name)
  {
    // The leading "/" resolves name from the JAR root. Any failure, including a missing resource,
    // returns null.
    byte[] buffer = new byte[64];
    byte[] array = null;
    try
    {

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      DataInputStream in = new DataInputStream(SSResourceManager.class.getResourceAsStream("/" + name));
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

    return array;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getImage(String)">
  /**
   * Loads an image resource, or returns null if an error occurs.
   */
  public Image getImage(String resName)
  {
    Image i = null;
    try
    {
      // Only IOException is caught; other exceptions reach the caller.
      i = Image.createImage(resName);
    }
    catch (IOException e)
    {
      // Nothing to do
    }
    return i;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getResourceAsStream(String)">
  /**
   * Loads a resource as a stream.
   * 
   * @param name The path and name of the resource to be loaded
   * @return A DataInputStream object associated with the resource loaded, or null if an error
   * occurs
   */
  public DataInputStream getResourceAsStream(String name)
  {
    DataInputStream inputStream = null;
    try
    {
      // name is passed unchanged, so a relative name resolves against this class's package, unlike
      // getResource.
      InputStream in = this.getClass().getResourceAsStream(name);
      if (in != null)
        inputStream = new DataInputStream(in);
    }
    catch (Exception e)
    {
    }
    return inputStream;
  }
  // </editor-fold>

}
