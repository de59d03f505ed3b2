/*
 * Home screen listing rule categories for the configured car brand and series in a grid. onCreate
 * first runs checkDeviceInfo, which compares the current device fields in Constants with the
 * copies kept through DataUtils. If any differ, or no photo id is stored, it calls activateDevice
 * to report them. onCreate then sets the title and listeners and calls loadCateList. Both category
 * requests share the params map, so keys put for one request are also sent with later ones. Back
 * must be pressed twice within two seconds to leave.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.InsCate;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class InsCateCommonActivity extends BaseActivity {

	private Map<String, String> params = new HashMap<String, String>();
	List<InsCate> cates = new ArrayList<InsCate>();
	private GridView gridView;
	InsCateGridAdapter gridAdapter;
	/**
	 * Time of the last back press that showed the exit toast; 0 means there has been none yet.
	 */
	private long lastBackTime = 0;
	/**
	 * With 2000 ms, presses at t=5000 and t=6500 exit. Presses at t=5000 and t=7500 only show the
	 * toast again and move lastBackTime to 7500.
	 */
	private long backIntervalMillis = 2000;
	/**
	 * Static, so other classes can read it without holding this activity.
	 */
	public static InsCate selectedCate;
	private ImageView leftImage;
	private ImageView rightImage;
	/**
	 * Starts true and is only ever cleared in checkDeviceInfo. Nothing in this class sets it back
	 * to true.
	 */
	private boolean deviceInfoUnchanged=true;

	
	/**
	 * 请求网络，获取对应条例子集
	 * @param parentCate
	 */
	final void loadCateItems(InsCate parentCate) {
		if (HttpUtils.isConnectInternet(this)) {
			pd = this.showProgressDialog();
			pd.setCancelable(false);
			params.put("c", parentCate.getPk().toString());
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("itype"),
					HttpUtils.generate(params),
					new InsTypeResponseHandler(this, parentCate));
		}
	}

	/**
	 * 请求网络，获取分类集合
	 */
	private void loadCateList() {
		if (HttpUtils.isConnectInternet(this)) {
			// Brand and series come from Constants; y is always sent as 0.
			params.put("b", String.valueOf(Constants.CAR_BRAND));
			params.put("s", String.valueOf(Constants.CAR_SERIES));
			params.put("y", "0");
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("icate"),
					HttpUtils.generate(params),
					new InsCateListResponseHandler(this));
		}
	}
	/**
	 * 激活
	 */
	private void activateDevice() {
		int connect = HttpUtils.connectType(this);
		// When connectType returns -1, the method sends nothing.
		if (connect == -1) {
		} else {
			Map<String, String> bindInfo = new HashMap<String, String>();
			// Each field is added only when non-empty, so the server receives just the values
			// present. type is always android, and k carries the photo id stored through
			// DataUtils.
			if (!StringUtils.isEmpty(Constants.IMEI))
				bindInfo.put("imei", Constants.IMEI);
			if (!StringUtils.isEmpty(Constants.DEVICE))
				bindInfo.put("device", Constants.DEVICE);
			bindInfo.put("type", "android");
			if (!StringUtils.isEmpty(Constants.VERSION))
				bindInfo.put("version", Constants.VERSION);
			if (!StringUtils.isEmpty(Constants.CHANNEL))
				bindInfo.put("channel", Constants.CHANNEL);
			if (!StringUtils.isEmpty(Constants.OS))
				bindInfo.put("os", Constants.OS);
			if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID)))
				bindInfo.put("k", DataUtils.getDiver(DataUtils.PHOTO_ID));// photoid
			if (!StringUtils.isEmpty(Constants.TOKEN))
				bindInfo.put("token", Constants.TOKEN);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("activate"),HttpUtils.generate(bindInfo),
			new DeviceInfoResponseHandler(this));
		}
	}
	
	/**
	 * 检查设备信息是否有变化，有变化时重新激活
	 */
	public void checkDeviceInfo() {
		// 给Constant.token设置token
		if (StringUtils.isEmpty(Constants.TOKEN)) {
			// When no token is set, the push client id is used instead, so the token comparison
			// below can detect a new one.
			Constants.TOKEN = PushManager.getInstance().getClientid(
					InsCateCommonActivity.this);
		}
		// Each current value is compared with its stored copy, and any mismatch clears the flag.
		// These lines call equals on DEVICE, VERSION, CHANNEL, OS and IMEI directly, so those must
		// be non-null here; only TOKEN is null-checked.
		if (!Constants.DEVICE.equals(DataUtils.getDiver(DataUtils.DEVICE)))
			deviceInfoUnchanged = false;
		// 3.版本
		if (!Constants.VERSION.equals(DataUtils.getDiver(DataUtils.VERSION)))
			deviceInfoUnchanged = false;
		// 4.渠道
		if (!Constants.CHANNEL.equals(DataUtils.getDiver(DataUtils.CHANNEL)))
			deviceInfoUnchanged = false;
		// 5.os
		if (!Constants.OS.equals(DataUtils.getDiver(DataUtils.OS)))
			deviceInfoUnchanged = false;
		// 6.imei
		if (!Constants.IMEI.equals(DataUtils.getDiver(DataUtils.IMEI)))
			deviceInfoUnchanged = false;
		// 7.token
		if (Constants.TOKEN != null
				&& !Constants.TOKEN.equals(DataUtils.getDiver(DataUtils.TOKEN)))
			deviceInfoUnchanged = false;
		
		// When no photo id has been stored, activation is forced even if every field matches.
		if (StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID)))
			deviceInfoUnchanged = false;
		if (!deviceInfoUnchanged) {
			activateDevice();
		}
	}

	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() - lastBackTime < backIntervalMillis) {
			super.onBackPressed();
			// Leaving this screen also runs OverAllVariable.clearActivity on the shared activity
			// list.
			OverAllVariable.clearActivity();
		} else {
			lastBackTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.ins_tips_loout, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_icategory);
		// 检查设备信息
		checkDeviceInfo();
		OverAllVariable.allactivity.add(InsCateCommonActivity.this);
		TextView titleText = (TextView) findViewById(R.id.page_title_text);
		// 设置标题
		titleText.setText(Constants.getSeriesName().contains(
				Constants.getBrandName())?Constants.getSeriesName():
				Constants.getBrandName() + Constants.getSeriesName());
		leftImage = (ImageView) findViewById(R.id.leftimg);
		rightImage = (ImageView) findViewById(R.id.rightimg);
		gridView = (GridView) findViewById(R.id.cate_grid_view);
		// 设置项目
		gridAdapter = new InsCateGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		// 选择项目后打开子类.
		gridView.setOnItemClickListener(new InsCateItemClickListener(this));
		leftImage.setOnClickListener(new OpenUserClickListener(this));
		rightImage.setOnClickListener(new OpenViolationClickListener(this));
		// The category request is made last, after the grid adapter and listeners are in place.
		loadCateList();
	}
}
