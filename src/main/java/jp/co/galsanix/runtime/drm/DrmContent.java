/*
 * Reads one piece of DRM content from a stream. The header is parsed once on demand and cached,
 * and openStream() then returns the body as a stream limited to the size the header gives. The
 * header's type picks the key: the content key set on this object, plus the secret key, setup code
 * or RSA keys held by the shared AcDRMUtil. The stream is consumed in order, so only one body
 * stream can be opened.
 */
package jp.co.galsanix.runtime.drm;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/*
	DRMコンテンツ（RO チャンク + 任意のADEヘッダ + E1 本体）を読むクラス

	Data by E2 type: PLAIN as is; AES, AES2, AES3 AES/ECB/PKCS5Padding with the content key
	(AES2: XOR the secret key, AES3: also XOR the setup code, both repeated over the key);
	RSA decrypted with the device private key, RSA2 with the server public key.
*/
public final class DrmContent extends DrmConstants {

	private final AcDRMUtil util;
	private BufferedInputStream stream;
	private DrmRawHeader header = null;
	private final KeyHolder key = new KeyHolder();
	/**
	 * Set as soon as openStream() gets past header reading, even if it then fails, so each object
	 * yields at most one body stream.
	 */
	private boolean opened = false;

	DrmContent(AcDRMUtil util, InputStream in) {
		this.util = util;
		this.stream = (in instanceof BufferedInputStream) ? (BufferedInputStream)in : new BufferedInputStream(in);
	}

	/**
	 * コンテンツ鍵を設定します。
	 * @return 鍵が設定できた場合はtrue
	 */
	public final boolean setKey(byte[] keyData) {
		return key.setData(keyData);
	}

	/**
	 * ストリームを閉じ、鍵を消去します。
	 */
	public final void close() throws IOException {
		key.setData(null);
		header = null;
		if (stream != null) {
			// The field is cleared before closing, so later calls see the content as closed even
			// if close() throws.
			InputStream s = stream;
			stream = null;
			s.close();
		}
	}

	/**
	 * コンテンツの種類（ヘッダのコンテンツ名称）を取得します。
	 */
	public final String getHash() throws IOException, DrmException {
		return readHeader().getContentType();
	}

	/**
	 * 復号後のデータサイズを取得します。
	 */
	public final long length() throws IOException, DrmException {
		return readHeader().getSize();
	}

	/**
	 * 復号したデータのストリームを取得します。一度だけ開けます。
	 */
	public final InputStream openStream() throws IOException, DrmException {
		DrmRawHeader h = readHeader();
		if (opened) {
			throw new DrmException("Stream already opened", 1);
		}
		opened = true;

		long type = h.getType();
		long size = h.getSize();

		if (type == E2_PLAIN_TYPE) {
			return new RangeStream(stream, size);
		} else if ((type == E2_AES_TYPE) || (type == E2_AES2_TYPE) || (type == E2_AES3_TYPE)) {
			byte[] k = key.getData();
			if (k == null) {
				throw new DrmException("No content key", 11);
			}
			// Cloned so the XOR steps below change a working copy, and the stored content key
			// stays as set.
			k = (byte[])k.clone();
			if (type != E2_AES_TYPE) {
				byte[] secret = util.getSecretKey();
				if (secret == null) {
					throw new DrmException("No secret key", 11);
				}
				// xor repeats the mask over the key. With a 16-byte key and a 6-digit code, bytes
				// 0–5, 6–11 and 12–15 are XORed with code[0..5], code[0..5] and code[0..3].
				xor(k, secret);
				if (type == E2_AES3_TYPE) {
					byte[] code = util.getSetupCode();
					if (code == null) {
						throw new DrmException("No setup code", 11);
					}
					xor(k, code);
				}
			}
			try {
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
				// The cipher strips the padding, and RangeStream then stops after the header's
				// size even if more decrypted bytes follow.
				return new RangeStream(new CipherInputStream(stream, cipher), size);
			} catch (GeneralSecurityException e) {
				throw new DrmException("Encryption error", 11);
			} catch (IllegalArgumentException e) {
				throw new DrmException("Encryption error", 11);
			}
		} else if ((type == E2_RSA_TYPE) || (type == E2_RSA2_TYPE)) {
			byte[] k = (type == E2_RSA_TYPE) ? util.getPrivateKey() : util.getPublicKey();
			if (k == null) {
				throw new DrmException("No key", 11);
			}
			RsaCipher cipher = new RsaCipher();
			cipher.init((type == E2_RSA_TYPE) ? 4 : 2, k);	/* 秘密鍵/公開鍵による復号 */

			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// RSA bodies are read whole into memory and decrypted in one doFinal call. The AES
			// path instead decrypts as the caller reads.
			while ((len = stream.read(buffer)) > 0) {
				data.write(buffer, 0, len);
			}
			ByteBuffer input = ByteBuffer.wrap(data.toByteArray());
			ByteBuffer output = ByteBuffer.allocate(cipher.getOutputSize(input.remaining()));
			int count = cipher.doFinal(input, output);
			return new RangeStream(new ByteArrayInputStream(output.array(), 0, count), size);
		}

		// An unknown type still leaves opened set, so a retry reports the stream as already
		// opened.
		throw new DrmException("Unsupported encryption type", 1);
	}

	private DrmRawHeader readHeader() throws IOException, DrmException {
		if (header != null) {
			return header;
		}
		if (stream == null) {
			throw new IOException("Stream closed");
		}

		DrmFormat format = DrmFormat.open(stream);
		if (format instanceof DrmRawHeader) {
			header = (DrmRawHeader)format;
		} else {
			/* ADEヘッダの後に本体が続く */
			DrmRawHeader body = new DrmRawHeader();
			body.readBody(stream);
			header = body;
		}
		return header;
	}

	/**
	 * The mask must not be empty, since i % 0 throws ArithmeticException. The setup code never is,
	 * because setSetupCode rejects empty input.
	 */
	private static void xor(byte[] target, byte[] mask) {
		for (int i = 0; i < target.length; i++) {
			target[i] ^= mask[i % mask.length];
		}
	}

	/* 指定サイズまでしか読まないストリーム */
	private static final class RangeStream extends FilterInputStream {
		/**
		 * Bytes still allowed to be read; reads return -1 once this reaches 0, whatever the inner
		 * stream still holds.
		 */
		private long rest;

		RangeStream(InputStream in, long size) {
			super(in);
			rest = size;
		}

		public final int read() throws IOException {
			if (rest <= 0) {
				return -1;
			}
			int b = in.read();
			if (b >= 0) {
				rest--;
			}
			return b;
		}

		public final int read(byte[] b, int off, int len) throws IOException {
			if (rest <= 0) {
				return -1;
			}
			// The request is cut to rest, so a 4096-byte read with rest = 100 asks the inner
			// stream for 100 bytes. Because len is an int, the min always fits back into an int.
			int count = in.read(b, off, (int)Math.min(len, rest));
			if (count > 0) {
				rest -= count;
			}
			return count;
		}

		public final long skip(long n) throws IOException {
			long skipped = in.skip(Math.min(n, rest));
			if (skipped > 0) {
				rest -= skipped;
			}
			return skipped;
		}

		public final int available() throws IOException {
			return (int)Math.min(in.available(), rest);
		}

		public final boolean markSupported() {
			return false;
		}
	}
}
