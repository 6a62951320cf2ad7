package jp.co.galsanix.drm;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

final class ZipInflaterStream extends InflaterInputStream
{
	final ZipRA		archive;
	/**
	 * set when stream is closed
	 */
	private boolean		closed;
	/**
	 * set when all input data is read
	 */
	private boolean		eof;
	
	/**
	 * constructor
	 * @param	ra		the target random access
	 * @param	is		input stream to use
	 * @param	inf		inflater to use
	 */
	public ZipInflaterStream(ZipRA ra, InputStream is, Inflater inf) throws IOException
	{
		super(is, inf);
		archive = ra;
		archive.ensureValid();
		closed = false;
		eof = false;
	}
	
	/**
	 * close stream and release inflater
	 */
	public final void close() throws IOException
	{
		if (!closed)
		{
			closed = true;
			archive.releaseInflater(inf);
			super.close();
		}
	}
	
	/**
	 * refill the input buffer; at end of input feed a single dummy byte once,
	 * then throw EOFException on the next call
	 * @see java.util.zip.InflaterInputStream#fill()
	 */
	protected final void fill() throws IOException
	{
		if (eof)
			throw new EOFException();
		
		len = in.read(buf, 0, buf.length);
		if (len < 0)
		{
			// store dummy byte
			buf[0] = 0;
			len = 1;
			// mark EOF
			eof = true;
		}
		
		inf.setInput(buf, 0, len);
	}
}
