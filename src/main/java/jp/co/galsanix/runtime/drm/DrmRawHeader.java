package jp.co.galsanix.runtime.drm;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
	ADEヘッダを持たないDRMファイル（RO "ACDC" チャンク + E1 本体）のヘッダ解析クラス

	RO chunk (little-endian), as AdeHeader reads it:
	  +0x00 "ACDC", +0x04 (uint32) chunk size, +0x08 32 bytes (not interpreted here),
	  +0x28 (uint16) token length, token bytes, 1 terminator byte,
	  then, if the chunk is longer, 1 byte: 0 = no further header, 1 = ADE header follows.
	E1 body after the chunk (little-endian):
	  (uint32) "ACD1", (uint32) format version, (uint32) E2 encryption type,
	  (uint32) header size, DrmHeader, (uint32) plain data size, data to end of stream.
*/
public final class DrmRawHeader extends DrmFormat {

	/** RO チャンクのトークン */
	private String token;
	/** 本体のヘッダ */
	private DrmHeader header;
	/** 本体の暗号化タイプ */
	private long type;
	/** 復号後のデータサイズ */
	private long size;

	DrmRawHeader() {
	}

	/**
	 * Returns false, with the stream reset to where it was, when the data does not start with an
	 * ACDC chunk or an ADE header follows the chunk; AdeHeader reads those.
	 */
	protected final boolean readHeader(BufferedInputStream bis) throws IOException {
		ExactReadStream stream = new ExactReadStream(bis);
		byte[] buff = new byte[4];
		ByteBuffer raw = ByteBuffer.wrap(buff);
		raw.order(ByteOrder.LITTLE_ENDIAN);

		token = null;
		header = null;

		// the mark must survive the whole chunk: 42 fixed bytes, a token of up to 65535 bytes, 2 more
		bis.mark(42 + 0xFFFF + 2);
		stream.readFully(buff);
		if (((long)raw.getInt(0) & UINT_MASK) != RO_MAGIC) {
			bis.reset();
			return false;
		}

		stream.readFully(buff);
		long chunkSize = (long)raw.getInt(0) & UINT_MASK;
		if (chunkSize < 42) {
			throw new IOException("Invalid DRM header");
		}
		stream.skipFully(32L);

		stream.readFully(buff, 0, 2);
		int tokenLen = (int)raw.getShort(0) & USHORT_MASK;
		byte[] tokenBytes = new byte[tokenLen];
		stream.readFully(tokenBytes);
		stream.read();
		long consumed = 42 + tokenLen + 1;

		/* ADEヘッダが続く場合はAdeHeaderに任せる */
		if (chunkSize > consumed + 1) {
			int b = stream.read();
			consumed++;
			if (b == 1) {
				bis.reset();
				return false;
			} else if (b != 0) {
				throw new IOException("Invalid DRM header");
			}
		}
		if (chunkSize > consumed) {
			stream.skipFully(chunkSize - consumed);
		}
		token = new String(tokenBytes, "UTF-8");

		readBody(bis);
		return true;
	}

	/**
	 * Reads the E1 body header that follows the RO chunk; the stream is left at the start of the
	 * data.
	 */
	final void readBody(BufferedInputStream bis) throws IOException {
		ExactReadStream stream = new ExactReadStream(bis);
		ByteBuffer raw = ByteBuffer.allocate(16);
		raw.order(ByteOrder.LITTLE_ENDIAN);

		stream.readFully(raw.array());
		if (((long)raw.getInt(0) & UINT_MASK) != E1_MAGIC) {
			throw new IOException("Invalid DRM body");
		}
		long version = (long)raw.getInt(4) & UINT_MASK;
		if ((version < E1_FORMAT_VERSION) || (version > MAX_SUPPORT_DATA_VERSION)) {
			throw new IOException("Unsupported DRM version");
		}
		type = (long)raw.getInt(8) & UINT_MASK;
		int headerSize = raw.getInt(12);
		if (headerSize < 0) {
			throw new IOException("Invalid DRM body");
		}

		ByteBuffer headerData = ByteBuffer.allocate(headerSize);
		headerData.order(ByteOrder.LITTLE_ENDIAN);
		stream.readFully(headerData.array());
		try {
			header = DrmHeader.parse(headerData);
		} catch (DrmException e) {
			throw new IOException(e.getMessage());
		}

		stream.readFully(raw.array(), 0, 4);
		size = (long)raw.getInt(0) & UINT_MASK;
	}

	/**
	 * RO チャンクのトークンを取得します。
	 * @return トークン。読み込まれていない場合はnull。
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * 本体ヘッダの指定エントリのハッシュ（20バイト）を16進文字列で取得します。
	 * @param name エントリ名
	 * @return 16進文字列。エントリがない場合はnull。
	 */
	public final String getTokenFor(String name) {
		HeaderEntry entry = (header != null) ? header.getEntry(name) : null;
		if (entry == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < entry.hash.length; i++) {
			sb.append(Character.forDigit((entry.hash[i] >> 4) & 0x0f, 16));
			sb.append(Character.forDigit(entry.hash[i] & 0x0f, 16));
		}
		return sb.toString();
	}

	final String getContentType() {
		return (header != null) ? header.getName() : null;
	}

	final long getType() {
		return type;
	}

	final long getSize() {
		return size;
	}
}
