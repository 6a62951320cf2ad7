/*
 * Holds the DRM keys for the process in one shared instance: a server public key, a device private
 * key, a secret key and a setup code, each loaded by the caller. DrmContent objects made by open()
 * read these back through the package-private getters when they decrypt. createRequestData() joins
 * the setup code to the public half of the device key and encrypts the result with the server key,
 * so all three must be set first.
 */
package jp.co.galsanix.runtime.drm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

/*
	DRM 鍵管理とコンテンツオープンのためのクラス
*/
public final class AcDRMUtil extends DrmConstants {

	private static AcDRMUtil instance;

	/* サーバ公開鍵 (X.509) */
	private final KeyHolder publicKey = new KeyHolder();
	/* 端末秘密鍵 (PKCS#8) */
	private final KeyHolder privateKey = new KeyHolder();
	/* 共通鍵 */
	private final KeyHolder secretKey = new KeyHolder();
	/* セットアップコード（数字ごとの値） */
	private byte[] setupCode = null;

	public static synchronized AcDRMUtil getInstance() {
		if (instance == null) {
			instance = new AcDRMUtil();
		}
		return instance;
	}

	private AcDRMUtil() { }

	/**
	 * DRMコンテンツを開きます。ヘッダは最初の参照時に読み込まれます。
	 */
	public final DrmContent open(InputStream stream) {
		return new DrmContent(this, stream);
	}

	/**
	 * サーバ公開鍵(X.509)をファイルから読み込みます。失敗した場合、鍵は空になります。
	 */
	public final void loadPublicKey(File file) throws IOException, DrmException {
		byte[] data = readFile(file);
		if (!publicKey.setData(data)) {
			throw new DrmException("Invalid key", 11);
		}
		try {
			// The parsed key is thrown away; the call only checks that the stored bytes decode as
			// an X.509 RSA public key.
			KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey.getData()));
		} catch (GeneralSecurityException e) {
			publicKey.setData(null);
			throw new DrmException("Invalid key", 11);
		} finally {
			Arrays.fill(data, (byte)0);
		}
	}

	/**
	 * 端末秘密鍵(PKCS#8)をファイルから読み込みます。失敗した場合、鍵は空になります。
	 */
	public final void loadPrivateKey(File file) throws IOException, DrmException {
		byte[] data = readFile(file);
		if (!privateKey.setData(data)) {
			throw new DrmException("Invalid key", 11);
		}
		try {
			KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey.getData()));
		} catch (GeneralSecurityException e) {
			privateKey.setData(null);
			throw new DrmException("Invalid key", 11);
		} finally {
			Arrays.fill(data, (byte)0);
		}
	}

	/**
	 * 共通鍵をファイルから読み込みます。失敗した場合、鍵は空になります。
	 */
	public final void loadSecretKey(File file) throws IOException, DrmException {
		byte[] data = readFile(file);
		try {
			// The secret key gets no format check beyond what setData accepts. Its length matters
			// later, when DrmContent XORs it into the content key.
			if (!secretKey.setData(data)) {
				throw new DrmException("Invalid key", 11);
			}
		} finally {
			Arrays.fill(data, (byte)0);
		}
	}

	/**
	 * セットアップコードを設定します。
	 * @param code 各要素が0〜9の数字列
	 * @return 設定できた場合はtrue。null、空、数字以外を含む場合はfalseで、以前のコードは消えます。
	 */
	public final synchronized boolean setSetupCode(byte[] code) {
		// Clearing first means a rejected code leaves no code at all. setSetupCode({1,2,3}) stores
		// three digits, while a later setSetupCode({1,10}) returns false and drops the earlier
		// {1,2,3}.
		setupCode = null;
		if ((code == null) || (code.length == 0)) {
			return false;
		}
		for (int i = 0; i < code.length; i++) {
			if ((code[i] < 0) || (code[i] > 9)) {
				return false;
			}
		}
		setupCode = (byte[])code.clone();
		return true;
	}

	/**
	 * ライセンス要求データを作成します。
	 * セットアップコードと端末秘密鍵に対応する公開鍵(X.509)をサーバ公開鍵で暗号化したものです。
	 * @throws DrmException 鍵やセットアップコードがない場合、暗号化に失敗した場合
	 */
	public final byte[] createRequestData() throws DrmException {
		byte[] server = publicKey.getData();
		byte[] device = privateKey.getData();
		byte[] code = getSetupCode();
		if ((server == null) || (device == null) || (code == null)) {
			throw new DrmException("Key not loaded", 11);
		}

		byte[] devicePublic;
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			// The device public key is rebuilt from the private key's modulus and public exponent.
			// A PKCS#8 key that is not a CRT key fails the cast and is reported as an encryption
			// error.
			RSAPrivateCrtKey key = (RSAPrivateCrtKey)factory.generatePrivate(new PKCS8EncodedKeySpec(device));
			PublicKey pub = factory.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
			devicePublic = pub.getEncoded();
		} catch (GeneralSecurityException e) {
			throw new DrmException("Encryption error", 11);
		} catch (ClassCastException e) {
			throw new DrmException("Encryption error", 11);
		}

		// The plaintext is the setup code digits followed by the X.509 encoding. For example, a
		// six-digit code with a 2048-bit device key and the common exponent gives 6 + 294 = 300
		// bytes.
		ByteBuffer input = ByteBuffer.allocate(code.length + devicePublic.length);
		input.put(code);
		input.put(devicePublic);
		input.flip();

		RsaCipher cipher = new RsaCipher();
		cipher.init(1, server);		/* 公開鍵による暗号化 */
		// The output buffer is sized by the cipher for this input, and only the count bytes it
		// reports are copied out below.
		ByteBuffer output = ByteBuffer.allocate(cipher.getOutputSize(input.remaining()));
		int count = cipher.doFinal(input, output);

		byte[] result = new byte[count];
		output.flip();
		output.get(result);
		return result;
	}

	final byte[] getPublicKey() {
		return publicKey.getData();
	}

	final byte[] getPrivateKey() {
		return privateKey.getData();
	}

	final byte[] getSecretKey() {
		return secretKey.getData();
	}

	/**
	 * Returns the stored array itself, not a copy; it is synchronized to pair with setSetupCode.
	 */
	final synchronized byte[] getSetupCode() {
		return setupCode;
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Reads the whole file into memory; the loop ends when read returns -1 at end of file.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
