/*
 * View helpers: colour a range of text, convert dp to px, set a view's size and show the soft
 * keyboard.
 */
package com.daltabex.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {
	/** 把text中[start,end)染成color */
	public static CharSequence setColor(int color, String text, int start, int end) {
		SpannableString ss = new SpannableString(text);
		// With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the range does not take
		// the colour.
		ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public static int dipTOpx(Context ctx, int dp) {
		// Adding 0.5 before the cast rounds to nearest; e.g. 10dp at density 1.5 gives 15.5, so
		// 15; 3dp gives 4.5+0.5, so 5.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setWAndHView(View v, int w, int h) {
		// The view needs existing layout params, or this throws on null.
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.width = w;
		lp.height = h;
		v.setLayoutParams(lp);
	}

	/** 弹出软键盘 */
	public static void showInput(final EditText edit) {
		edit.requestFocus();
		// Waits 300 ms so the view can take focus and attach before the keyboard is requested.
		edit.postDelayed(new Runnable() {
			@Override
			public void run() {
				((InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 300);
	}
}
