package jp.co.galsanix.drm;

import java.io.IOException;
import java.io.InputStream;

final class ZipRangeStream extends InputStream
{
	final ZipRA		archive;
	private long	start, position, end;
	
	/**
	 * constructor
	 * @param	ra		the target random access
	 * @param	length	byte length of this stream on random access file
	 */
	public ZipRangeStream(ZipRA ra, long length) throws IOException
	{
		archive = ra;
		archive.ensureValid();
		synchronized (archive.lock)
		{
			start = archive.arc_reader.tell();
			position = start;
			end = start + length;
		}
	}

	public final int read() throws IOException
	{
		archive.ensureValid();
		byte[] data = new byte[1];
		int read = read(data, 0, 1);
		if (read < 0) return read;
		return 0xFF & data[0];
	}
	
	public final int read(byte[] b) throws IOException
	{
		return read(b, 0, b.length);
	}
	
	public final int read(byte[] b, int off, int len) throws IOException
	{
		archive.ensureValid();
		
		// about to reach end of range
		if (position >= end)
			return -1;
		
		// adjust length to not out of range
		int range_len = (int)Math.min(len, end - position);
		
		int read = 0;
		synchronized (archive.lock)
		{
			// reseek from start if slipped
			if (archive.arc_reader.tell() != position)
				archive.arc_reader.seek(position, 0);
			
			// read data
			read = archive.arc_reader.read(b, off, range_len);
		}
		if (read < 0)
		{
			end = position;
			return read;
		}
		position += read;
		return read;
	}
	
	public final long skip(long len) throws IOException
	{
		archive.ensureValid();
		
		// adjust skip length to not out of range
		len = Math.min(len, end - position);
		if (len > 0)
			position += len;
		return len;
	}
	
	public final int available() throws IOException
	{
		archive.ensureValid();
		
		/* always report nothing available */
		return 0;
	}
	
	public final void close()
	{
	}
}
