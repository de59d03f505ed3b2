/*
 * Builds a popup list in code. It has one row per car type, then one row per region name, with a
 * check mark on names that are in selected. Rows sit in a scroll view that is two thirds of the
 * screen wide. Taps go to the listener; the check marks are set once at build time and are not
 * redrawn here.
 */
package com.daltabex.instructions.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.IllRegion;

import java.util.List;

/**
 * 右侧弹出的二级列表: 车型(可为null)和地区名, 地区名已选的打勾, 点击切换选中
 */
public class CarListWindow extends PopupWindow {

	public interface OnItemSelectedListener {
		void onSeriesSelected(CarSeries series);

		void onTypeSelected(CarType type);

		/** selected: true 选中, false 取消 */
		void onNameSelected(String name, boolean selected);
	}

	/** 被点击行的编号 */
	int pk;

	public CarListWindow(Context context, final OnItemSelectedListener listener, List<CarType> types,
			List<IllRegion> regions, final List<String> selected, Activity activity) {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// When types is null, only the region rows are shown.
		if (types != null) {
			for (final CarType type : types) {
				content.addView(row(context, type.getName(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onTypeSelected(type);
					}
				}));
			}
		}
		for (IllRegion region : regions) {
			final String name = region.getRname();
			// The check mark is appended to the row text only; the click handler uses the captured
			// name.
			content.addView(row(context, selected.contains(name) ? name + "  ✓" : name, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the opposite of current membership: a name not in selected gives
					// true, and a selected one gives false.
					listener.onNameSelected(name, !selected.contains(name));
				}
			}));
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(content);
		setContentView(scroll);
		Display display = activity.getWindowManager().getDefaultDisplay();
		float density = context.getResources().getDisplayMetrics().density;
		// The height leaves out 44 dp; e.g. at density 2 the popup is 88 px shorter than the
		// display.
		setWidth(display.getWidth() * 2 / 3);
		setHeight(display.getHeight() - (int) (44 * density));
		// A background together with outside touch lets a tap outside dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Focusable so the popup takes key events such as back.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	private static TextView row(Context context, String text, View.OnClickListener click) {
		TextView view = new TextView(context);
		// Gives each row 12 dp of padding on every side.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setText(text);
		view.setOnClickListener(click);
		return view;
	}

	public void setPk(int pk) {
		this.pk = pk;
	}
}
