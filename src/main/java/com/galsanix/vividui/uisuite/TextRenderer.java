package com.galsanix.vividui.uisuite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextRenderer implements FontCallbackInterface {
	/**
	 * paramInt1: 0 monospace, 1 serif, anything else the default typeface. paramInt2 bit 0 is bold
	 * and bit 1 italic, so 3 gives bold italic. paramInt3 is the text size.
	 */
	private static TextPaint createPaint(int paramInt1, int paramInt2,
			int paramInt3) {
		TextPaint localTextPaint = new TextPaint();
		localTextPaint.setAntiAlias(true);
		localTextPaint.setTextAlign(Paint.Align.LEFT);
		localTextPaint.setTextSize(paramInt3);
		int i = 0;
		if ((paramInt2 & 0x1) != 0)
			i = 1;
		if ((paramInt2 & 0x2) != 0)
			i |= 2;
		if (paramInt1 == 0)
			localTextPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, i));
		else if (paramInt1 == 1)
			localTextPaint.setTypeface(Typeface.create(Typeface.SERIF, i));
		else
			localTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, i));
		return localTextPaint;
	}

	/**
	 * Array layout: [0] width, [1] height, [2] row stride of the result, [3] ARGB color, [4]
	 * family, [5] style bits, [6] size. Returns stride × height pixels; stride must be at least
	 * width or getPixels throws.
	 */
	public final int[] drawString(String paramString, int[] paramArrayOfInt) {
		int i = paramArrayOfInt[0];
		int j = paramArrayOfInt[1];
		int k = paramArrayOfInt[2];
		int l = paramArrayOfInt[3];
		int i1 = paramArrayOfInt[4];
		int i2 = paramArrayOfInt[5];
		int i3 = paramArrayOfInt[6];
		Bitmap localBitmap = Bitmap.createBitmap(i, j,Bitmap.Config.ARGB_8888);
		localBitmap.eraseColor(0);
		if (localBitmap != null) {
			Canvas localCanvas = new Canvas(localBitmap);
			TextPaint localTextPaint = createPaint(i1, i2, i3);
			localTextPaint.setColor(l);
			// A baseline at -top puts the highest glyph at row 0; top = -20 gives baseline y = 20.
			localCanvas.drawText(paramString, 0.0F, -localTextPaint
					.getFontMetricsInt().top, localTextPaint);
			int[] arrayOfInt = new int[k * j];
			localBitmap.getPixels(arrayOfInt, 0, k, 0, 0, i, j);
			localBitmap.recycle();
			return arrayOfInt;
		}
		return null;
	}

	public final int getWidth(String paramString, int[] paramArrayOfInt) {
		TextPaint localTextPaint = createPaint(paramArrayOfInt[0],
				paramArrayOfInt[1], paramArrayOfInt[2]);
		Rect localRect = new Rect();
		localTextPaint.getTextBounds(paramString, 0, paramString.length(),
				localRect);
		// Adds 10 px of padding: bounds 84 wide return 94.
		return 10 + localRect.width();
	}

	public final void getFontInfo(int[] paramArrayOfInt) {
		Paint.FontMetricsInt localFontMetricsInt = createPaint(
				paramArrayOfInt[0], paramArrayOfInt[1], paramArrayOfInt[2])
				.getFontMetricsInt();
		// Writes line height and ascent: top = -20, bottom = 5 gives [3] = 25 and [4] = 20.
		paramArrayOfInt[3] = (localFontMetricsInt.bottom - localFontMetricsInt.top);
		paramArrayOfInt[4] = (-localFontMetricsInt.top);
	}

	/**
	 * Same layout as drawString plus [7] extra line spacing and [8] alignment (0 normal, 1 center,
	 * 2 opposite). [9] receives the laid-out height, which can exceed the bitmap height; only the
	 * bitmap's rows are drawn.
	 */
	public final int[] drawStringEx(String paramString, int[] paramArrayOfInt) {
		int i = paramArrayOfInt[0];
		int j = paramArrayOfInt[1];
		int k = paramArrayOfInt[2];
		int l = paramArrayOfInt[3];
		int i1 = paramArrayOfInt[4];
		int i2 = paramArrayOfInt[5];
		int i3 = paramArrayOfInt[6];
		int i4 = paramArrayOfInt[7];
		int i5 = paramArrayOfInt[8];
		Layout.Alignment localAlignment = Layout.Alignment.ALIGN_NORMAL;
		paramArrayOfInt[9] = j;
		Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
		localBitmap.eraseColor(0);
		if (localBitmap != null) {
			Canvas localCanvas = new Canvas(localBitmap);
			TextPaint localTextPaint = createPaint(i1, i2, i3);
			localTextPaint.setColor(l);
			if (i5 == 1)
				localAlignment = Layout.Alignment.ALIGN_CENTER;
			else if (i5 == 2)
				localAlignment = Layout.Alignment.ALIGN_OPPOSITE;
			StaticLayout localStaticLayout = new StaticLayout(paramString,
					localTextPaint, i, localAlignment, 1.0F, i4, false);
			paramArrayOfInt[9] = localStaticLayout.getHeight();
			localStaticLayout.draw(localCanvas);
			int[] arrayOfInt = new int[k * j];
			localBitmap.getPixels(arrayOfInt, 0, k, 0, 0, i, j);
			localBitmap.recycle();
			return arrayOfInt;
		}
		return null;
	}

	/**
	 * [0] wrap width, [1] to [3] font, [4] extra line spacing; returns the height drawStringEx
	 * would report in [9].
	 */
	public final int getHeightEx(String paramString, int[] paramArrayOfInt) {
		Layout.Alignment localAlignment = Layout.Alignment.ALIGN_NORMAL;
		int i = paramArrayOfInt[0];
		int j = paramArrayOfInt[1];
		int k = paramArrayOfInt[2];
		int l = paramArrayOfInt[3];
		int i1 = paramArrayOfInt[4];
		return new StaticLayout(paramString, createPaint(j, k, l), i,
				localAlignment, 1.0F, i1, false).getHeight();
	}
}
