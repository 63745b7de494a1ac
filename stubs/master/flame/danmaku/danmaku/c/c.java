// Stand-in for the DanmakuFlameMaster library: stream utilities.
package master.flame.danmaku.danmaku.c;

import java.io.IOException;
import java.io.InputStream;

public class c {
	/** Closes the stream, ignoring null and errors. */
	public static void c(InputStream in) {
		if (in == null)
			return;
		try {
			in.close();
		} catch (IOException ignored) {
		}
	}
}
