/*
 * Shows one pager page for each type of the InsCate passed in the intent under "cate", with the
 * category name as the title. onCreate reads the category, creates a fragment array with one slot
 * per type, and gives the activity and the support fragment manager to InsTypePagerAdapter.
 */
package com.daltabex.instructions.weizhang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseFragmentActivity;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsType;

import java.util.List;

/**
 * 分类下的类型页面，每个类型一页
 */
public class InsTypeActivity extends BaseFragmentActivity {

	InsCate category;
	List<InsType> typeList;
	Fragment[] fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_instype);
		OverAllVariable.allactivity.add(this);

		// The extra must be present and be an InsCate; if it is missing, category is null and the
		// next line throws.
		category = (InsCate) getIntent().getSerializableExtra("cate");
		typeList = category.getTypes();
		// Slots start as null, and the array length always equals typeList.size().
		fragments = new Fragment[typeList.size()];

		((TextView) findViewById(R.id.page_title_text)).setText(category.getName());
		findViewById(R.id.page_title_back).setOnClickListener(new PageFinishListener(this));

		ViewPager pager = (ViewPager) findViewById(R.id.instype_pager);
		pager.setAdapter(new InsTypePagerAdapter(this, getSupportFragmentManager()));
	}
}
