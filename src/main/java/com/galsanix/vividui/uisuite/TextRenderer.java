/*
 * Renders text into ARGB pixel arrays and measures it, with the options passed in int arrays. Each
 * method builds a fresh TextPaint from family, style and size. drawString draws one line starting
 * at the top edge, drawStringEx wraps the text to the given width, and getWidth, getFontInfo and
 * getHeightEx measure without drawing.
 */
package com.galsanix.vividui.uisuite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextRenderer implements FontCallbackInterface {
	/**
	 * family: 0 monospace, 1 serif, anything else the default typeface. style bit 0 is bold
	 * and bit 1 italic, so 3 gives bold italic. size is the text size.
	 */
	private static TextPaint createPaint(int family, int style,
			int size) {
		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(size);
		int typefaceStyle = 0;
		if ((style & 0x1) != 0)
			typefaceStyle = Typeface.BOLD;
		if ((style & 0x2) != 0)
			typefaceStyle |= Typeface.ITALIC;
		if (family == 0)
			paint.setTypeface(Typeface.create(Typeface.MONOSPACE, typefaceStyle));
		else if (family == 1)
			paint.setTypeface(Typeface.create(Typeface.SERIF, typefaceStyle));
		else
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, typefaceStyle));
		return paint;
	}

	/**
	 * params holds width, height, stride, ARGB color, family, style and size at indexes 0 to 6.
	 */
	public final int[] drawString(String text, int[] params) {
		int width = params[0];
		int height = params[1];
		int stride = params[2];
		int color = params[3];
		int family = params[4];
		int style = params[5];
		int size = params[6];
		Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.TRANSPARENT);
		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			TextPaint paint = createPaint(family, style, size);
			paint.setColor(color);
			// A baseline at minus the metrics' top puts the top of the tallest glyph at y = 0; for
			// example, top = -12 draws on baseline 12.
			canvas.drawText(text, 0.0F, -paint
					.getFontMetricsInt().top, paint);
			// Stride must be at least width, or getPixels throws; the array holds stride * height
			// ints, so stride 64 and height 20 give 1280.
			int[] pixels = new int[stride * height];
			bitmap.getPixels(pixels, 0, stride, 0, 0, width, height);
			bitmap.recycle();
			return pixels;
		}
		return null;
	}

	public final int getWidth(String text, int[] params) {
		TextPaint paint = createPaint(params[0],
				params[1], params[2]);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(),
				bounds);
		// Adds 10 pixels to the tight glyph bounds, so a string 40 pixels wide reports 50.
		return 10 + bounds.width();
	}

	/**
	 * Reads family, style and size from indexes 0 to 2, then writes the line height to index 3 and
	 * the distance from top to baseline to index 4; top -12 and bottom 4 give 16 and 12.
	 */
	public final void getFontInfo(int[] params) {
		Paint.FontMetricsInt metrics = createPaint(
				params[0], params[1], params[2])
				.getFontMetricsInt();
		params[3] = (metrics.bottom - metrics.top);
		params[4] = (-metrics.top);
	}

	/**
	 * Uses the same first seven entries as drawString, plus extra line spacing at 7, alignment at
	 * 8 (1 centre, 2 opposite, anything else normal), and writes the output height to 9.
	 */
	public final int[] drawStringEx(String text, int[] params) {
		int width = params[0];
		int height = params[1];
		int stride = params[2];
		int color = params[3];
		int family = params[4];
		int style = params[5];
		int size = params[6];
		int extraSpacing = params[7];
		int alignCode = params[8];
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		params[9] = height;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.TRANSPARENT);
		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			TextPaint paint = createPaint(family, style, size);
			paint.setColor(color);
			if (alignCode == 1)
				alignment = Layout.Alignment.ALIGN_CENTER;
			else if (alignCode == 2)
				alignment = Layout.Alignment.ALIGN_OPPOSITE;
			StaticLayout layout = new StaticLayout(text,
					paint, width, alignment, 1.0F, extraSpacing, false);
			// The full layout height can exceed the bitmap height; any lines below the bitmap are
			// clipped.
			params[9] = layout.getHeight();
			layout.draw(canvas);
			int[] pixels = new int[stride * height];
			bitmap.getPixels(pixels, 0, stride, 0, 0, width, height);
			bitmap.recycle();
			return pixels;
		}
		return null;
	}

	public final int getHeightEx(String text, int[] params) {
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		int width = params[0];
		int family = params[1];
		int style = params[2];
		int size = params[3];
		int extraSpacing = params[4];
		// Reads width, family, style, size and extra spacing from indexes 0 to 4 and returns the
		// same height drawStringEx reports for those values.
		return new StaticLayout(text, createPaint(family, style, size), width,
				alignment, 1.0F, extraSpacing, false).getHeight();
	}
}
