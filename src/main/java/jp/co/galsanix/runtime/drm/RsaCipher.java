/*
 * Wraps a JCA RSA cipher with PKCS#1 padding so callers can stream data through it one block at a
 * time. init selects encryption or decryption with either a public (X.509) or a private (PKCS#8)
 * key and sizes an internal one-block buffer. update feeds the input block by block and carries a
 * short tail in that buffer to the next call; doFinal does the same and then also processes the
 * final partial block. init must succeed before the other methods are used; a failed init leaves
 * mode at 0.
 */
package jp.co.galsanix.runtime.drm;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/*
	RSA暗号/復号のための機能を提供するクラス
*/
public final class RsaCipher {

	/* モード定義 */
	private static final int ENCRYPT_PUBMODE	= 1;		/* 暗号化モード（公開鍵） */
	/**
	 * Callers pass one of these values to init; mode 0 means not initialised.
	 */
	private static final int DECRYPT_PUBMODE	= 2;		/* 復号モード（公開鍵） */
	private static final int ENCRYPT_SECMODE	= 3;		/* 暗号化モード（秘密鍵） */
	private static final int DECRYPT_SECMODE	= 4;		/* 復号モード（秘密鍵） */

	/* 暗号化モード切替用 */
	private int mode = 0;

	/* 暗号化/復号のためのオブジェクト */
	private Cipher cipher;

	/* 鍵を作るためのオブジェクト */
	private KeyFactory keyFactory;
	
	/* ブロックサイズ */
	private int blockSize;

	/* バッファ */
	private ByteBuffer buffer;

	public RsaCipher() throws DrmException {
		try {
			/* 暗号化/復号のためのオブジェクト */
			cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
			/* 鍵オブジェクトを作るためのオブジェクト */
			keyFactory = KeyFactory.getInstance("RSA");

		} catch (GeneralSecurityException e3) {
			// A missing algorithm or provider becomes error code 11.
			throw new DrmException("Encryption error", 11);
		}

	}
	
	public final void init(int cipherMode, byte[] key) throws DrmException {
		try {
			if (cipherMode == ENCRYPT_PUBMODE) {
				// 公開鍵による暗号化
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
				// The key bytes must be an X.509 SubjectPublicKeyInfo encoding.
				RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
				cipher.init(Cipher.ENCRYPT_MODE, pubKey);
				mode = cipherMode;
			} else if (cipherMode == DECRYPT_PUBMODE) {
				// 公開鍵による復号化
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
				RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
				cipher.init(Cipher.DECRYPT_MODE, pubKey);
				mode = cipherMode;
			} else if (cipherMode == ENCRYPT_SECMODE) {
				// 秘密鍵による暗号化
				PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
				// The key bytes must be a PKCS#8 encoding.
				RSAPrivateKey secKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
				cipher.init(Cipher.ENCRYPT_MODE, secKey);
				mode = cipherMode;
			} else if (cipherMode == DECRYPT_SECMODE) {
				// 秘密鍵による復号化
				PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
				RSAPrivateKey secKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
				cipher.init(Cipher.DECRYPT_MODE, secKey);
				mode = cipherMode;
			} else {
				// 暗号化/復号のために正しくないモードを指定した
				mode = 0;
				buffer = null;
				
				throw new DrmException("Encryption error", 11);
			}
			
			/* ブロックサイズの取得 */
			blockSize = cipher.getBlockSize();

			/* バッファのオブジェクト生成 */
			buffer = ByteBuffer.wrap(new byte[blockSize]);
			buffer.order(ByteOrder.LITTLE_ENDIAN);

		} catch (GeneralSecurityException e) {
			mode = 0;
			buffer = null;
			
			throw new DrmException("Encryption error", 11);
		}
		
	} // init

	/*
		入力サイズから出力に必要なおおよそのバッファサイズを取得します。
		
		発生しうる例外
			DrmException
	*/
	public final int getOutputSize(int inputRestSize) throws DrmException {

		/* 初期化されていない場合の処理 */
		if (mode == 0) {
			// Raised before any successful init and after a failed one.
			throw new DrmException("Encryption state error", 11);
		}

		/* 1パケットあたりの入力サイズ */
		int inPacketSize;
		/* 1パケットあたりの出力サイズ */
		int outPacketSize;
		
		if ((mode != ENCRYPT_PUBMODE) && (mode != ENCRYPT_SECMODE)) {
			/* 復号モードの場合、1ブロックあたりの出力はパディング分(11バイト)短くなる */
			inPacketSize = blockSize;
			// With a 128-byte block, 300 input bytes make 3 blocks, giving 3 × 117 = 351 when
			// decrypting and 3 × 139 = 417 when encrypting.
			outPacketSize = blockSize - 11;
	
		} else {
			/* 暗号化モードの場合、1ブロックあたりの出力を11バイト多めに見積もる */
			inPacketSize = blockSize;
			outPacketSize = blockSize + 11;
		}
		
		// Rounds up, so an input of 0 gives 0 blocks and a size of 0.
		int blocks = (inputRestSize / inPacketSize) + ((inputRestSize % inPacketSize != 0) ? 1 : 0);
		
		/* blocks個のブロックから最大でoutPacketSize*blocksのデータが生成される */
		return outPacketSize * blocks;
	}

	/*
		入力データを暗号化/復号します。
		結果は出力バッファに格納されます。
		1ブロックに満たないデータは一時バッファに保存され、
		次回の呼び出しで処理されます。

		発生しうる例外
			DrmException
	*/
	public final int update(ByteBuffer input, ByteBuffer output) throws DrmException {

		try {
			int count = 0;
			
			/* 入力データのステータスを取得 */
			int pos = input.position();
			int remaining = input.limit() - pos;
			
			/* 前の処理で保存したデータが残っているかをチェック */
			if (buffer.position() != 0) {
				// For example, with 128-byte blocks, 100 bytes buffered and 50 new bytes: 28
				// complete the block, it is processed, and the remaining 22 are buffered.
				int len = buffer.remaining();
				if (len > remaining) { len = remaining; }
			
				if (len > 0) {
					// Narrowing the limit makes put copy only len bytes; the input ends consumed
					// up to its original limit.
					input.limit(pos + len);
					buffer.put(input);
					pos += len;
					remaining -= len;
				}
			}

			/* 一時バッファ内に既に1ブロック分のデータが溜まっていたら処理 */
			if (buffer.remaining() == 0) {
				/*
					過不足ないデータなので読み込んだ分だけ
					flip()するのではなくバッファ全域を使う
				*/
				buffer.position(0);
				// The buffer is full here, so position 0 up to capacity covers exactly one block.
				count += cipher.doFinal(buffer, output);
				buffer.clear();
			}

			/* 
				入力データを1ブロックずつ処理し、
				1ブロックに満たない残りは一時バッファに保存する
			*/
			while (remaining > 0) {
				// The tail is saved for the next call and produces no output now.
				if (remaining < blockSize) {
					input.limit(pos + remaining);
					buffer.put(input);
					break;
				}
			
				input.limit(pos + blockSize);
				// Each block is a separate RSA operation; a ShortBufferException when output lacks
				// room becomes error code 11.
				count += cipher.doFinal(input, output);
				remaining -= blockSize;
				pos += blockSize;
			}
			
			// Total bytes written to output by this call.
			return count;

		} // try

		catch (GeneralSecurityException e) {
			throw new DrmException("Encryption error", 11);
		}

	}

	/*
		入力データを暗号化/復号し、一時バッファに残った
		データも含めて処理を完了します。
		結果は出力バッファに格納されます。

		発生しうる例外
			DrmException
	*/
	public final int doFinal(ByteBuffer input, ByteBuffer output) throws DrmException {

		try {
			int count = 0;
			
			/* 入力データのステータスを取得 */
			int pos = input.position();
			int remaining = input.limit() - pos;
			
			/* 前の処理で保存したデータが残っているかをチェック */
			if (buffer.position() != 0) {
				int len = buffer.remaining();
				if (len > remaining) { len = remaining; }
			
				if (len > 0) {
					input.limit(pos + len);
					buffer.put(input);
					pos += len;
					remaining -= len;
				}
			}

			/* 一時バッファ内に既に1ブロック分のデータが溜まっていたら処理 */
			if (buffer.remaining() == 0) {
				// With the buffer full, flip also covers the whole block.
				buffer.flip();
				count += cipher.doFinal(buffer, output);
				buffer.clear();
			}

			/* 
				入力データを1ブロックずつ処理し、
				1ブロックに満たない残りは一時バッファに保存する
			*/
			while (remaining > 0) {
				if (remaining < blockSize) {
					input.limit(pos + remaining);
					buffer.put(input);
					break;
				}
				
				input.limit(pos + blockSize);
				count += cipher.doFinal(input, output);
				remaining -= blockSize;
				pos += blockSize;
			}

			/* 
				一時バッファに残ったデータがあれば
				最後に処理する
			*/
			if (buffer.position() != 0) {
				// The shorter tail is processed as a final block; for example, 300 bytes with
				// 128-byte blocks end with a 44-byte tail.
				buffer.flip();
				count += cipher.doFinal(buffer, output);
			}

			// Clearing the buffer, together with the reset that Cipher.doFinal performs, lets the
			// same key process another stream without calling init again.
			buffer.clear();

			return count;

		} // try

		catch (GeneralSecurityException e) {
			throw new DrmException("Encryption error", 11);
		}

	}

}
