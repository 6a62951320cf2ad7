package jp.co.galsanix.drm;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.zip.Inflater;

/**
 * random access to a zip archive file, shared by the entry streams
 * (ZipRangeStream for stored data, ZipInflaterStream for deflated data)
 */
final class ZipRA
{
	/**
	 * guards arc_reader; streams hold it while they seek and read
	 */
	final Object		lock = new Object();
	/**
	 * reader of the archive file
	 */
	final Reader		arc_reader;
	/**
	 * inflaters released by closed streams, for reuse
	 */
	private final ArrayList	inflaters = new ArrayList();
	/**
	 * set when archive is closed
	 */
	private boolean		closed;
	
	/**
	 * constructor
	 * @param	file	the zip archive file
	 */
	public ZipRA(File file) throws IOException
	{
		arc_reader = new Reader(new RandomAccessFile(file, "r"));
		closed = false;
	}
	
	/**
	 * throw if the archive is closed
	 */
	final void ensureValid() throws IOException
	{
		if (closed)
			throw new IOException("archive is closed");
	}
	
	/**
	 * get an inflater for raw deflate data, reusing a released one if any
	 * @return	the inflater
	 */
	final Inflater getInflater()
	{
		synchronized (inflaters)
		{
			if (!inflaters.isEmpty())
				return (Inflater)inflaters.remove(inflaters.size() - 1);
		}
		return new Inflater(true);
	}
	
	/**
	 * give back an inflater of a closed stream
	 * @param	inf		the inflater
	 */
	final void releaseInflater(Inflater inf)
	{
		inf.reset();
		synchronized (inflaters)
		{
			if (closed)
				inf.end();
			else
				inflaters.add(inf);
		}
	}
	
	/**
	 * close archive file and release inflaters
	 */
	public final void close() throws IOException
	{
		synchronized (inflaters)
		{
			if (closed)
				return;
			closed = true;
			for (int i = 0; i < inflaters.size(); i++)
				((Inflater)inflaters.get(i)).end();
			inflaters.clear();
		}
		synchronized (lock)
		{
			arc_reader.file.close();
		}
	}
	
	/**
	 * file reader with tell/seek
	 */
	static final class Reader
	{
		final RandomAccessFile	file;
		
		Reader(RandomAccessFile file)
		{
			this.file = file;
		}
		
		/**
		 * @return	current file position
		 */
		final long tell() throws IOException
		{
			return file.getFilePointer();
		}
		
		/**
		 * move file position
		 * @param	offset	byte offset
		 * @param	whence	0 from start, 1 from current position, 2 from end
		 */
		final void seek(long offset, int whence) throws IOException
		{
			if (whence == 1)
				offset += file.getFilePointer();
			else if (whence == 2)
				offset += file.length();
			file.seek(offset);
		}
		
		final int read(byte[] b, int off, int len) throws IOException
		{
			return file.read(b, off, len);
		}
	}
}
