/*
 * Encodes bytes as Base64 text, taking up to three bytes at a time as one 24-bit value and writing
 * four 6-bit table characters for each group.
 */
package jp.co.galsanix.runtime.drm;

/*
	Base64エンコーダ（jp.co.galsanix.drm.Base64Decoder の逆変換、標準アルファベットと'='パディング）
*/
public final class DrmDecryptor {
	private static final char[] TABLE =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * データをBase64文字列に変換します。
	 * @param data 変換するデータ。nullの場合は空文字列を返します。
	 * @return Base64文字列
	 */
	public final String doFinal(byte[] data) {
		if (data == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder(((data.length + 2) / 3) * 4);

		for (int i = 0; i < data.length; i += 3) {
			int rest = data.length - i;
			int b = (data[i] & 0xff) << 16;
			if (rest > 1) { b |= (data[i + 1] & 0xff) << 8; }
			if (rest > 2) { b |= (data[i + 2] & 0xff); }

			sb.append(TABLE[(b >>> 18) & 0x3f]);
			sb.append(TABLE[(b >>> 12) & 0x3f]);
			// With 5 bytes the second group has rest 2, so it gives three characters and one '='.
			// That makes 8 in all, the capacity (5+2)/3*4.
			sb.append((rest > 1) ? TABLE[(b >>> 6) & 0x3f] : '=');
			sb.append((rest > 2) ? TABLE[b & 0x3f] : '=');
		}

		return sb.toString();
	}
}
