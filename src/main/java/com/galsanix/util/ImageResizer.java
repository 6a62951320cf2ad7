/*
 * Re-encodes image bytes so each side becomes a power of two. It reads only the bounds first and
 * returns the input unchanged when the type is PNG or unknown and both sides are already powers of
 * two. Otherwise it decodes, scales with a Matrix and compresses at quality 100 in the requested
 * format. Null input, a failed full decode or any exception yields null.
 */
package com.galsanix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class ImageResizer {
    /**
     * 画像のリサイズを行う。
     * 
     *  @param  data  リサイズする画像データ
     *  @param  format  リサイズ後の画像のフォーマット
     */
    public static byte[] resizeAndEncode(byte[] data, Bitmap.CompressFormat format) {

        int scale_w = 1;
        int scale_h = 1;
        float zoom_w = 1.0f;
        float zoom_h = 1.0f;
        int w = 0;
        int h = 0;
        int re_w = 0;
        int re_h = 0;
        boolean flag = false;

        if (data == null) {
            return null;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            ByteArrayInputStream is = null;
            options.inJustDecodeBounds = true;
            is = new ByteArrayInputStream(data);
            BitmapFactory.decodeStream(is, null, options);
            w = options.outWidth;
            h = options.outHeight;

            // Any non-PNG type forces a re-encode even when both sides are already powers of two.
            if (options.outMimeType != null
                    && !options.outMimeType.equals("image/png")) {
                flag = true;
            }

            // 2のべき乗でないサイズは2のべき乗に合わせる
            if (!isPowerOfTwo(w)) {
                // Rounds up, then steps down to the lower power when the size is no more than a
                // quarter above it. For example, 600 rounds to 1024, and 512*5/4 is 640, which is
                // at least 600, so the result is 512; 700 stays at 1024.
                re_w = roundUpToPowerOfTwo(w);
                if (re_w / 2 * 5 / 4 >= w)
                    re_w = re_w / 2;
                flag = true;
            } else {
                re_w = w;
            }
            if (!isPowerOfTwo(h)) {
                re_h = roundUpToPowerOfTwo(h);
                if (re_h / 2 * 5 / 4 >= h)
                    re_h = re_h / 2;
                flag = true;
            } else {
                re_h = h;
            }
            if (!flag) {
                // The same array is returned here, not a copy.
                return data;
            }

            Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
            if (bmp == null) {
                Logger2.error("UtilsImage", "Error: decode error");
                return null;
            }
            scale_w = re_w;
            scale_h = re_h;
            // Width and height scale on their own, so the aspect ratio can change. For example,
            // 600x700 becomes 512x1024 with factors of about 0.853 and 1.463.
            zoom_w = (float) scale_w / w;
            zoom_h = (float) scale_h / h;

            Logger2.debug("UtilsImage", "bmp w,h=" + w + "," + h + " scale_w,scale_h=" + zoom_w
                    + "," + zoom_h);

            Matrix m = new Matrix();
            m.postScale(zoom_w, zoom_h);
            Bitmap dst = Bitmap.createBitmap(bmp, 0, 0, w, h, m, true);

            if (dst != null) {
                Logger2.debug("UtilsImage", "bmp w,h=" + w + "," + h + " resize_w,resize_h=" + dst.getWidth() + ","
                        + dst.getHeight());
            } else {
                Logger2.debug("UtilsImage", "bmp w,h=" + w + "," + h);
            }

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            if (dst.compress(format, 100, os)) {
                return os.toByteArray();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Spreads the highest set bit into every lower bit and adds 1; for example, 600 becomes 1023
     * and then 1024. It is only called for values that are not powers of two, since an exact power
     * would double.
     */
    private static int roundUpToPowerOfTwo(int value) {
        value |= (value >> 1);
        value |= (value >> 2);
        value |= (value >> 4);
        value |= (value >> 8);
        return (value | (value >> 16)) + 1;
    }

    /**
     * Also true for 0, since 0 & -1 is 0.
     */
    private static boolean isPowerOfTwo(long value) {
        return (value & (value - 1)) == 0;
    }

}
