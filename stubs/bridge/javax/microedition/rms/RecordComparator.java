// Stand-in for the J2ME-to-Android bridge library: the MIDP RecordComparator (nothing calls its methods).
package javax.microedition.rms;

public interface RecordComparator {
}
