/*
 * Wraps an InputStream to read or skip an exact number of bytes, looping over short reads and
 * skips, and throws EOFException when the stream ends first.
 */
package jp.co.galsanix.runtime.drm;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
	DRMヘッダ等決められたサイズ内のデータを読み込むためのクラス
*/
public final class ExactReadStream extends FilterInputStream {
	public ExactReadStream(InputStream is) {
		super(is);
	}

	final void readFully(byte[] b) throws IOException {
		int offset = 0;
		int size = b.length;
		
		while (size > 0) {
			// A read may return fewer bytes than requested; the loop continues until the whole
			// range is filled.
			int count = in.read(b, offset, size);
			
			if (count < 0) {
				throw new EOFException();
			}

			size -= count;
			offset += count;
		}
	}
	
	final void readFully(byte[] b, int offset, int size) throws IOException {
		while (size > 0) {
			int count = in.read(b, offset, size);
			
			if (count < 0) {
				throw new EOFException();
			}

			size -= count;
			offset += count;
		}
	}
	
	final long skipFully(long skipSize) throws IOException {
		long totalSkipped = 0;
		
		while (skipSize > 0) {
			long skipped = in.skip(skipSize);

			// A zero skip does not prove the stream has ended, so a one-byte read is used to
			// decide.
			if (skipped == 0) {
				/* skipが進まない場合は1バイト読んで終端かを確認する */
				if (in.read() < 0) {
					throw new EOFException();
				}
				
				skipped = 1;
			}

			skipSize -= skipped;
			totalSkipped += skipped;
		}

		// On success this equals the requested count; zero or negative requests return 0.
		return totalSkipped;
	}
}
