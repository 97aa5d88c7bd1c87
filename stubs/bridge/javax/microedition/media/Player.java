// Stand-in for the J2ME-to-Android bridge library: the MMAPI Player.
package javax.microedition.media;

public interface Player {
	/** The MMAPI (JSR-135) state numbers. */
	int CLOSED = 0, UNREALIZED = 100, REALIZED = 200, PREFETCHED = 300, STARTED = 400;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void deallocate();

	void close();

	void setLoopCount(int count);

	int getState();

	Control getControl(String type);
}
