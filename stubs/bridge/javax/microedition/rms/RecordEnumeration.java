// Stand-in for the J2ME-to-Android bridge library: the MIDP RecordEnumeration.
package javax.microedition.rms;

public interface RecordEnumeration {
	boolean hasNextElement();

	int nextRecordId() throws RecordStoreException;

	byte[] nextRecord() throws RecordStoreException;
}
