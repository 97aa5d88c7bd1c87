/*
 * Plays MIDI resources through MMAPI Players kept in one static array, indexed by sound id and
 * sized from GameEngine.RES_MID_MAX when an SSMusic is constructed. loadSound fills a slot from
 * raw bytes, and playSound prepares and starts one slot at a time, first stopping whatever
 * currentMidi names. stopSound, isSound, setVolumeMidi and unloadSound act on a slot by index.
 * currentMidi and lastMidi record the sound started last and the one before it, and the WAV
 * methods return without acting on anything.
 */
package com.raldania.utils;

import com.raldania.juegohorca.GameEngine;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SSMusic
{

  /**
   * Static, so every instance shares it; constructing another SSMusic replaces it with an empty
   * array.
   */
  private static Player[] playersMidi = null;
  /**
   * Slot started most recently and not yet stopped through stopSound, or -1.
   */
  public static int currentMidi = -1;
  public static int lastMidi = -1;

  // <editor-fold defaultstate="collapsed" desc="Constructor">
  public SSMusic()
  {
    System.out.println("*** Sound() ***");

    // With no MIDI resources the array stays null, and playSound and stopSound return false for
    // every id.
    if (GameEngine.RES_MID_MAX != 0)
      playersMidi = new Player[GameEngine.RES_MID_MAX];
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="playSound(int,int)">
  public boolean playSound(int sonido, int veces)
  {
    // Valido el índice.
    if (sonido == -1)
      return false;
    else if (sonido >= GameEngine.RES_MID_MAX)
    {
      return false;
    }
    else
    {
      // Negative ids other than -1 pass the checks and fail on the array access; the catch turns
      // that into false, as it does for an empty slot.
      try
      {
        // The loop count is set only when switching sounds, so replaying the current sound keeps
        // its count. MMAPI rejects a count of 0, which also ends in false.
        if (currentMidi != sonido)
          playersMidi[sonido].setLoopCount(veces);

        // Estado STARTED: reproduciendo
        if ((currentMidi != -1) && (playersMidi[currentMidi].getState() == Player.STARTED))
        {
          if (currentMidi == sonido)
            return true;

          // stopSound also moves currentMidi into lastMidi and sets currentMidi to -1, so the
          // lastMidi update below is skipped in this case.
          this.stopSound(currentMidi);
        }

        // UNREALIZED falls through to REALIZED, so realize is always followed by prefetch.
        switch (playersMidi[sonido].getState())
        {
          case Player.UNREALIZED:
          {
            playersMidi[sonido].realize();
          }
          case Player.REALIZED:
          {
            playersMidi[sonido].prefetch();
            break;
          }
          // Players already prefetched or started need no preparation before start.
          default:
          {
            break;
          }
        }
        playersMidi[sonido].start();
        if (currentMidi != -1)
          lastMidi = currentMidi;
        currentMidi = sonido;
        return true;
      }
      catch (Exception e)
      {
        System.out.println("EXCEPTION: Sound.playMidi(): " + e.toString());
        return false;
      }
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="isSound(int)">
  public boolean isSound(int id)
  {
    boolean playing = false;
    try
    {
      // An out-of-range or empty slot reports not playing.
      playing = (playersMidi[id].getState() == Player.STARTED);
    }
    catch (Exception ex)
    {
    }
    return playing;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="isNull(int)">
  public boolean isNull(int id)
  {
    boolean isNull = true;
    try
    {
      // An out-of-range id also reports true.
      isNull = (playersMidi[id] == null);
    }
    catch (Exception ex)
    {
    }
    return isNull;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="stopSound(int)">
  public boolean stopSound(int sonido)
  {
    // Valido el índice.
    if (sonido == -1)
      return false;
    else if (sonido >= GameEngine.RES_MID_MAX)
      return false;
    else
    {
      try
      {
        if (playersMidi[sonido] == null)
        {
          return false;
        }
        else
        {
          // A paused or never-started player gives false and leaves currentMidi unchanged.
          if (playersMidi[sonido].getState() != Player.STARTED)
            return false;
          else
          {
            if (sonido != -1)
              playersMidi[sonido].stop();
            // Stopping any slot clears currentMidi, even when it names a different sound.
            lastMidi = currentMidi;
            currentMidi = -1;
            return true;
          }
        }
      }
      catch (Exception e)
      {
        System.out.println("EXCEPTION: Sound.stopMidi(): " + e.toString());
        return false;
      }
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="playWav(int,int)">
  public boolean playWav(int wav, int times)
  {
    // Returns true without playing anything.
    return true;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="stopWav(int)">
  public boolean stopWav(int sonido)
  {
    return true;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="setVolumeMidi(int,int)">
  public void setVolumeMidi(int sonido, int percent)
  {
    try
    {
      // percent is passed as the MMAPI level, which runs 0 to 100; errors, including an empty
      // slot, are only logged.
      VolumeControl vc = (VolumeControl) playersMidi[sonido].getControl("VolumeControl");
      if (vc != null)
      {
        vc.setLevel(percent);
      }
    }
    catch (Exception e)
    {
      System.out.println("EXCEPTION: Sound.setVolume(): " + e.toString());
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="setVolumeWav(int,int)">
  public void setVolumeWav(int sonido, int percent)
  {
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="loadSound(int,byte[])">
  public boolean loadSound(int id, byte[] data)
  {
    try
    {
      // MMAPI returns the player unrealized, so playSound realizes and prefetches it on first
      // play; loading into an occupied slot replaces its player.
      playersMidi[id] = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
      System.out.println("   Load sound id " + id);
      return true;
    }
    catch (IOException e)
    {
      System.out.println("Can't load sound id " + id);
      return false;
    }
    catch (MediaException e)
    {
      System.out.println("Media problem with sound id " + id);
      return false;
    }
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="unloadSound(int)">
  public boolean unloadSound(int sonido)
  {
    try
    {
      // Deallocate then close releases the player, but the closed Player stays in the slot, so
      // isNull still reports false for it.
      playersMidi[sonido].deallocate();
      playersMidi[sonido].close();

      return true;
    }
    catch (Exception e)
    {
      System.out.println("EXCEPTION: Sound.unloadSound(): " + e.toString());
      return false;
    }
  }
  // </editor-fold>

}
