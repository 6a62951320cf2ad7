package jp.co.galsanix.drm;

import java.util.zip.ZipEntry;

final class IndexedZipEntry extends ZipEntry
{
	private int			index = -1;
	
	/**
	 * default constructor using given name
	 * @param	name	the entry name
	 */
	public IndexedZipEntry(String name)
	{
		super(name);
	}
	
	/**
	 * this class can be compared by its name for simply testing if contains specific file inside
	 */
	public final boolean equals(Object o)
	{
		if (o == null)
			return false;
		
		if (!(o instanceof IndexedZipEntry))
			return false;
		
		IndexedZipEntry ie = (IndexedZipEntry)o;
		return getName().equals(ie.getName());
	}
	
	/**
	 * necessary for some hashed containers
	 */
	public final int hashCode()
	{
		return getName().hashCode();
	}
	
	/**
	 * set sequential index
	 * @param	index	sequential index among zip entries
	 */
	final void setIndex(int index)
	{
		this.index = index;
	}
	
	/**
	 * get sequential index
	 * @return	sequential index among zip entries
	 */
	final int getIndex()
	{
		return this.index;
	}
}
