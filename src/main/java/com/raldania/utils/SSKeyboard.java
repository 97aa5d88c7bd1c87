package com.raldania.utils;

import javax.microedition.lcdui.Canvas;

/**
 * Maneja los disparos de eventos de teclas.
 */
public class SSKeyboard
{

  /**
   * Ring buffer of BUFFER_SIZE events; evtType and evtKeys hold the same event at the same index.
   */
  private byte[] evtType = new byte[BUFFER_SIZE];
  private char[] evtKeys = new char[BUFFER_SIZE];
  private int posWrite = 0;
  private int posRead = 0;
  private boolean hasMoreKeys = false;
  public static final byte KEY_PRESSED = 0;
  public static final byte KEY_RELEASED = 1;
  /**
   * Static, so shared by all instances, and updated on presses only.
   */
  public static int lastKeyCode;
  private int lastEvent;
  private char lastKey;
  private static final int BUFFER_SIZE = 50;
  private static final String NUMBERS_CHARS = "0123456789*#";
  private static final String LETTERS_CHARS = "abcdefghijklmnopqrstuvwxyz";

  // Constante para indicar que no ha sido pulsada ninguna tecla.
  public static final char NO_KEY = (char) 0xFFFF;

  //<editor-fold defaultstate="collapsed" desc="Teclas">
  // Constantes de las teclas de función.
  public static final char LEFT_BUTTON = 0x00;
  public static final char RIGHT_BUTTON = 0x01;
  public static final char FIRE_BUTTON = 0x02;
  public static final char LEFT_ARROW = 0x03;
  public static final char RIGHT_ARROW = 0x04;
  public static final char UP_ARROW = 0x05;
  public static final char DOWN_ARROW = 0x06;
  //</editor-fold>

  // Codigos de tecla
  //<editor-fold defaultstate="collapsed" desc="CodigosTeclas">
  private static final int FIRE_BUTTON_CODE = -5;
  private static final int LEFT_ARROW_CODE = -3;
  private static final int RIGHT_ARROW_CODE = -4;
  public static final int UP_ARROW_CODE = -1;
  public static final int DOWN_ARROW_CODE = -2;
  public static final int LEFT_BUTTON_CODE = -6;
  public static final int RIGHT_BUTTON_CODE = -7;
  private static final int CLEAR_KEY_CODE = -8;
  //</editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getHasMoreKeys">
  public boolean getHasMoreKeys()
  {
    return hasMoreKeys;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getLastEvent">
  public int getLastEvent()
  {
    return lastEvent;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getLastKeyCode">
  public static int getLastKeyCode()
  {
    return lastKeyCode;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="nextChar">
  /**
   * Devuelve la siguiente tecla que ha sido pulsada o soltada
   *
   */
  public synchronized char nextChar()
  {
    if (!hasMoreKeys)
      return NO_KEY;
    else
    {
      // lastEvent records whether the returned char was pressed or released.
      lastEvent = evtType[posRead];
      lastKey = evtKeys[posRead++];

      if (posRead == BUFFER_SIZE)
        posRead = 0;
      // Equal indexes mean empty after a read; the flag is needed because they are also equal
      // after 50 unread writes.
      hasMoreKeys = (posRead != posWrite);

      return lastKey;
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="removeAllEvents">
  /**
   * Borra todos los eventos ocurridos.
   *
   */
  public synchronized void removeAllEvents()
  {
    // Drops pending events by moving the read index; slot contents stay as they were.
    posRead = posWrite;
    hasMoreKeys = false;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="addKey">
  private void addKey(byte type, char key)
  {
    // No space check: once 50 events are unread, posWrite reaches posRead and further writes
    // overwrite the oldest unread events.
    evtKeys[posWrite] = key;
    evtType[posWrite++] = type;

    if (posWrite == BUFFER_SIZE)
      posWrite = 0;

    hasMoreKeys = true;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="keyPressed">
  /**
   * Sincroniza el evento de la tecla pulsada
   *
   */
  public synchronized void keyPressed(int keyCode)
  {
    lastKeyCode = keyCode;
    // num is a position in NUMBERS_CHARS, 0-11, or -1 for other keys.
    int num = getNumericKeyForKeycode(keyCode);

    if (num < 'a')
    {
      if (num != -1)
      {
        addKey(KEY_PRESSED, NUMBERS_CHARS.charAt(num));
      }
      else
      {
        // Function keys map to chars 0x00-0x06, below '0', so they never clash with digit chars or
        // NO_KEY in the queue.
        char action = getActionByKeyCode(keyCode);
        if (action != NO_KEY)
        {
          addKey(KEY_PRESSED, action);
        }
      }
    }
    else
    {
      addKey(KEY_PRESSED, LETTERS_CHARS.charAt(num - 'a'));
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="keyReleased">
  /**
   * Sincroniza el evento de la tecla soltada
   *
   */
  public synchronized void keyReleased(int keyCode)
  {
    int num = getNumericKeyForKeycode(keyCode);

    if (num < 'a')
    {
      if (num != -1)
      {
        addKey(KEY_RELEASED, NUMBERS_CHARS.charAt(num));
      }
      else
      {
        char action = getActionByKeyCode(keyCode);
        if (action != NO_KEY)
        {
          addKey(KEY_RELEASED, action);
        }
      }
    }
    else
    {
      addKey(KEY_RELEASED, LETTERS_CHARS.charAt(num - 'a'));
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getNumericKeyForKeycode">
  /**
   * Devuelve la posicion en NUMBERS_CHARS de la tecla numerica, o -1 si no lo es
   *
   */
  private int getNumericKeyForKeycode(int keyCode)
  {
    // Returned positions must follow NUMBERS_CHARS: 10 is '*', 11 is '#'.
    switch (keyCode)
    {
      case Canvas.KEY_NUM0:
      {
        return 0;
      }
      case Canvas.KEY_NUM1:
      {
        return 1;
      }
      case Canvas.KEY_NUM2:
      {
        return 2;
      }
      case Canvas.KEY_NUM3:
      {
        return 3;
      }
      case Canvas.KEY_NUM4:
      {
        return 4;
      }
      case Canvas.KEY_NUM5:
      {
        return 5;
      }
      case Canvas.KEY_NUM6:
      {
        return 6;
      }
      case Canvas.KEY_NUM7:
      {
        return 7;
      }
      case Canvas.KEY_NUM8:
      {
        return 8;
      }
      case Canvas.KEY_NUM9:
      {
        return 9;
      }
      case Canvas.KEY_STAR:
      {
        return 10;
      }
      case Canvas.KEY_POUND:
      {
        return 11;
      }
      default:
      {
        return -1;
      }
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="getActionByKeyCode">
  /**
   * Traduce un codigo de tecla a su tecla de funcion, o NO_KEY si no lo es
   *
   */
  private char getActionByKeyCode(int keyCode)
  {
    switch (keyCode)
    {
      case LEFT_ARROW_CODE:
      {
        return LEFT_ARROW;
      }
      case RIGHT_ARROW_CODE:
      {
        return RIGHT_ARROW;
      }
      case UP_ARROW_CODE:
      {
        return UP_ARROW;
      }
      case DOWN_ARROW_CODE:
      {
        return DOWN_ARROW;
      }
      case FIRE_BUTTON_CODE:
      {
        return FIRE_BUTTON;
      }
      case LEFT_BUTTON_CODE:
      {
        return LEFT_BUTTON;
      }
      case RIGHT_BUTTON_CODE:
      {
        return RIGHT_BUTTON;
      }
      default:
      {
        return NO_KEY;
      }
    }
  }
  // </editor-fold>

}
