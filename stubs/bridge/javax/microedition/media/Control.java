// Stand-in for the J2ME-to-Android bridge library: the MMAPI Control.
package javax.microedition.media;

public interface Control {
}
