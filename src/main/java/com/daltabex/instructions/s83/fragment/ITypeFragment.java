/*
 * Shows the entries of one InsType as a clickable list, and a click opens InsDescActivity with the
 * category and the chosen entry. withArgs stores both objects as Serializable under "cate" and
 * "type", and onCreateView reads them back. The view is built through two hooks, createList and
 * createCell. ITypeTileFragment overrides both hooks to turn the list into a grid of image tiles.
 */
package com.daltabex.instructions.s83.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.InsType;
import com.daltabex.instructions.weizhang.InsDescActivity;

import java.util.List;

/**
 * 一个车型(InsType)下的说明书条目列表, 点击打开条目详情
 */
public class ITypeFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	InsCate cate;
	List<InsDesc> descs;

	public static ITypeFragment newInstance(InsCate cate, InsType type) {
		return withArgs(new ITypeFragment(), cate, type);
	}

	/**
	 * Generic, so each subclass gets the same argument keys and receives its own type back without
	 * a cast.
	 */
	static <T extends ITypeFragment> T withArgs(T fragment, InsCate cate,
			InsType type) {
		Bundle args = new Bundle();
		args.putSerializable("cate", cate);
		args.putSerializable("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cate = (InsCate) getArguments().getSerializable("cate");
		// getDescs may return null. getCount then reports 0, so getItem, getView and clicks are
		// never reached and the list is simply empty.
		descs = ((InsType) getArguments().getSerializable("type")).getDescs();
		AbsListView list = createList();
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return descs == null ? 0 : descs.size();
			}

			@Override
			public Object getItem(int position) {
				return descs.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return createCell(descs.get(position), convertView);
			}
		});
		list.setOnItemClickListener(this);
		return list;
	}

	AbsListView createList() {
		return new ListView(getActivity());
	}

	View createCell(InsDesc desc, View convertView) {
		// A recycled row here is always a TextView, because this adapter's rows come only from
		// this method.
		TextView text = convertView != null ? (TextView) convertView
				: new TextView(getActivity());
		// Converts 15 dp to pixels; for example, at density 3.0 the padding is 45 px.
		int pad = (int) (15 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setTextSize(16);
		text.setText(desc.getName());
		return text;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), InsDescActivity.class);
		intent.putExtra("cate", cate);
		// descs is non-null here, because a click needs a row and rows exist only while getCount
		// is positive.
		intent.putExtra("desc", descs.get(position));
		startActivity(intent);
	}
}
