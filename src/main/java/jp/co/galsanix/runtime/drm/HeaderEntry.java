package jp.co.galsanix.runtime.drm;

// Class for a single entry in DrmHeader.
final class HeaderEntry {
	final DrmHeader owner;
	

	public HeaderEntry(DrmHeader header, long offset, byte[] hash) {
		this.owner = header;
		this.offset = offset;
		// The hash array is stored as given, not copied.
		this.hash = hash;
	}

	public long offset;
	public byte[] hash;
}
