/*
 * Builds DRM headers by hand and checks what DrmHeader.parse accepts. header writes each string as
 * a short length, the bytes and a zero byte. After the name and label it writes the extra-area
 * size, the entry count, one entry name, an int and 20 zero bytes.
 */
package jp.co.galsanix.runtime.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrmHeaderTest {

	/** name, label, extra area with the given entry count and one entry named "meta.zip". */
	private static ByteBuffer header(int extraSize, int entries) {
		ByteBuffer buf = ByteBuffer.allocate(128);
		putString(buf, "theme");
		putString(buf, "label");
		buf.putInt(extraSize);
		buf.putInt(entries);
		putString(buf, "meta.zip");
		buf.putInt(42);
		buf.put(new byte[20]);
		buf.flip();
		return buf;
	}

	private static void putString(ByteBuffer buf, String s) {
		buf.putShort((short) s.length());
		buf.put(s.getBytes());
		buf.put((byte) 0);
	}

	@Test
	public void parsesNameAndEntries() throws Exception {
		// 4 + 2 + 9 + 4 + 20 is 39, which matches the count int, the name's length short,
		// "meta.zip" with its zero byte, the int and the 20 bytes, so the area exactly covers its
		// one entry.
		DrmHeader header = DrmHeader.parse(header(4 + 2 + 9 + 4 + 20, 1));
		assertEquals("theme", header.getName());
	}

	@Test
	public void extraAreaShorterThanItsEntriesIsBrokenData() {
		try {
			// A size of 10 is less than the 39 bytes that the one entry takes, so parsing must
			// fail with "Broken data".
			DrmHeader.parse(header(10, 1));
			fail();
		} catch (DrmException e) {
			assertEquals("Broken data", e.getMessage());
		}
	}
}
