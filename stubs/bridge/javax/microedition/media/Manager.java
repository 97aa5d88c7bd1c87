// Stand-in for the J2ME-to-Android bridge library: the MMAPI Manager, players backed by Android's MediaPlayer.
package javax.microedition.media;

import j2ab.android.media.AndroidPlayer;
import java.io.IOException;
import java.io.InputStream;

public class Manager {
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		return new AndroidPlayer(stream, type);
	}
}
