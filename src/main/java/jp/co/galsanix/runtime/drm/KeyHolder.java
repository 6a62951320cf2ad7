package jp.co.galsanix.runtime.drm;

/*
	KEYデータを保持しておくクラス
*/
public final class KeyHolder {

	/* 鍵情報を保持 */
	private byte[] data = null;

	/**
	 * KEYオブジェクトを保持します。
	 * @param keyData 暗号化キーデータ。
	 * @return 正しくデータが格納された場合はtrueを、そうでない場合はfalseを返します。
	 */
	public final synchronized boolean setData(byte[] keyData) {
		/* 既存のデータは消す */
		data = null;

		/* nullや空のデータが来た場合はfalseを返す */
		if ((keyData == null) || (keyData.length == 0)) {
			// The old key was cleared above, so a rejected call leaves no key stored.
			return false;
		}
		
		/* 鍵データを変換して保存 */
		data = DrmStreamBase.convertKey(keyData);

		/* keyDataの変換が問題なく終了したかを判定 */
		if (data == null) {
			// A null from convertKey means conversion failed; data stays null.
			return false;
		}

		/* 正常終了 */
		return true;
	}

	/**
	 * KeyHolderのデータを取得します。
	 * @return KeyHolder内のデータが返されます（暗号化キー）。
	 */
	public final synchronized byte[] getData() {
		return data;
	}

	
}
