/*
 * Draws the content description as black, centred text over the normal image button rendering,
 * sizing the text to the drawable's width rather than the view's.
 */
package com.elritia.sctv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button whose placeholder art carries its word: the content description, drawn dark and
 * centred over the image, shrunk to fit its width.
 */
public class LabeledImageButton extends ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabeledImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String word = getContentDescription().toString();
		// The text may span the drawable's intrinsic width less 4 px, not the width of the view.
		float room = getDrawable().getIntrinsicWidth() - 4;
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		// The size starts at 12 sp and can only shrink. A word measuring 150 px against 96 px of
		// room gets 12 sp × 96 / 150, while a word that already fits keeps 12 sp.
		paint.setTextSize(Math.min(paint.getTextSize(), paint.getTextSize() * room / paint.measureText(word)));
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		// This baseline centres the glyphs in the padded area. Ascent is negative, so subtracting
		// ascent plus descent moves the baseline down by half the text height.
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - paint.ascent() - paint.descent()) / 2;
		canvas.drawText(word, x, y, paint);
	}
}
