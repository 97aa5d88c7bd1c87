// Stand-in for the J2ME-to-Android bridge library: an MMAPI Player playing through android.media.MediaPlayer.
package j2ab.android.media;

import android.app.Activity;
import android.media.MediaPlayer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class AndroidPlayer implements Player {
	public MediaPlayer mp;
	private final byte[] data;
	private volatile int state = REALIZED;
	private boolean loop;

	/** Reads the stream and prepares a MediaPlayer on a copy of it (state PREFETCHED). */
	public AndroidPlayer(InputStream stream, String type) throws IOException, MediaException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = stream.read(buf)) != -1;)
			out.write(buf, 0, n);
		data = out.toByteArray();
		prefetch();
	}

	public void realize() {
	}

	public void prefetch() throws MediaException {
		if (state != REALIZED)
			return;
		File file = null;
		try {
			// The MediaPlayer plays a file: a temporary copy, deleted once prepared (it keeps it open).
			Activity a = MIDlet.DEFAULT_ACTIVITY;
			file = File.createTempFile("player", ".mid", a == null ? null : a.getCacheDir());
			try (OutputStream out = new FileOutputStream(file)) {
				out.write(data);
			}
			mp = new MediaPlayer();
			mp.setDataSource(file.getPath());
			mp.prepare();
			mp.setLooping(loop);
			mp.setOnCompletionListener(m -> state = PREFETCHED);
			state = PREFETCHED;
		} catch (Exception e) {
			if (mp != null)
				mp.release();
			throw new MediaException(e.getMessage());
		} finally {
			if (file != null)
				file.delete();
		}
	}

	public void start() throws MediaException {
		prefetch();
		try {
			mp.start();
			state = STARTED;
		} catch (Exception e) {
			throw new MediaException(e.getMessage());
		}
	}

	public void stop() throws MediaException {
		if (state != STARTED)
			return;
		try {
			mp.pause();
			mp.seekTo(0);
			state = PREFETCHED;
		} catch (Exception e) {
			throw new MediaException(e.getMessage());
		}
	}

	public void deallocate() {
		if (state == PREFETCHED || state == STARTED) {
			mp.release();
			state = REALIZED;
		}
	}

	public void close() {
		deallocate();
		mp = null;
		state = CLOSED;
	}

	/** -1 loops for ever; the MediaPlayer only loops or not, so any count above 1 loops too. */
	public void setLoopCount(int count) {
		loop = count == -1 || count > 1;
		if (state == PREFETCHED || state == STARTED)
			mp.setLooping(loop);
	}

	public int getState() {
		return state;
	}

	public Control getControl(String type) {
		if (!type.endsWith("VolumeControl"))
			return null;
		return (VolumeControl) level -> {
			level = Math.max(0, Math.min(100, level));
			mp.setVolume(level / 100f, level / 100f);
			return level;
		};
	}
}
