/*
 * Paints a two-digit number on a dark rounded card in onDraw, with a background-colored band
 * across the middle that splits it like a flip tile. onSizeChanged caches the view size, and
 * onDraw derives the text baseline and divider position from it.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class FlipNumberView extends View {
	private int value = -1;
	private int width;
	private int height;

	public FlipNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// The fields are copied into locals so that one pass of drawing uses a single consistent
		// set of values.
		final int value = this.value;
		final int width = this.width;
		final int height = this.height;
		
		final int mid = height / 2;
		
		Paint bgPaint = new Paint();
		bgPaint.setColor(Color.BLACK);
		
		Shader bgShader = new LinearGradient(0, 0, 0, height, 
					   Color.rgb(30, 30, 30), 
					   Color.rgb(40, 40, 40), 
					   Shader.TileMode.CLAMP);
	
		bgPaint.setShader(bgShader);
		bgPaint.setStyle(Paint.Style.FILL);
		
		Paint p = new Paint();
		Shader s = new LinearGradient(0, 0, 0, height,
							new int[] {Color.GRAY, Color.WHITE},
							new float[] {0, 1},
							Shader.TileMode.CLAMP);
		// The text size is fixed at 500 pixels whatever the view size, and the gradient makes the
		// glyphs gray at the top and white at the bottom.
		p.setTextSize(500);
		p.setColor(Color.WHITE);
		p.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		p.setShader(s);
		
		
		// Puts the baseline 250 px below the midpoint; for example, a height of 400 gives mid 200
		// and y 450.
		int y = height - mid + 250;

		String strValue = String.valueOf(value);
		// Zero-pads single characters, so 7 becomes "07"; -1 already has two characters and is
		// drawn as "-1".
		if (strValue.length() == 1) {
			strValue = "0" + strValue;
		}
		
		canvas.drawRoundRect(new RectF(0, 0, width, height), 20, 40, bgPaint);
		canvas.drawText(strValue, 10, y, p);
		// Paints a 10-pixel band centered on mid with the background paint, which draws the split
		// line over the text.
		canvas.drawRect(0, mid - 5, width, mid+5, bgPaint);
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// These stay 0 until the first layout, so an earlier draw has zero size.
		width = w;
		height = h;
	}

}
