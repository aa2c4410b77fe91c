package pelleVo;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Wraps a stream, such as a zip entry's, so that closing the reader on top of it leaves the wrapped
 * stream open for the next entry.
 */
public class UncloseableInputStream extends FilterInputStream {

	public UncloseableInputStream(InputStream in) {
		super(in);
	}

	@Override
	public void close() {
		// the wrapped stream stays open
	}
}
