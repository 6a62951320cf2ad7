/*
 * Loads theme packages from external storage, a caller-given cache path, or the app's assets, and
 * turns them into maps from entry name to file bytes. Each input is identified by its first four
 * bytes: data starting with DrmUtil.magic is opened through DrmUtil and must report the expected
 * content type, data starting with the ZIP signature is read as is, and anything else is rejected.
 * The decodeMeta methods unpack one meta.zip, and the decodeResource methods walk a package
 * directory, using a caller-supplied pathList to choose which files to unpack as archives and
 * which to load whole, merging everything into one map. setSupportedFormats must be called before
 * decoding, because both format flags start false and make every input fail. The remaining methods
 * are plain file, directory and free-space helpers.
 */
package com.galsanix.drm;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.galsanix.util.Logger2;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtil {
	/**
	 * Absolute external storage root with a trailing slash, so callers append relative names
	 * directly, e.g. "GalsanixKisekae/<themeId>/meta.zip".
	 */
	public static final String sdCardPath;
	/**
	 * Both flags default to false, so until setSupportedFormats runs, ZIP and DRM inputs both
	 * throw "Unsupported Data Type." and the decode methods return null.
	 */
	private static boolean zipAllowed;
	private static boolean drmAllowed;
	static {
		sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
	public static void setSupportedFormats(boolean drm, boolean zip){
		zipAllowed = zip;
		drmAllowed = drm;
	}
	
	/**
	 * Returns only the names (not paths) of regular files directly inside dirPath; subdirectories
	 * are skipped and not descended into. An unreadable or missing directory yields an empty list.
	 */
	private static ArrayList listFileNames(String dirPath) {		
		ArrayList<String> fileList = new ArrayList<String>();
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null) return fileList;
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) continue;
			fileList.add(file.getName());
		}
		
		return fileList;
	}
	/**
	 * A null context means assetDir is a filesystem directory; otherwise it is an asset path,
	 * falling back to the same path under the private "prein" directory when the asset listing is
	 * empty. Names containing "meta.zip" in any case are left out, and any failure returns null
	 * rather than a partial list.
	 */
	private static ArrayList listPackageFiles(String assetDir, Context context) {
		ArrayList<String> fileList = new ArrayList<String>();
		if (context == null) {
			// For SD Card
			Logger2.debug("FileUtil", "getFileListEx search storage");
			try {
				File dir = new File(assetDir);
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					if (file.isDirectory()) continue;
					String name = file.getName();
					if (!name.toLowerCase().contains("meta.zip"))
						fileList.add(name);
				}
			} catch (Exception e) {
				Logger2.debug("FileUtil", "getFileListEx ecode:" + e.getMessage());
				return null;
			}
		} else {
			// For Assets/Pre-In
			Logger2.debug("FileUtil", "getFileListEx search assets");
			try {
				String[] files = (context.getAssets()).list(assetDir);
				if (files.length == 0)
					files = getPreinFile(context, assetDir).list();
				for (String name : files){
					if (!name.toLowerCase().contains("meta.zip"))
						fileList.add(name);
				}
			} catch (Exception e) {
				Logger2.debug("FileUtil", "getFileListEx ecode:" + e.getMessage());
				return null;
			}
		}
		
		return fileList;
	}
	
	/**
	 * Returns null on any read failure, including a missing file.
	 */
	public static byte[] readSDFile(String fileName) {
		return readFile( sdCardPath + fileName );
	}
	/**
	 * The wrapping stream is closed here because writeFile leaves its input open; a close failure
	 * turns the result into false.
	 */
	public static boolean writeSDFile(String fileName, byte[] data) {
		InputStream inputStream = new ByteArrayInputStream(data);
		boolean result = writeFile(sdCardPath + fileName, inputStream);
		try{
			inputStream.close();
		} catch (Exception ioe) {
			Logger2.error("FileUtil", "writeSDFile ioecode=" + ioe.getMessage());
			return false;
		}
		return result;
	}
	
	public static boolean writeSDFile(String fileName, InputStream inputStream) {
		return writeFile(sdCardPath + fileName, inputStream);
	}

	/**
	 * Reads the whole file into memory in 1 KiB chunks; any exception, including a missing file,
	 * returns null after closing both streams.
	 */
	public static byte[] readFile(String fileName) {
		Logger2.debug("FileUtil", "readFile from : " + fileName);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
		int readSize;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(fileName);
			while ( ( readSize = inputStream.read(buffer) ) > 0 )
				outputStream.write(buffer, 0, readSize);
			inputStream.close();
			outputStream.close();
			return outputStream.toByteArray();
		} catch (Exception e) {
			try{
				outputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception ioe) {}
			return null;
		}
	}

	/**
	 * Missing parent directories are created first. The input stream is read to its end but never
	 * closed, so it stays owned by the caller; any exception closes the output and returns false,
	 * possibly leaving a partial file.
	 */
	public static boolean writeFile(String fileName, InputStream inputStream) {
		Logger2.debug("FileUtil", "writeFile2 to : " + fileName);
		File file = new File(fileName);
		File parent = file.getParentFile();
		if (!parent.exists())
			parent.mkdirs();
		
		FileOutputStream outputStream = null;
		try{
			outputStream = new FileOutputStream(fileName);
			byte buffer[] = new byte[4096];
			int readSize;

			while( ( readSize = inputStream.read(buffer) ) > 0)
				outputStream.write(buffer, 0, readSize);
			outputStream.close();
			return true;
		}catch (Exception e) {
			if (outputStream != null) {
				try{
					outputStream.close();
				}catch (Exception ioe) {}
			}
			return false;
		}
	}
	
	/**
	 * Peeks four bytes to choose the format, then returns the whole payload as one array. For ZIP,
	 * the raw bytes are returned unchanged and sized by available() taken before wrapping; for
	 * DRM, the array is sized by cs.length() and filled from the decrypted stream. Any failure
	 * returns null.
	 */
	private static byte[] decryptData(String themeId, final InputStream inputStream, final byte[] IV) {
		BufferedInputStream bufferedInputStream = null;
		ContentSource cs = null;
		byte[] content = null;
		String hashType = null;
		try {
			int fileSize = inputStream.available();
			bufferedInputStream = new BufferedInputStream(inputStream, 16 * 1024);
			final byte[] mime = new byte[4];
			// mark/reset rewinds after the peek so DrmUtil or the read loop below starts at byte
			// zero.
			bufferedInputStream.mark(4);
			bufferedInputStream.read(mime);
			bufferedInputStream.reset();
			
			switch (getFileFormat(new ByteArrayInputStream(mime))){
			case 2:
				if(!drmAllowed) throw new Exception("Unsupported Data Type.");
				cs = DrmUtil.createDrm(themeId, bufferedInputStream, IV);
				// The buffered input now belongs to the DRM source; clearing it means the finally
				// block closes only the decrypted stream, leaving the caller's stream to the
				// caller.
				bufferedInputStream = null;
				break;
			case 1:
				if(!zipAllowed) throw new Exception("Unsupported Data Type.");
				content = new byte[fileSize];
				Logger2.debug("FileUtil", "dataDecryption : decryption None / " + fileSize);
				break;
			default:
				throw new Exception("Unsupported Data Type.");
			}

			if( cs != null ) {
				hashType = cs.getHash();
				if( !"application/x-galsanix-kisekaetouch".equals(hashType) ) 
					throw new Exception("Unsupported MIME Type.");
				final long length = cs.length();
				content = new byte[(int)length];
				bufferedInputStream = new BufferedInputStream(cs.openStream(), 16 * 1024);
				Logger2.debug("FileUtil", "dataDecryption : decryption DRM");
			}
			
			// Reads until the array is full (a zero-length read returns 0) or the stream ends; a
			// stream longer than the array is silently truncated.
			int readSize;
			int offset = 0;
			do {
				readSize = bufferedInputStream.read(content, offset, content.length - offset);
				if (readSize > 0)
					offset += readSize;
			} while ( readSize > 0);

		} catch ( Exception ecode ) {
			Logger2.error("FileUtil", "dataDecryption ecode=" + ecode.getMessage());
			return null;
		} finally {
			// Cleanup runs only for DRM input; the ZIP path's buffered stream wraps the caller's
			// stream, which the caller closes.
			if( cs != null ) {
				try {
					if (bufferedInputStream != null)
						bufferedInputStream.close();
					cs.reset();
				} catch ( IOException ioe) {
					Logger2.error("FileUtil", "dataDecryption ioecode=" + ioe.getMessage());
				}
			}
		}
		return content;
	}
	
	/**
	 * Starts a fresh map for a single archive; decodeResourceList uses extractArchiveInto directly
	 * to merge several archives into one map.
	 */
	private static HashMap extractArchive(String themeId, final InputStream inputStream, String parentFileName, final byte[] IV) {
		return extractArchiveInto(new HashMap(), themeId, inputStream, parentFileName, IV);
	}
	
	/**
	 * Adds every non-directory entry of a ZIP or DRM-wrapped ZIP to results, keyed by entry name.
	 * A later entry with the same key overwrites an earlier one. On any failure the whole map is
	 * cleared, including entries added by earlier calls that shared it, and null is returned.
	 */
	private static HashMap extractArchiveInto(HashMap results, String themeId, final InputStream inputStream, String parentFileName, final byte[] IV) {
		BufferedInputStream bufferedInputStream = null;
		ContentSource cs = null;
		ZipInputStream zipInputStream = null;
		try {
			if (results == null)
				throw new NullPointerException("resource container is NULL.");
			bufferedInputStream = new BufferedInputStream(inputStream, 16 * 1024);
			final byte[] mime = new byte[4];
			bufferedInputStream.mark(4);
			bufferedInputStream.read(mime);
			bufferedInputStream.reset();

			switch (getFileFormat(new ByteArrayInputStream(mime))){
			case 2:
				if(!drmAllowed) throw new Exception("Unsupported Data Type.");
				cs = DrmUtil.createDrm(themeId, bufferedInputStream, IV);
				// Ownership of the original stream passes to the DRM source, as in decryptData.
				bufferedInputStream = null;
				break;
			case 1:
				if(!zipAllowed) throw new Exception("Unsupported Data Type.");
				zipInputStream = new ZipInputStream(bufferedInputStream);
				break;
			default:
				throw new Exception("Unsupported Data Type.");
			}

			if( cs != null ) {
				final String hashType = cs.getHash();
				if( !"application/x-galsanix-kisekaetouch".equals(hashType) ) 
					throw new Exception("Unsupported MIME Type.");
				zipInputStream = new ZipInputStream( new BufferedInputStream( cs.openStream(), 16 * 1024 ) );
			}
			
			for (ZipEntry ze; ( ze = zipInputStream.getNextEntry()) != null; ) {
				if (ze.isDirectory())
					continue;
				
				// Get file attributes
				String fileName = ze.getName();
				Logger2.debug("FileUtil", "extractArchive ze.getName : " + fileName);
				// With a parent name, keys are lowercased and stripped of their first path segment
				// and of the parent name minus its extension. Example: "Theme/Img/A.png" under
				// "meta.zip" becomes "theme/img/a.png", then "img/a.png"; "meta/" is absent, so it
				// stays. String.replace removes every occurrence, not only a leading one.
				if (parentFileName != null) { 
					// fname : xxxxx/dir/main/main_a.mco
					fileName = fileName.toLowerCase();
					String[] s = fileName.split("/"); // -> xxxxx
					fileName = fileName.replace(s[0] + "/", ""); // -> dir/main/main_a.mco
					s = parentFileName.split("\\."); // dir/main.zip -> dir/main
					fileName = fileName.replace(s[0].toLowerCase() + "/", ""); // -> main/main_a.mco 
				}
				Logger2.debug("FileUtil", "extractArchive fname : " + fileName);
				ByteArrayOutputStream entryStream = new ByteArrayOutputStream();

				// Extract Raw data
				byte[] buffer = new byte[16 * 1024];
				int readSize;
				while ( ( readSize = zipInputStream.read(buffer, 0, buffer.length) ) > 0 )
					entryStream.write(buffer, 0, readSize);
				byte[] content = entryStream.toByteArray();
					
				results.put(fileName, content);
				zipInputStream.closeEntry();
			}

			zipInputStream.close();
			// The finally block repeats this close and reset, so both also run after an exception.
			if( cs != null ) cs.reset();

		} catch ( Exception ecode ) {
			results.clear();
			Logger2.error("FileUtil", "extractArchive ecode=" + ecode.getMessage());
			return null;
		} finally {
			try{
				if (zipInputStream != null)
					zipInputStream.close();
				if( cs != null )
					cs.reset();
			} catch( IOException ioe ) {
				Logger2.error("FileUtil", "extractArchive fin ioecode=" + ioe.getMessage());
			}
		}

		return results;
	}

	
	/**
	 * Opens GalsanixKisekae/<themeId>/meta.zip on external storage and unpacks it. Passing
	 * "meta.zip" as the parent name lowercases keys and strips their first folder. A missing file
	 * returns null.
	 */
	public static HashMap decodeMetaSD(String secret_key, String themeId, byte[] IV) {
		final String fileName = sdCardPath + "GalsanixKisekae/" + themeId + "/meta.zip";
		Logger2.debug("FileUtil", "Open sd-card file : " + fileName);
		HashMap results = null;
		InputStream stream = null;
		try {
			stream = new FileInputStream(fileName);
			results = extractArchive(secret_key, stream, "meta.zip", IV);
			stream.close();
			return results;
		} catch( FileNotFoundException fnoe ) {
			Logger2.error("FileUtil", "decodeMetaSD fnoecode : " + fnoe.getMessage());
			return results;
		} catch(IOException ioe){
			Logger2.debug("FileUtil", "decodeMetaSD ioecode : " + ioe.getMessage());
			results.clear();
			return null;
		}
	}
	
	/**
	 * Same as decodeMetaSD but reads metaPath + "meta.zip", so metaPath must end with a separator.
	 */
	public static HashMap decodeMetaCache(String secret_key,String metaPath, byte[] IV) {
		final String fileName = metaPath+"meta.zip";
		Logger2.debug("FileUtil", "Open cached file : " + fileName);
		HashMap results = null;
		InputStream stream = null;
		try {
			stream = new FileInputStream(fileName);
			results = extractArchive(secret_key, stream, "meta.zip", IV);
			stream.close();
			return results;
		} catch( FileNotFoundException fnoe ) {
			Logger2.error("FileUtil", "decodeMetaCache fnoecode : " + fnoe.getMessage());
			return results;
		} catch(IOException ioe){
			Logger2.debug("FileUtil", "decodeMetaCache ioecode : " + ioe.getMessage());
			results.clear();
			return null;
		}
	}
	
	/**
	 * Reads <assetPath>/meta.zip from assets, or from "prein" when the asset is absent. A null key
	 * and IV are passed, so DRM input depends on how DrmUtil handles them.
	 */
	public static HashMap decodeMetaAssets(Context context, String assetPath) {
		final String fileName = assetPath + "/meta.zip";
		Logger2.debug("FileUtil", "Open Assets file : " + fileName);
		HashMap results = null;
		InputStream stream = null;
		try {
			try {
				stream = context.getAssets().open(fileName);
			} catch (FileNotFoundException e){
				stream = new FileInputStream(getPreinFile(context, fileName));
			}
			results = extractArchive(null, stream, "meta.zip", null);
			stream.close();
		} catch( IOException ioe ) {
			Logger2.debug("FileUtil", "decodeMetaCache ioecode : " + ioe.getMessage());
			if (results != null) {
				results.clear();
				results = null;
			}
		}
		return results;
	}

	/**
	 * For each package file that has an entry in pathList, a value of "true" unpacks it as an
	 * archive into the shared map, while any other value stores the whole decoded file under its
	 * own name. Files absent from pathList are skipped, and ".vui" files are skipped when
	 * loadTouchOnly is set. A failed single file returns null immediately; a failed archive makes
	 * results null, so the run also ends in null.
	 */
	private static HashMap decodeResourceList(String secret_key, String assetDirPath, HashMap pathList, Context context, final boolean loadTouchOnly, final byte[] IV) {
		InputStream stream = null;
		try {
			HashMap results = new HashMap();
				
			ArrayList fileList = listPackageFiles(assetDirPath, context);
			if ((fileList == null) || (fileList.size() <= 0))
				return null;
				
			for (Iterator i = fileList.iterator(); i.hasNext(); ) {
				String fileName = (String)i.next();
				Logger2.debug("FileUtil", "fileList : " + fileName);
				if (loadTouchOnly && fileName.endsWith(".vui")) continue;

				String value = (String)pathList.get(fileName);
				if (value == null) {
					Logger2.debug("FileUtil", "Does not exist in the meta.xml : " + fileName);
					continue;
				}

				String filePath = assetDirPath + "/" + fileName;
				// With a context, asset paths are tried first, then the same relative path under
				// "prein".
				if (context != null) {
					try {
						stream = context.getAssets().open(filePath);
					} catch (FileNotFoundException e){
						stream = new FileInputStream(getPreinFile(context, filePath));
					}
				} else {
					stream = new FileInputStream(filePath);
				}
				if (value.equals("true"))
					results = extractArchiveInto(results, secret_key, stream, fileName, IV);
				else {
					byte[] fileData = decryptData(secret_key, stream, IV);
					if (fileData == null)
						return null;	
					results.put(fileName, fileData);
				}
				stream.close();
			}
			return results;
			
		} catch (Exception e) {
			Logger2.error("FileUtil", "decodeResource ecode=" + e.getMessage());
			return null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ioe) {}
			}
		}
	}
	
	/**
	 * Reads packages from GalsanixKisekae/<themeId> on external storage; a null context makes
	 * listPackageFiles and decodeResourceList use plain file paths.
	 */
	public static HashMap decodeResourceSD(String secret_key, String themeId, HashMap pathList, final boolean loadTouchOnly, final byte[] IV) {
		final String assetDirPath = sdCardPath + "GalsanixKisekae/" + themeId;
		Logger2.debug("FileUtil", "decodeResourceSD :" + assetDirPath);
		return decodeResourceList(secret_key, assetDirPath, pathList, null, loadTouchOnly, IV);
	}
	public static HashMap decodeResourceCache(String secret_key, String metaPath, HashMap pathList, final boolean loadTouchOnly, final byte[] IV) {
		String assetDirPath = metaPath;
		Logger2.debug("FileUtil", "decodeResourceCache :" + assetDirPath);
		return decodeResourceList(secret_key, assetDirPath, pathList, null, loadTouchOnly, IV);
	}

	/**
	 * Asset packages are decoded with a null key and IV.
	 */
	public static HashMap decodeResourceAssets(Context context, String assetDirPath, HashMap pathList, final boolean loadTouchOnly) {
		Logger2.debug("FileUtil", "decodeResourceAssets :" + assetDirPath);
		return decodeResourceList(null, assetDirPath, pathList, context, loadTouchOnly, null);
	}

	//////// Utility Functions ////////
	public static void deleteRecursive(File dir) {
		for (File child : dir.listFiles()) {
			if (child.isDirectory())
				deleteRecursive(child);
			child.delete();
		}
	}

	/**
	 * Copies only the regular files directly inside fromPath; both paths must end with a separator
	 * because names are appended to them. The first failed copy throws and stops the loop.
	 */
	public static void copyContents(String fromPath, String toPath) throws IOException {
		ArrayList fileList = listFileNames(fromPath);
		String fileName;
		for (int i = 0; i < fileList.size(); i++){
    		fileName = (String)fileList.get(i);
			Logger2.info("copyContents", fileName);
			copyFile(fromPath + fileName, toPath + fileName);
		}
	}

	/**
	 * Creates the destination's parent directories, then streams 4 KiB blocks; the nested finally
	 * blocks close both streams even when a write throws.
	 */
	public static void copyFile(String fromPath, String toPath) throws IOException {
		Logger2.debug("FileUtil", "copyFile from : " + fromPath + " to " + toPath);
		File in = new File(fromPath);
		File out = new File(toPath);
		
		File outDir = out.getParentFile();
		outDir.mkdirs();
		
		InputStream inStream = new FileInputStream(in);
		try {
			OutputStream outStream = new FileOutputStream(out);
			try {
				byte[] buf = new byte[4096];
				int len;
				while ((len = inStream.read(buf)) != -1)
					outStream.write(buf, 0, len);
			} finally {
				outStream.close();
			}
		} finally {
			inStream.close();
		}
	}

	/**
	 * Deletes every regular file in the parent directory of the given path, the file itself
	 * included. Subdirectories and their contents are kept.
	 */
	public static void clearDirectory(String fileName) {
		File file = new File(fileName);
		String dirPath = file.getParent() + '/';
		
		ArrayList fileList = listFileNames(dirPath);
		
		String fileName2 = null;
		for (int i = 0; i < fileList.size(); i++){
			fileName2 = dirPath + (String)fileList.get(i);
			File file2 = new File(fileName2);

			if(file2.exists())
				file2.delete();
    	}
	}
 
	/**
	 * Any exception from the check is swallowed and reported as false.
	 */
	public static boolean fileExists(String filePath) {
		boolean ret = false;
		try {
			File f = new File(filePath);
			ret = f.exists();
		}
		catch(Exception ex) {
		}
		return ret;
	}
		
	/**
	 * Returns 2 for DRM, 1 for ZIP or -1 for unknown input or any error. Installed themes are read
	 * from <themeId>/meta.zip in assets or "prein", which needs a context; other themes are read
	 * from external storage.
	 */
	public static int getMetaFileFormat(Context context, String themeId) {
		int ret = -1;
		if(themeId == null || themeId.length() < 0)
			return ret;
		try{
			InputStream metaFileStream;
			if (ThemeInfo.isInstalled(themeId)){
				if (context == null)
					throw new Exception("Context is NULL");
				String fileName = themeId;
				fileName += "/meta.zip";
				try {
					metaFileStream = context.getAssets().open(fileName);
				} catch (FileNotFoundException e){
					metaFileStream = new FileInputStream(getPreinFile(context, fileName));
				}
			}else{
				final String fileName = FileUtil.sdCardPath + "GalsanixKisekae/" + themeId + "/meta.zip";
				metaFileStream = new FileInputStream(fileName);
			}

			ret = getFileFormat(metaFileStream);
			metaFileStream.close();
		} catch(Exception ecode) {
			Logger2.error("FileUtil", "getMetaFileFormat ecode=" + ecode.getMessage());
			ret = -1;
		}
		return ret;
	}
	/**
	 * Reads four bytes and compares them against DrmUtil.magic first, then against the ZIP "PK"
	 * prefix; only the first two bytes matter for ZIP. A failed read leaves -1.
	 */
	private static int getFileFormat(InputStream is) {
		final byte[] magic = DrmUtil.magic;
		final byte[] mime_zip = new byte[]{0x50, 0x4B};
		int ret = -1;
		try {
			byte[] buffer = new byte[4];
			is.read(buffer);
			if (Arrays.equals(buffer, magic)) 
				ret = 2;
			else if (buffer[0] == mime_zip[0] && buffer[1] == mime_zip[1]) 
				ret = 1;
		} catch (Exception e) {
			Logger2.error("FileUtil", "getFileFormat ecode=" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Context.getDir creates the app-private "prein" directory when needed; name is appended as a
	 * relative path.
	 */
	private static File getPreinFile(Context context, String name){
		File base = context.getDir("prein", Context.MODE_PRIVATE);
		return new File(base.getPath() + "/" + name);
	}
	public static File getPreinDir(Context context){
		return context.getDir("prein", Context.MODE_PRIVATE);
	}
	/**
	 * The product is computed in long to avoid int overflow: 4,000,000 blocks of 4096 bytes is
	 * 16,384,000,000, beyond int range. The threshold is 15 MiB, or 15,728,640 bytes.
	 */
	public static boolean hasFreeSpace() {
		StatFs data = new StatFs("/data");		
		return ((long)data.getAvailableBlocks()) * data.getBlockSize() >= 15* 1024 * 1024;
	}
	 /**
	  * Parses only the DRM header of the theme's external-storage meta.zip; returns null when the
	  * file is missing or reading fails.
	  */
	 public static KeyProvider getContentHeader(String themeId) {
		final String fileName = FileUtil.sdCardPath + "GalsanixKisekae/" + themeId + "/meta.zip";
		InputStream stream = null;
		KeyProvider keyProvider = null;
		try {
			stream = new FileInputStream(fileName);
			keyProvider = DrmUtil.createDrmHeader(stream);
			stream.close();
		} catch ( FileNotFoundException fnoe ) {
			Logger2.error("FileUtil", "getContentHeader fnoecode : " + fnoe.getMessage());
		} catch ( IOException ioe ) {
			Logger2.debug("FileUtil", "getContentHeader ioecode : " + ioe.getMessage());
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ioe) {}
			}
		}
		
		return keyProvider;
	}
	
	/**
	 * True only when the meta.zip in the dirName folder opens as DRM content and its getHash value
	 * equals the expected content type; themeName and key are passed to createDrm. Any exception
	 * gives false.
	 */
	public static boolean isKisekaeTouchMeta(String dirName, String themeName, byte[] key) {
		InputStream stream = null;
		final String fileName = sdCardPath + "GalsanixKisekae/" + dirName + "/meta.zip";
		boolean ret = false;
		try {
			stream = new FileInputStream(fileName);
			ContentSource cs = DrmUtil.createDrm(themeName, stream, key);
			final String contentType_kisekae_drm = "application/x-galsanix-kisekaetouch";
			String contentType = cs.getHash();
			ret = contentType_kisekae_drm.equals(contentType);
			stream.close();
			return ret;
		} catch (Exception ecode) {
			Logger2.error("FileUtil", "isKisekaeTouchMeta ecode=" + ecode.getMessage());
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ioe) {}
			}
		}
		return false;
	}
}
