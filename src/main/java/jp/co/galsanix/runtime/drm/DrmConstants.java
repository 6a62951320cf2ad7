/*
 * Holds the shared constants of the DRM runtime: file magic values, format and type codes for E1,
 * E2 and E4 data, public DRM type numbers, key kinds, secure storage naming, and masks for reading
 * unsigned values. Classes in the package extend it, as DrmE4Record and DrmHeader do, so they can
 * use the protected constants without qualifying them.
 */
package jp.co.galsanix.runtime.drm;

/*
	定数定義用クラス
*/
public class DrmConstants {

	/* マジックナンバー関連 */
	protected static final long E1_MAGIC				= 0x31444341L;
	protected static final long RO_MAGIC				= 0x43444341L;
	
	/* マジックナンバー以外の定数関連 */
	protected static final long E1_FORMAT_VERSION		= 0x00010000L;
	protected static final long E1_RSA_TYPE				= 0x01020611L;		/* RSA方式 */

	/* E2 型定義 */
	protected static final long E2_RSA_TYPE				= E1_RSA_TYPE;		/* RSA方式 */
	/**
	 * Zero marks plain data here and also in E4_PLN_TYPE, and E2_RSA_TYPE reuses the E1 code, so a
	 * type code only has meaning together with the format it was read from.
	 */
	protected static final long E2_PLAIN_TYPE			= 0x00000000;		/* 暗号化してないけどE2ファイルとして扱う */
	protected static final long E2_RSA2_TYPE			= 0x04020611L;		/* RSA2方式 */
	/**
	 * Same value as E4_AES_TYPE.
	 */
	protected static final long E2_AES_TYPE				= 0x02020203L;		/* AES方式 */
	protected static final long E2_AES2_TYPE			= 0x05020203L;		/* AES2方式 */
	protected static final long E2_AES3_TYPE			= 0x06020203L;		/* AES3方式 */

	/* DRM暗号化タイプ */
	public static final int DRMTYPE_RSA					= 1;				/* RSA形式 */
	public static final int DRMTYPE_AES					= 2;				/* AES形式 */
	public static final int DRMTYPE_AES2				= 3;				/* AES2形式 */
	public static final int DRMTYPE_PLAIN				= 4;				/* DRMファイルだけどプレインテキスト */
	public static final int DRMTYPE_RSA2				= 5;				/* RSA2形式 */
	public static final int DRMTYPE_AES3				= 6;				/* AES3形式 */

	/* E4 型定義 */
	protected static final long E4_PLN_TYPE				= 0x00000000;		/* 暗号化してないけどE4ファイルとして扱う */
	protected static final long E4_AES_TYPE				= 0x02020203L;		/* AES方式 */
	/**
	 * DrmE4Record.isValid requires parts of this type to start at an offset that is a multiple of
	 * 4.
	 */
	protected static final long E4_SCR_TYPE				= 0x03000103L;


	/* 暗号鍵種別定義 */
	protected static final int KEYTYPE_RSA_PUB			= 0;
	protected static final int KEYTYPE_RSA_SEC			= 1;
	protected static final int KEYTYPE_AES				= 2;
	protected static final int KEYTYPE_AES_X			= 3;
	protected static final int KEYTYPE_AES_XSALT		= 4;
	

	/* 
		クライアントで自動生成する鍵のキーIDと長さ
	*/
	public static final long CLIENT_AUTOGEN_KEYID			= 0xFFFFFFFFL;
	/**
	 * Bit length paired with the key ID above, which is the largest unsigned 32-bit value.
	 */
	public static final int CLIENT_AUTOGEN_KEYBIT			= 1024;


	/* SecureStorageのファイル拡張子 */
	protected static final String SECURE_STORAGE_POSTFIX	= ".sdat";


	/* SecureStorageのディレクトリ */
	protected static final String SECURE_STORAGE_DIR		= "ss";

	/*
		よく使う演算とか
	*/
	protected static final long MAX_SUPPORT_DATA_VERSION	= 0x0001FFFF;	/* 対応可能な暗号ファイルバージョンの最大値 */
	protected static final long SIG_VERSION					= 0x00010000;
	/**
	 * For example, a getShort result of -1 masked with this becomes 65535.
	 */
	protected static final int USHORT_MASK					= 0x0000FFFF;	/* 符号なし16ビット値として扱うためのマスク */
	/**
	 * For example, a getInt result of -1 widened to long and masked becomes 4294967295 instead of
	 * -1.
	 */
	protected static final long UINT_MASK					= 0xFFFFFFFFL;	/* 符号なし32ビット値として扱うためのマスク */

	/**
	 * Protected so that package classes can extend this class to reach the constants.
	 */
	protected DrmConstants() { }
}
