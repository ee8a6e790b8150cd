package com.ralbeMex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that scales its text to fill the view height and shrinks it to fit the width.
 */
public class DynamicTextView extends TextView {
	public DynamicTextView(Context context) {
		super(context);
	}

	public DynamicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean needsResize = true;

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// When the text changes set our flag to true
		needsResize = true;
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	// Fits the text size to the view before drawing
	@Override
	protected void onDraw(Canvas canvas) {
		if (needsResize == true) {
			// Share of the view height used as text size
			float percentageOfViewSize = 0.7F;

			// For example, a 100 px tall view starts with 70 px text.
			float maxSizePixels = percentageOfViewSize * getHeight();
			setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSizePixels);

			Rect textBounds = new Rect();
			String testString = getText().toString();
			getPaint().getTextBounds(testString, 0, testString.length(),
					textBounds);
			// If the text is wider than 95% of the view, the size is scaled down in proportion;
			// with a 200 px view and 250 px wide text, 70 px becomes 70 * 190 / 250 = 53.2 px.
			if (textBounds.width() > 0.95F * getWidth()) {
				setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						maxSizePixels * (0.95F * getWidth() / textBounds
								.width()));
			}
			// Only recalculated after a text change; a size change with the same text keeps the
			// old size.
			needsResize = false;
		}
		super.onDraw(canvas);
	}
}
