/*
 * Vertical strip of letters that shares its height equally among them. Touching or dragging picks
 * the letter under the finger, colours it, shows it in the linked TextView and tells the listener.
 * Lifting or cancelling hides the TextView and clears the pick. setTextView and the listener must
 * be set before the first touch.
 */
package com.daltabex.instructions.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条
 */
public class SpellingSideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	/**
	 * Starts empty, so drawing and touch work with length 0 until setFirstCases runs.
	 */
	private String[] letters = new String[0];
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * -1 means no letter is picked.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpellingSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 sp, scaled with the user's font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	/** 设置字母, 忽略空串 */
	public void setFirstCases(String[] cases) {
		List<String> list = new ArrayList<String>();
		for (String letter : cases) {
			// Empty strings are skipped so every slot holds a letter.
			if (letter.length() > 0) {
				list.add(letter);
			}
		}
		letters = list.toArray(new String[list.size()]);
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no letters the loop draws nothing.
		float height = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == chosen ? 0xFFF5A11C : 0xFF666666);
			// Centred in x; y is the slot middle plus a third of the text size, to roughly centre
			// the baseline. e.g. 20 slots in 500 px puts letter 0 at 12.5 + size/3.
			canvas.drawText(letters[i], getWidth() / 2f, height * i + height / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Maps y to a slot; e.g. y 130 in 520 px with 26 letters gives 6.5, so slot 6. Indexes
		// outside 0 to length-1 are ignored below.
		int i = (int) (event.getY() / getHeight() * letters.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			textView.setVisibility(View.INVISIBLE);
		} else if (i != chosen && i >= 0 && i < letters.length) {
			chosen = i;
			textView.setText(letters[i]);
			textView.setVisibility(View.VISIBLE);
			listener.onTouchingLetterChanged(letters[i]);
		}
		invalidate();
		// Consumes every event so the whole gesture arrives here.
		return true;
	}
}
