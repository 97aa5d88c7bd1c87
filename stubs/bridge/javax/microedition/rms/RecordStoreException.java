// Stand-in for the J2ME-to-Android bridge library: the MIDP RecordStoreException.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
