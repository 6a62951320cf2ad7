/*
 * Parses one element record of E4 data from a ByteBuffer into start and end positions, an optional
 * key, a fixed 16-byte digest, a size and a sorted set of part descriptors. parse fills a fresh
 * record and clears it before rethrowing on a runtime failure. isValid then checks that the parts
 * cover the data from offset 0 without gaps and that AES parts come with a key and a digest.
 * findPart searches the same set for a read offset. reset zeroes the key bytes and is also run
 * from finalize.
 */
package jp.co.galsanix.runtime.drm;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * E4ファイル要素レコードを解析するためのクラス
 */
final class DrmE4Record extends DrmConstants {
	/**
	 * Read in parse as unsigned 32-bit values widened to long, so they are never negative.
	 */
	private long start = 0;			/* 要素開始地点 */
	private long end = 0;			/* 要素終了地点 */
	private long size = 0;			/* 要素サイズ */
	private byte[] key = null;		/* 要素暗号化鍵 */
	private byte[] digest = null;	/* 要素ダイジェスト(16バイト) */
	/**
	 * Ordered by the comparison of AcDRME4PartInfo; a part that compares equal to one already
	 * present is not added.
	 */
	private TreeSet parts = new TreeSet();	/* 部分情報のリスト */

	/**
	 * E4ファイルの要素レコードを読み込んで解析します。
	 * @param in E4ファイルのレコード部分以降の位置にポインタが位置付けられているデータ
	 * @return E4要素レコードの解析結果オブジェクト
	 * @throws DrmException エラーが発生した場合
	 */
	final static DrmE4Record parse(ByteBuffer in) throws DrmException {
		DrmE4Record rec = new DrmE4Record();

		rec.reset();

		try {
			int len, num;

			/* 開始/終了位置を取得 */
			rec.start = (long)in.getInt() & UINT_MASK;
			rec.end = (long)in.getInt() & UINT_MASK;

			/* 鍵データを取得 */
			if ((len = in.getInt()) < 0) {
				throw new DrmException("Bad data", 1);
			}
			
			if (len > 0) {
				/* 鍵部分だけを読み込むため一時的に読み込み終了点を設定しなおしてから読み込む */
				int old_limit = in.limit();
				// Narrowing the limit makes get read exactly len bytes; a limit beyond capacity
				// throws IllegalArgumentException, which is reported below as broken data.
				in.limit(in.position() + len);
				byte[] key = new byte[len];
				in.get(key);
				in.limit(old_limit);

				rec.key = key;
			}

			/* ダイジェストデータを取得（常に16バイト） */
			{
				// The digest is read whether or not a key was present.
				int old_limit = in.limit();
				in.limit(in.position() + 16);
				byte[] digest = new byte[16];
				in.get(digest);
				in.limit(old_limit);

				rec.digest = digest;
			}

			/* サイズを取得 */
			rec.size = (long)in.getInt() & UINT_MASK;

			/* 以下の要素数を取得 */
			if ((num = in.getInt()) < 0) {
				throw new DrmException("Broken data", 1);
			}

			/* 以下の要素数の分だけ取得 */
			synchronized (rec.parts) {
				for (int i = 0; i < num; ++i) {
					/* オフセット、長さ、暗号化タイプを取得 */
					long offset = (long)in.getInt() & UINT_MASK;
					long length = (long)in.getInt() & UINT_MASK;
					long encode = (long)in.getInt() & UINT_MASK;

					AcDRME4PartInfo info = new AcDRME4PartInfo(offset, length, encode);
			
					rec.parts.add(info);
				}
			}
		} catch (IllegalArgumentException e) {
			// Clearing wipes any key bytes already copied before the failure is reported.
			rec.reset();

			throw new DrmException("Broken data", 1);		
		} catch (RuntimeException e) {
			// Other runtime failures, such as BufferUnderflowException from a short buffer,
			// propagate unchanged after the same clearing.
			rec.reset();

			throw e;
		}

		return rec;
	}

	private DrmE4Record() { }

	/**
	 * オブジェクトが解放される際の処理
	 */
	@Override
	protected final void finalize() {
		// Zeroes the key bytes when the record is collected.
		reset();
	}

	/**
	 * レコードを使い終わった時に呼び出すことで鍵や分割情報をリセットします。
	 */
	public final void reset() {
		/* 数値領域のクリア */
		start = 0;
		end = 0;
		size = 0;

		/* key, digest, parts 要素領域のクリア */
		if (key != null) {
			/* 暗号鍵はセキュリティに関わるためクリアしてから解放している */
			Arrays.fill(key, (byte)0);
			key = null;
		}
		digest = null;

		parts.clear();
	}

	/**
	 * DrmE4Record内のデータの矛盾をチェックします。
	 * @return  trueの場合は矛盾がなく、falseの場合は矛盾があります。
	 */
	final boolean isValid() {
		// Stays false until the walk over all parts finishes; each early return rejects the record
		// at the first inconsistency found.
		boolean ret = false;
		boolean secured = false;
		// Offset at which the next part must begin, starting at 0.
		long offset = 0;

		/* 開始位置と終了位置の判定 */
		if (start > end) {
			return false;
		}		

		/* 各要素はoffset: 0から開始されていなければならない */
		/* その後、順次領域は連続してないといけない */
		synchronized (parts) {
			Iterator it = parts.iterator();

			while (it.hasNext()) {
				AcDRME4PartInfo info = (AcDRME4PartInfo)it.next();

				// Parts (0,32) and (32,10) pass this check; (0,32) followed by (40,8) fails
				// because 40 is not 32.
				if ((info.offset != offset) || (info.length < 0)) {
					return false;
				} else if (info.encode == E4_AES_TYPE) {
					/* AES方式の場合はデータオフセットが16の倍数でないといけない */
					if ((info.offset & (0x10 - 1)) != 0) {
						// Reached for offset 40, since 40 & 15 is 8; offset 48 passes.
						return false;
					}

					secured = true;
				} else if (info.encode == E4_SCR_TYPE) {
					/* SCR方式の場合はデータオフセットが4の倍数でないといけない */
					if ((info.offset & (4 - 1)) != 0) {
						// Reached for offset 6, since 6 & 3 is 2.
						return false;
					}
				} else if (info.encode == E4_PLN_TYPE) {
					/* 無変換の場合は特に何もやることはない */
				} else {
					// Any other encoding value rejects the record.
					return false;
				}

				// After a part at 32 of length 10, the next part must start at 42.
				offset = info.offset + info.length;
			}

			/* 最後の要素の終端が開始位置に届かない場合は矛盾とする */
			if (offset < start) {
				// With no parts, offset stays 0, so the record is valid only when start is 0.
				ret = false;
			} else {
				ret = true;
			}
		}

		/* AES方式の部分がある場合は鍵と16バイトのダイジェストが必要 */
		if (secured) {
			// parse always reads a 16-byte digest, so in practice this mostly checks that the key
			// is non-empty.
			if ((key == null) || (key.length == 0)) {
				return false;
			} else if ((digest == null) || (digest.length != 16)) {
				return false;
			}
		} 

		return ret;
	}

	/**
	 * 要素開始地点を取得します。
	 * @return 要素開始地点
	 */
	public final long getStart() {
		return start;
	}

	/**
	 * 要素終了地点を取得します。
	 * @return 要素終了地点
	 */
	public final long getEnd() {
		return end;
	}

	/**
	 * 要素暗号化鍵を取得します。
	 * @return 鍵が設定されていればそのデータを、
	 *         設定されていない場合は0で埋めた16バイトの配列を返します。
	 */
	public final byte[] getKey() {
		// Returns the internal array itself, so a later reset zeroes bytes the caller still holds.
		if (key != null) {
			return key;
		} else {
			return new byte[16];
		}
	}
	
	/**
	 * 要素ダイジェストデータを取得します。
	 * @return ダイジェストが設定されていればそのデータを、
	 *         設定されていない場合は0で埋めた16バイトの配列を返します。
	 */
	public final byte[] getDigest() {
		// Returns the internal array; reset drops the reference but does not zero the bytes.
		if (digest != null) {
			return digest;
		} else {
			return new byte[16];
		}
	}

	/**
	 * 要素サイズを取得します。
	 * @return 要素サイズ
	 */
	public final long getSize() {
		return size;
	}

	/**
	 * 指定されたオフセット以降で最初の部分情報を取得します。
	 * @param offs 現在読み込みポイント
	 * @return 該当する部分情報。存在しない場合はnullを返します。
	 */
	public final AcDRME4PartInfo findPart(long offs) {
		// The probe has length 1 and encoding 0; tailSet returns the parts not ordered before it,
		// and the first of these, or null, is the result.
		AcDRME4PartInfo target = new AcDRME4PartInfo(offs, 1, 0);

		synchronized (parts) {
			/* target以降の要素のセットを取得 */
			SortedSet post = parts.tailSet(target);

			/* 最初の要素を取得 */
			return (!post.isEmpty()) ? ((AcDRME4PartInfo)post.first()) : null;
		}
	}

}
