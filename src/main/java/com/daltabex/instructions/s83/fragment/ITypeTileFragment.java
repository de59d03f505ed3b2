/*
 * Swaps the list for a three-column grid. Each cell stacks a square image above the entry name,
 * and the image is loaded from a fixed base URL with the entry's image path appended.
 */
package com.daltabex.instructions.s83.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.InsType;

/**
 * 条目以图块(图片+名称, 每行3个)显示, 用于flag==1的分类
 */
public class ITypeTileFragment extends ITypeFragment {

	public static ITypeTileFragment newInstance(InsCate cate, InsType type) {
		return withArgs(new ITypeTileFragment(), cate, type);
	}

	@Override
	AbsListView createList() {
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		return grid;
	}

	@Override
	View createCell(InsDesc desc, View convertView) {
		// A recycled cell always comes from this method, so the cast holds and the child order is
		// fixed: image at 0, text at 1.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			// A cell is one third of the screen width; the image takes 4/5 of that and the bottom
			// padding 1/10. On a 1080 px screen: size 360, image 288 by 288, padding 36.
			int size = getResources().getDisplayMetrics().widthPixels / 3;
			cell = new LinearLayout(getActivity());
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setPadding(0, 0, 0, size / 10);
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, new LinearLayout.LayoutParams(size * 4 / 5, size * 4 / 5));
			cell.addView(new TextView(getActivity()));
		}
		DisplayUtils.showImage((ImageView) cell.getChildAt(0),
				"http://www.appserver.example/carbook" + desc.getImage());
		((TextView) cell.getChildAt(1)).setText(desc.getName());
		return cell;
	}
}
