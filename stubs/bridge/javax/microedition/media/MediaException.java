// Stand-in for the J2ME-to-Android bridge library: the MMAPI MediaException.
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException(String message) {
		super(message);
	}
}
