/*
 * Resizes launcher icons to a square of the system application icon size, either shrinking a
 * larger image with its aspect ratio kept or centering a smaller one on a transparent canvas. The
 * icon size is read lazily on the first call that has a Context and cached in static fields. All
 * methods draw through one static Canvas, Paint and pair of Rects, so calls must not overlap
 * across threads.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

public final class IconUtil {
    /**
     * -1 marks the size as not yet read from android.R.dimen.app_icon_size.
     */
    private static int iconWidth = -1;
    private static int iconHeight = -1;
    private static final Paint paint;
    private static final Rect srcRect = new Rect();
    private static final Rect dstRect = new Rect();
    private static Canvas canvas = new Canvas();

    static {
        paint = new Paint();
        // PaintFlagsDrawFilter(4, 2) clears Paint.DITHER_FLAG and sets Paint.FILTER_BITMAP_FLAG
        // for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
    }

    // Shrinks an oversized icon or centers a smaller one on a square of iconSize pixels.
    public static Drawable normalizeIcon(Drawable icon, Context context, int iconSize) {
        if(iconWidth == -1) {
            iconWidth = iconHeight = (int)context.getResources().getDimension(android.R.dimen.app_icon_size);
        }
        // -1 selects the cached system icon size.
        if(iconSize == -1) {
            iconSize = iconHeight;
        }
        // Forcing the intrinsic size to iconSize makes width and height equal iconSize below, so a
        // PaintDrawable is never redrawn into a bitmap.
        if(icon instanceof PaintDrawable) {
            PaintDrawable painter = (PaintDrawable)icon;
            painter.setIntrinsicWidth(iconSize);
            painter.setIntrinsicHeight(iconSize);
        } else
        if(icon instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)icon;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Density 0 is Bitmap.DENSITY_NONE; targeting the screen density lets
            // getIntrinsicWidth report scaled pixels.
            if(bitmap.getDensity() == 0) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        // A result this method returned earlier is unwrapped into a BitmapDrawable at screen
        // density so it can be measured and redrawn.
        if(icon instanceof BitmapWrapperDrawable) {
            Bitmap bitmap = ((BitmapWrapperDrawable)icon).getBitmap();
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            bd.setTargetDensity(context.getResources().getDisplayMetrics());
            icon = bd;
        }
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        // A size of zero or less skips resizing and returns the icon as prepared above.
        if(iconSize > 0 && iconSize > 0) {
            if(iconSize < width || iconSize < height) {
                int finalWidth = iconSize;
                int finalHeight = iconSize;
                float ratio = (float)width / (float)height;
                // Example: a 96x48 icon with iconSize 48 gives ratio 2.0, finalWidth 48 and
                // finalHeight 24, drawn at (0,12)-(48,36).
                if(width > height) {
                    finalHeight = (int)(finalWidth / ratio);
                } else
                if(height > width) {
                    finalWidth = (int)((float)finalHeight * ratio);
                }
                // getOpacity -1 is PixelFormat.OPAQUE, so opaque icons use the cheaper RGB_565
                // config.
                Bitmap.Config c = icon.getOpacity() == -1 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
                Bitmap thumb = Bitmap.createBitmap(iconSize, iconSize, c);
                Canvas canvas = IconUtil.canvas;
                canvas.setBitmap(thumb);
                // The caller's bounds are saved here and restored after drawing, so the original
                // drawable is left as it was.
                dstRect.set(icon.getBounds());
                int x = (iconSize - finalWidth) / 2;
                int y = (iconSize - finalHeight) / 2;
                icon.setBounds(x, y, x + finalWidth, y + finalHeight);
                icon.draw(canvas);
                icon.setBounds(dstRect);
                icon = new BitmapWrapperDrawable(thumb);
            } else
            if(width < iconSize && height < iconSize) {
                // ARGB_8888 keeps the padding around the centered icon transparent.
                Bitmap thumb = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = IconUtil.canvas;
                canvas.setBitmap(thumb);
                dstRect.set(icon.getBounds());
                // Example: a 32x32 icon at iconSize 48 is drawn unscaled at offset (8,8).
                int x = (iconSize - width) / 2;
                int y = (iconSize - height) / 2;
                icon.setBounds(x, y, x + width, y + height);
                icon.draw(canvas);
                icon.setBounds(dstRect);
                icon = new BitmapWrapperDrawable(thumb);
            }
        }
        return icon;
    }

    static Drawable normalizeIconDefault(Drawable icon, Context context){
        return normalizeIcon(icon, context, -1);
    }

    // Fits the bitmap into the default application icon size.
    static Bitmap normalizeBitmap(Bitmap bmp, Context context) {
        if(iconWidth == -1) {
            iconWidth = iconHeight = (int)context.getResources().getDimension(android.R.dimen.app_icon_size);
        }
        int autoW = iconWidth;
        int autoH = iconHeight;
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int bitmapOriginalWidth = bmp.getWidth();
        int bitmapOriginalHeight = bmp.getHeight();
        // srcRect is the target area and dstRect the whole source, in that order as passed to
        // drawBitmap.
        if(autoW > 0 && autoH > 0) {
            if(autoW < w || autoH < h) {
                float ratio = (float)bitmapOriginalWidth / (float)bitmapOriginalHeight;
                // Example: a 96x48 bitmap with a 48x48 icon size gives ratio 2.0 and autoH 24, so
                // it lands in (0,12)-(48,36).
                if(bitmapOriginalWidth > bitmapOriginalHeight) {
                    autoH = (int)((float)autoW / ratio);
                } else
                if(bitmapOriginalHeight > bitmapOriginalWidth) {
                    autoW = (int)((float)autoH * ratio);
                }
                // The source config is kept only when the scaled image fills the whole square;
                // otherwise ARGB_8888 keeps the letterbox transparent.
                Bitmap.Config c = autoW == iconWidth && autoH == iconHeight ? bmp.getConfig() : Bitmap.Config.ARGB_8888;
                Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, c);
                Canvas canvas1 = canvas;
                Paint paint1 = paint;
                canvas1.setBitmap(bitmap);
                paint1.setDither(false);
                paint1.setFilterBitmap(true);
                srcRect.set((iconWidth - autoW) / 2, (iconHeight - autoH) / 2, (iconWidth - autoW) / 2 + autoW, (iconHeight - autoH) / 2 + autoH);
                dstRect.set(0, 0, w, h);
                canvas1.drawBitmap(bmp, dstRect, srcRect, paint1);
                bmp = bitmap;
            } else
            if(w < autoW || h < autoH) {
                Bitmap.Config c = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, c);
                Canvas canvas1 = canvas;
                Paint p = paint;
                canvas1.setBitmap(bitmap);
                p.setDither(false);
                p.setFilterBitmap(true);
                canvas1.drawBitmap(bmp, (iconWidth - w) / 2, (iconHeight - h) / 2, p);
                bmp = bitmap;
            }
        }
        // A bitmap already exactly the icon size comes back as the same object, and the input is
        // never recycled here.
        return bmp;
    }

    // Scales the bitmap to the given height, recycling the original.
    static Bitmap scaleBitmapToHeight(Bitmap bmp, int h1) {
        int w0 = bmp.getWidth();
        int h0 = bmp.getHeight();
        // Equal heights return the same object without recycling, so callers must check identity
        // before discarding the input.
        if(h0 != h1){
            // Example: 200x100 scaled to height 50 gives scale 0.5 and a 100x50 result.
            float scale = (float)h1 / (float)h0;
            int w2 = (int)((float)w0 * scale);
            int h2 = (int)((float)h0 * scale);
            // RGB_565 has no alpha channel, so transparent pixels in the source lose their
            // transparency.
            Bitmap bitmap = Bitmap.createBitmap(w2, h2, Bitmap.Config.RGB_565);
            bitmap.setDensity(bmp.getDensity());
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bmp, 0.0F, 0.0F, null);
            bmp.recycle();
            bmp = bitmap;
        }
        return bmp;
    }
}
