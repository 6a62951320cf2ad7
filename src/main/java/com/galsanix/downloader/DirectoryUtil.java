/*
 * Moves downloaded content for appId out of its appId1 folder on the SD card and prepares its
 * license and validity data. migrateAppData checks the license and writes the validity file,
 * returning a status code, while renameWithBackup swaps the new directory in, parking any existing
 * one under a numbered backup name and restoring it on failure.
 */
package com.galsanix.downloader;

import android.content.Context;

import com.galsanix.drm.ExpirationDate;
import com.galsanix.drm.FileUtil;
import com.galsanix.kisekaelauncher.LauncherConfig;

import java.io.File;

public final class DirectoryUtil {
	/**
	 * Returns 999 when the source directory is missing, 2 when the lock copy or the validity file
	 * fails, 14 when the license state is not 0, and 0 otherwise. With appId1 "a" and appId "b"
	 * the source is FileUtil.sdCardPath + "GalsanixKisekae//a/b/".
	 */
	public static int migrateAppData(Context context, String appId1, String appId) {
		String src, dest;
		int result;
		
		src = FileUtil.sdCardPath + "GalsanixKisekae//" + appId1 + "/" + appId + "/";
		dest = FileUtil.sdCardPath + "GalsanixKisekae//" + appId + "/";

		File file1 = new File(src);
		File file2 = new File(dest);
		result = 999;
		if (file1.exists()) {
			
			if (file2.exists()) {

				String lockFile1 = src + ".lock";
				String lockFile2 = dest + ".lock";
				
				File f2 = new File(lockFile2);
				// The lock copy runs only when both directories and the destination .lock exist.
				if (f2.exists()) {
					try {
						// 旧.lockファイルを新.lockファイルとしてコピー
						FileUtil.copyFile(lockFile2, lockFile1);
					} catch (Exception e) {
						return 2;
					}
				}				
			}
			
			// ライセンスチェック
			LicenseChecker licenseChecker = new LicenseChecker(context, appId, appId1);
			int licenseState = licenseChecker.checkLicense();
			
			if (licenseState != 0) {
				return 14;
			}
			
			if (! ExpirationDate.createValidDateFile(appId, appId1)) {
				return 2;
			}
			LauncherConfig.getFilter().isBlocked(appId, appId1);
			result = 0;	// No error.
		} else {
			result = 999;
		}
		return result;
	}
	
	/**
	 * Synchronized on the class so two calls cannot interleave their renames. Returns 0 on
	 * success, 3 when the source is missing, no backup name is free or the final rename fails, and
	 * 999 on an exception.
	 */
	public static synchronized int renameWithBackup(String appId1, String appId) {
    	// 移動先ディレクトリが既に存在する場合は GalsanixKisekae/.bk<n>.<appId> に退避してから
    	// ダウンロードしたディレクトリを移動し、成功したら退避したディレクトリを削除する。
    	int result = 999;
    	String src, dest, bkDir = null;
		src = FileUtil.sdCardPath + "GalsanixKisekae//" + appId1 + "/" + appId + "/";
		dest = FileUtil.sdCardPath + "GalsanixKisekae//" + appId + "/";
		File file = new File(src);
		File destDir = new File(dest);
		File bkDestDir = null;
		File bkFile = null;
		try {
			if (!file.exists()) {
				// ダウンロードしたディレクトリがない場合
				result = 3;
				return result;
			}
			if (destDir != null && destDir.exists()) {
				// 旧ディレクトリをバックアップする
				for (int i=0; i<100; i++) {
					// Tries .bk0.<appId> through .bk99.<appId> and keeps the first rename that
					// succeeds; if .bk0.b fails, .bk1.b is tried next.
					bkDir = ".bk" + i + "." + appId;
					bkFile = new File(FileUtil.sdCardPath+"GalsanixKisekae//" + bkDir);
					if (destDir.renameTo(bkFile)) {
						bkDestDir = bkFile;
						break;
					}
				}
				if (bkDestDir == null) {
					result = 3;
					return result;
				}
			}

			if (file.renameTo(destDir)) { //ディレクトリの名前変更ができた
				if (bkDestDir != null && bkDestDir.exists()) {
					//バックアップディレクトリを削除（削除中のエラーでは復元しない）
					File oldDir = bkDestDir;
					// Clearing bkDestDir before deleting keeps the catch blocks from renaming a
					// partly deleted backup back over the new directory.
					bkDestDir = null;
					deleteRecursively(oldDir);
				}
				result = 0;
			} else {
				// 名前変更できない場合はバックアップを元に戻してエラーを返す
				result = 3;
				if (bkDestDir != null) {
					if (bkDestDir.exists()) {
						bkDestDir.renameTo(destDir);
					}
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (bkDestDir != null) {
				if (bkDestDir.exists()) {
					bkDestDir.renameTo(destDir);
				}
			}
			result = 999;
		} catch (Error e) {
			if (bkDestDir != null) {
				if (bkDestDir.exists()) {
					bkDestDir.renameTo(destDir);
				}
			}
			throw e;
		}
		return result;
    	
    }
    
    /**
     * Only directories are removed; a plain file passed in directly is left in place.
     */
    public static void deleteRecursively(File str) {
    	if (str == null)
    		return;
    	if (str.isDirectory()) {
    		File[] fs= str.listFiles();
	    	for (int i=0; i< fs.length; i++){
	    		if (fs[i].isDirectory()) {
	    			deleteRecursively(fs[i]);
	    		}
	    		fs[i].delete();
	    	}
	    	str.delete();
    	}
    }	
}
