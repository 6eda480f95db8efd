/*
 * Draws the view's text itself as wrapped multi-line text. onDraw builds a new TextPaint on each
 * draw, with a 16dp size, a color from setColor or a default resource, and centered alignment when
 * setGravity was given CENTER_HORIZONTAL, then lays the text out with StaticLayout at the canvas
 * width.
 */
package com.velriro.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velriro.business.R;
import com.h.android.utils.ScreenUtils;

public class AutoSplitTextView extends TextView{
	
	private String mContent = "BiYong";
	private int paintColor;

	private int gravity;
	
	/**
	 * Takes a color resource id, not an ARGB value, because onDraw resolves it through
	 * getResources().getColor; 0 keeps the red_sell default.
	 */
	public void setColor(int paintColor) {
		this.paintColor = paintColor;
	}
	
	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSplitTextView(Context context) {
		super(context);
	}
	
	@Override
	public void setGravity(int gravity) {
		// The value is only stored for onDraw and is not passed to the superclass, so TextView's
		// own gravity stays unchanged.
		this.gravity = gravity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 获得画笔对象
		TextPaint paint = new TextPaint();
		// Only the exact CENTER_HORIZONTAL value matches; CENTER or CENTER_HORIZONTAL combined
		// with other flags keeps the default left alignment.
		if(gravity == Gravity.CENTER_HORIZONTAL){
			paint.setTextAlign(Paint.Align.CENTER);
		}
		paint.setColor(getResources().getColor(paintColor == 0 ? R.color.red_sell : paintColor));
		paint.setAntiAlias(true);
		paint.setTextSize(ScreenUtils.Companion.dip2px(16.0F));
		// 创建一个指定的静态布局对象，Android绘制多行文字的关键类
		StaticLayout layout = new StaticLayout(getText(), paint, canvas.getWidth(),
				Layout.Alignment.ALIGN_NORMAL, 1, 2, false);
		// 将文字绘在画布上
		layout.draw(canvas);
	}

}
