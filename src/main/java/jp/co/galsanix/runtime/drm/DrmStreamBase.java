/*
 * Converts key bytes for storage: a binary key is copied, while PEM text has its framing lines
 * dropped and the rest Base64-decoded.
 */
package jp.co.galsanix.runtime.drm;

import java.io.UnsupportedEncodingException;

import jp.co.galsanix.drm.Base64Decoder;

/*
	DRMストリーム共通処理
*/
public abstract class DrmStreamBase extends DrmConstants {

	/**
	 * 鍵データを保持用の形式に変換します。
	 * PEM形式("-----BEGIN")の鍵はBase64部分をデコードし、それ以外はそのままコピーします。
	 * @param keyData 鍵データ
	 * @return 変換後の鍵（呼び出し元の配列とは別の配列）。変換できない場合はnull。
	 */
	static byte[] convertKey(byte[] keyData) {
		if ((keyData == null) || (keyData.length == 0)) {
			return null;
		}

		String text;
		try {
			// ISO-8859-1 maps every byte to one char, so a binary key passes the prefix test
			// without decoding errors.
			text = new String(keyData, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return null;
		}

		if (!text.startsWith("-----BEGIN")) {
			/* バイナリ鍵はコピーして保持する */
			byte[] copy = new byte[keyData.length];
			System.arraycopy(keyData, 0, copy, 0, keyData.length);
			return copy;
		}

		/* PEMの枠行("-----"で始まる行)を除いた本文をBase64デコードする */
		StringBuilder body = new StringBuilder();
		// Splits on LF or CRLF, and each kept line is trimmed so spaces do not reach the decoder.
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			if (!lines[i].startsWith("-----")) {
				body.append(lines[i].trim());
			}
		}

		byte[] decoded = new Base64Decoder().doFinal(body.toString());
		// Zero decoded bytes give null.
		return (decoded.length != 0) ? decoded : null;
	}

	DrmStreamBase() { }
}
