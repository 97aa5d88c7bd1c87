// Stand-in for the J2ME-to-Android bridge library: the MMAPI VolumeControl.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
	/** Sets the volume, 0 to 100; returns the level set. */
	int setLevel(int level);
}
