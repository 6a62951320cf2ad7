/*
 * Parses a DRM header from an array-backed ByteBuffer. The header holds a length-prefixed content
 * name and label, each followed by one skipped terminator byte, then a size-bounded extension
 * block of named entries, each with a 32-bit offset and a 20-byte hash. Entries are stored by name
 * and looked up with getEntry. Underflow, bad limits and string ranges outside the array become
 * DrmException "Broken data"; a buffer with no accessible array gives "Unknown error".
 */
package jp.co.galsanix.runtime.drm;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/*
	DRM ヘッダ解析クラス
*/
final class DrmHeader extends DrmConstants {

	/** コンテンツ名称 */
	private String name;
	/** ラベル */
	private String label;
	
	// エントリ名ごとのヘッダ情報
	private HashMap entries = new HashMap();

	/**
	 * The buffer must be positioned at the name length.
	 */
	public static DrmHeader parse(ByteBuffer in) throws DrmException {
		DrmHeader header = new DrmHeader();

		try {
			/* ヘッダ解析 */
			byte[] array = in.array();
			// Strings are built straight from the backing array, so buffer positions need this
			// offset added.
			int offset = in.arrayOffset();
		
			/* =======================名前、ラベル取得=========================== */
			/* コンテンツ名称 */
			int nameLen = (int)in.getShort() & USHORT_MASK;
			int nameOfs = in.position();
			// Bytes are decoded with the platform default charset.
			header.name = new String(array, offset + nameOfs, nameLen);
			// For nameLen 5, this moves 6 bytes past the start of the name, which also skips the
			// terminator.
			in.position(nameOfs + nameLen + 1);

			/* ラベル */
			int labelLen = (int)in.getShort() & USHORT_MASK;
			int labelOfs = in.position();
			header.label = new String(array, offset + labelOfs, labelLen);
			in.position(labelOfs + labelLen + 1);
			/* ========================================================== */

			/* 拡張情報のサイズ読み込み */
			int extraSize = in.getInt();
			
			// A negative size is rejected.
			if (extraSize < 0) {
				throw new DrmException("Broken data", -1);
			}

			{
				/* 拡張情報領域の範囲内だけを読み込むように読み込み終了点を設定する */
				int oldLimit = in.limit();
				// Keeps the entry reads inside the extension block; a limit beyond capacity throws
				// IllegalArgumentException, reported as broken data.
				in.limit(in.position() + extraSize);

				/* エントリ数の読み込み */
				int entryCounts = in.getInt();
				
				// A negative count is rejected.
				if (entryCounts < 0) {
					throw new DrmException("Broken data", -1);
				}

				/* エントリ数の分だけデータ読み込み処理しておく */
				if (entryCounts != 0) {
					synchronized (header.entries) {
						for (int i = 0; i < entryCounts; i++) {
							/* 名前の長さを取得 */
							int pkgNameLen = (int)in.getShort() & USHORT_MASK;
							/* 名称を取得 */
							String pkgName = new String(array, in.position()+offset, pkgNameLen);
							/* 名称と終端の1バイトを飛ばす */
							in.position(in.position() + pkgNameLen);
							// Each entry takes 27 bytes plus its name: for the name "abc", 2 + 3 +
							// 1 + 4 + 20 = 30 bytes.
							in.get();
							/* オフセットを取得 */
							long pkgOfs = (long)in.getInt() & UINT_MASK;
							/* 20バイトのハッシュを読み込む */
							byte[] pkgHash = new byte[0x14];
							in.get(pkgHash);
			
							/* HashMapに登録 */
							HeaderEntry entry = new HeaderEntry(header, pkgOfs, pkgHash);
					
							// A repeated name replaces the earlier entry.
							header.entries.put(pkgName, entry);
						}
					}
				}

				/* 読み込み終了点を元に戻す */
				in.limit(oldLimit);

			}

		} catch (UnsupportedOperationException e) {
			// array() throws this for read-only buffers and buffers without an accessible array.
			throw new DrmException("Unknown error", -1);
		} catch (IllegalArgumentException e2) {
			/* 位置や読み込み範囲の指定が不正な場合に発生する */
			throw new DrmException("Broken data", -1);
		} catch (IndexOutOfBoundsException e3) {
			/* 文字列の範囲が配列外の場合に発生する */
			throw new DrmException("Broken data", -1);
		} catch (BufferUnderflowException e4) {
			/* データが足りない場合に発生する */
			throw new DrmException("Broken data", -1);
		}
		
		/* 正常に処理終了 */
		return header;
	}

	private DrmHeader() { }

	public final void reset() {
		name = null;
		label = null;
		
		entries.clear();
	}

	public final String getName() {
		return name;
	}

	/**
	 * Returns null for a name that was not in the header.
	 */
	final HeaderEntry getEntry(String entryName) {
		return (HeaderEntry)entries.get(entryName);
	}
}
