// Stand-in for the J2ME-to-Android bridge library: the MMAPI Player.
package javax.microedition.media;

public interface Player {
	/** The state numbers that the game's sound code reads (4: playing, 6: to realize, 3: to prefetch). */
	int CLOSED = 0, REALIZED = 3, STARTED = 4, PREFETCHED = 5, UNREALIZED = 6;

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
