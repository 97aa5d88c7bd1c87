// Stand-in for the J2ME-to-Android bridge library: the MIDP RecordStore, a directory with one file per record.
package javax.microedition.rms;

import android.app.Activity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import javax.microedition.midlet.MIDlet;

public class RecordStore {
	private final File dir;

	private RecordStore(File dir) {
		this.dir = dir;
	}

	/** The store <files dir or java.io.tmpdir>/rms/<name>, created when missing if create is set. */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		Activity a = MIDlet.DEFAULT_ACTIVITY;
		File root = a != null ? a.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
		File dir = new File(root, "rms/" + name);
		if (!dir.isDirectory()) {
			if (!create)
				throw new RecordStoreNotFoundException(name);
			if (!dir.mkdirs())
				throw new RecordStoreException("cannot create " + dir);
		}
		return new RecordStore(dir);
	}

	public void closeRecordStore() {
	}

	/** The record ids in ascending order. */
	private int[] ids() {
		String[] names = dir.list();
		int[] ids = new int[names.length];
		for (int i = 0; i < ids.length; i++)
			ids[i] = Integer.parseInt(names[i]);
		Arrays.sort(ids);
		return ids;
	}

	/** Stores a new record with the id after the highest one (1 when empty) and returns that id. */
	public int addRecord(byte[] data, int off, int len) throws RecordStoreException {
		int[] ids = ids();
		int id = ids.length == 0 ? 1 : ids[ids.length - 1] + 1;
		try (OutputStream out = new FileOutputStream(new File(dir, String.valueOf(id)))) {
			out.write(data, off, len);
		} catch (IOException e) {
			throw new RecordStoreException(e.getMessage());
		}
		return id;
	}

	public void deleteRecord(int id) throws RecordStoreException {
		if (!new File(dir, String.valueOf(id)).delete())
			throw new RecordStoreException("no record " + id);
	}

	private byte[] getRecord(int id) throws RecordStoreException {
		try (InputStream in = new FileInputStream(new File(dir, String.valueOf(id)))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RecordStoreException(e.getMessage());
		}
	}

	/** Walks the records present now in ascending id order; filter and comparator are ignored. */
	public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated) {
		final int[] ids = ids();
		return new RecordEnumeration() {
			private int next;

			public boolean hasNextElement() {
				return next < ids.length;
			}

			public int nextRecordId() throws RecordStoreException {
				if (next >= ids.length)
					throw new RecordStoreException("no more records");
				return ids[next++];
			}

			public byte[] nextRecord() throws RecordStoreException {
				return getRecord(nextRecordId());
			}
		};
	}
}
