package jp.co.galsanix.runtime.drm;

/*
	E4ファイル要素の部分情報（オフセット、長さ、暗号化タイプ）
*/
final class AcDRME4PartInfo implements Comparable {
	final long offset;		/* 要素内オフセット */
	final long length;		/* 部分の長さ */
	final long encode;		/* 暗号化タイプ (E4_PLN_TYPE, E4_AES_TYPE, E4_SCR_TYPE) */

	AcDRME4PartInfo(long offset, long length, long encode) {
		this.offset = offset;
		this.length = length;
		this.encode = encode;
	}

	/**
	 * Overlapping ranges compare equal, so a probe of length 1 finds the part holding that
	 * offset; other parts are ordered by offset, then by length.
	 */
	public final int compareTo(Object o) {
		AcDRME4PartInfo other = (AcDRME4PartInfo)o;

		if ((offset < other.offset + other.length) && (other.offset < offset + length)) {
			return 0;
		}
		if (offset != other.offset) {
			return (offset < other.offset) ? -1 : 1;
		}
		return (length < other.length) ? -1 : ((length == other.length) ? 0 : 1);
	}
}
