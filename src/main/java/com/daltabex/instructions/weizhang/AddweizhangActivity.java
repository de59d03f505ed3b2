/*
 * Form for adding a car to the violation-lookup list, or for editing the car passed in the wzc
 * extra. onCreate fills the fields from that car, wires listener classes that share this
 * activity's package-private fields, and loads car types. Province prefix and car type share one
 * PopupWindow; city and car model come back through onActivityResult. sendMessage checks the form
 * and builds a UserCar. Signed in, it posts to the server and ViolationAddResponseHandler takes
 * the reply; otherwise it writes the locally stored list and calls onAddSuccess.
 */
package com.daltabex.instructions.weizhang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataCarUtils;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.UserCar;
import com.daltabex.instructions.model.WzCarSize;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加或编辑违章查询车辆
 */
public class AddweizhangActivity extends BaseActivity {

	// 车辆信息已修改
	public static boolean carChanged = false;

	View rootView;
	/**
	 * One popup serves both pickers. popupView, the car-type list, is its first content, and
	 * showCitysort swaps in provinceView.
	 */
	PopupWindow popupWindow;
	// 车辆类型弹窗
	View popupView;
	// 省份简称弹窗
	private View provinceView;
	Dialog dialog;

	List<WzCarSize> carSizes;
	/**
	 * Maps a car-type display name to its server value. sendMessage looks up the text shown in
	 * sizeText, so a label not in the map sends a null type.
	 */
	Map<String, String> sizeMap = new HashMap<String, String>();
	ListView sizeList;
	TextView sizeText;
	// 编辑车辆的车辆类型
	String savedValue;

	TextView cityText;
	TextView prefixText;
	EditText plateEdit;
	private EditText frameEdit;
	private EditText engineEdit;
	private EditText remarkEdit;
	private TextView carText;
	int lastLength;
	int lockedCursor;
	boolean plateLocked;
	String lockedPlate;

	// 新增时为null, 编辑时为车辆在列表中的位置
	Object editPosition;
	UserCar editCar;
	// 车架号/发动机号输入框的上次长度
	int lastFrameLength;
	int lastEngineLength;
	// 所选城市要求的车架号/发动机号位数
	private int frameLength;
	private int engineLength;
	// 所选车型
	private String carName;
	private Integer carPk;
	private String carIcon;
	private String seriesName;

	/**
	 * Set false by checkSamePaiForEdit when the plate matches a car in OverAllVariable.wzclist,
	 * and reset to true before each check.
	 */
	boolean canSubmit = true;
	// 保存请求失败(ViolationAddResponseHandler设置)
	boolean requestFailed;
	/**
	 * Built in sendMessage and published by onAddSuccess as OverAllVariable.usercarwz.
	 */
	private UserCar resultCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(R.layout.ins_page_addweizhang, null);
		setContentView(rootView);
		OverAllVariable.allactivity.add(this);

		// Both extras are absent when adding; a null editCar picks the add title and skips
		// pre-filling.
		editPosition = getIntent().getSerializableExtra("type");
		editCar = (UserCar) getIntent().getSerializableExtra("wzc");

		prefixText = (TextView) findViewById(R.id.addwz_prefix);
		plateEdit = (EditText) findViewById(R.id.addwz_plate);
		cityText = (TextView) findViewById(R.id.addwz_city);
		frameEdit = (EditText) findViewById(R.id.addwz_frame);
		engineEdit = (EditText) findViewById(R.id.addwz_engine);
		sizeText = (TextView) findViewById(R.id.addwz_size);
		carText = (TextView) findViewById(R.id.addwz_car);
		remarkEdit = (EditText) findViewById(R.id.addwz_remark);
		((TextView) findViewById(R.id.page_title_text)).setText(editCar == null ? R.string.addwz_title_add : R.string.addwz_title_edit);

		if (editCar != null) {
			savedValue = editCar.getType();
			prefixText.setText(editCar.getPrefix());
			plateEdit.setText(editCar.getLicence());
			// The text is set before the watchers are attached further down, so loading does not
			// fire them; the recorded lengths give them their starting point.
			lastLength = plateEdit.length();
			if (editCar.getCity() != null)
				cityText.setText(editCar.getCity().replace(",", "      "));
			frameEdit.setText(editCar.getCframe());
			lastFrameLength = frameEdit.length();
			engineEdit.setText(editCar.getEngine());
			lastEngineLength = engineEdit.length();
			remarkEdit.setText(editCar.getRemark());
			carText.setText(editCar.getCarName());
			carName = editCar.getCarName();
			carPk = editCar.getCarPk();
			carIcon = editCar.getIcon();
			seriesName = editCar.getName();
		}

		popupView = getLayoutInflater().inflate(R.layout.ins_popup_carsize, null);
		sizeList = (ListView) popupView.findViewById(R.id.addwz_size_list);
		sizeList.setOnItemClickListener(new CarSizeItemClickListener(this));
		popupView.findViewById(R.id.addwz_popup_bg).setOnClickListener(new DismissClickListener(this));
		// A focusable, full-screen popup; its half-transparent black background dims the form
		// behind it.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

		plateEdit.addTextChangedListener(new PlateTextWatcher(this));
		// The last argument tells the shared watcher which field it serves: 0 for frame, 1 for
		// engine.
		frameEdit.addTextChangedListener(new AlphanumericTextWatcher(this, frameEdit, 0));
		engineEdit.addTextChangedListener(new AlphanumericTextWatcher(this, engineEdit, 1));
		prefixText.setOnClickListener(new CitySortClickListener(this));
		findViewById(R.id.addwz_city_row).setOnClickListener(new CityClickListener(this));
		findViewById(R.id.addwz_car_row).setOnClickListener(new AddweizhangCarChoiceClickListener(this));
		findViewById(R.id.addwz_size_row).setOnClickListener(new ShowPopupClickListener(this));
		findViewById(R.id.addwz_help).setOnClickListener(new HelpClickListener(this));
		findViewById(R.id.page_title_button).setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.page_title_back).setOnClickListener(new PageFinishListener(this));

		// Runs last, because the cache path writes sizeText and sizeList, which must already be
		// bound.
		loadCarSizes();
	}

	// 车辆类型: 缓存为空或超过七天时调接口, 否则读缓存
	private void loadCarSizes() {
		String json = DataUtils.getDiver(DataUtils.CARSIZE_ALL);
		String time = DataUtils.getDiver(DataUtils.WZCARSIZE_FIRST_TIME);
		if (StringUtils.isEmpty(json) || StringUtils.isEmpty(time)
				|| System.currentTimeMillis() - Long.parseLong(time) > 7 * 86400 * 1000L) {
			// The network path returns at once and leaves the response to CarSizeHandler.
			new AsyncHttpClient().post(ConsRemove.get("carsize"),
					HttpUtils.generate(new HashMap<String, String>()), new CarSizeHandler(this));
			return;
		}
		Result<List<WzCarSize>> result = JsonUtils.getResult(json, new WzCarSizeListToken(this).getType());
		carSizes = result.getValue();
		for (WzCarSize size : carSizes) {
			// When editing, the entry whose value equals the car's saved type sets the label.
			if (editCar != null && size.getValue().equals(savedValue))
				sizeText.setText(size.getName());
			sizeMap.put(size.getName(), size.getValue());
		}
		sizeList.setAdapter(new CarSizeAdapter(this));
	}

	// 车牌重复时不能提交
	void checkSamePaiForEdit(String plate) {
		// Compares the full plate, prefix plus number, with each stored car and stops at the first
		// match. wzclist must be non-null, and showCitysort's listener checks that before calling.
		canSubmit = true;
		for (UserCar car : OverAllVariable.wzclist) {
			if (plate.equals(car.getPrefix() + car.getLicence())) {
				canSubmit = false;
				showTips(R.string.addwz_tips_same);
				return;
			}
		}
	}

	void clossInput() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	// 省份简称选择
	void showCitysort() {
		// The province grid is inflated once and reused on later calls.
		if (provinceView == null) {
			provinceView = getLayoutInflater().inflate(R.layout.ins_popup_province, null);
			provinceView.findViewById(R.id.addwz_province_bg).setOnClickListener(new DismissClickListener(this));
			final String[] provinces = getResources().getStringArray(R.array.addwz_provinces);
			GridView grid = (GridView) provinceView.findViewById(R.id.addwz_province_grid);
			grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					prefixText.setText(provinces[position]);
					popupWindow.dismiss();
					String plate = provinces[position] + plateEdit.getText();
					canSubmit = true;
					// The check runs only for a full 6-character number. It is skipped when an
					// edited car keeps its own plate, so saving it unchanged is not blocked.
					if (plateEdit.length() == 6 && OverAllVariable.wzclist != null
							&& (editCar == null || !plate.equals(editCar.getPrefix() + editCar.getLicence())))
						checkSamePaiForEdit(plate);
				}
			});
		}
		// Only swaps the popup content; showing the popup is left to the caller.
		popupWindow.setContentView(provinceView);
	}

	void showHelp() {
		// The help dialog is built once and then reused.
		if (dialog == null) {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ins_dialog_addweizhang_help);
			dialog.findViewById(R.id.addwz_help_close).setOnClickListener(new AddweizhangDismissListener(this));
		}
		dialog.show();
	}

	void sendMessage() {
		String prefix = prefixText.getText().toString();
		String city = cityText.getText().toString().trim();
		// Requires a chosen prefix and a plate number of exactly 6 characters.
		if (StringUtils.isEmpty(prefix) || plateEdit.length() != 6) {
			showTips(R.string.addwz_tips_plate);
			return;
		}
		if (StringUtils.isEmpty(city)) {
			showTips(R.string.ins_title_nocity);
			return;
		}
		// Minimum lengths come from the chosen city; longer input passes.
		if (frameEdit.length() < frameLength || engineEdit.length() < engineLength) {
			showTips(R.string.addwz_tips_frame_engine);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		if (editCar != null && editCar.getPk() != null)
			params.put("pk", "" + editCar.getPk());
		params.put("prefix", prefix);
		params.put("licence", plateEdit.getText().toString());
		params.put("remark", remarkEdit.getText().toString());
		params.put("name", seriesName);
		params.put("carName", carName);
		if (carPk != null)
			params.put("carPk", "" + carPk);
		params.put("icon", carIcon);
		params.put("city", city);
		params.put("type", sizeMap.get(sizeText.getText().toString()));
		params.put("cframe", frameEdit.getText().toString());
		params.put("engine", engineEdit.getText().toString());
		// 本地保存的城市以6个空格分隔
		Gson gson = new Gson();
		// resultCar is built before the server-only changes below, so it keeps the six-space city
		// and has no u key.
		resultCar = gson.fromJson(gson.toJson(params), UserCar.class);

		if (DataUtils.getUser() != null) {
			// 服务器保存的城市以逗号分隔
			params.put("city", city.replace("      ", ","));
			params.put("u", "" + DataUtils.getUser().getPk());
			new AsyncHttpClient().post(ConsRemove.get("wzcaradd"), HttpUtils.generate(params),
					new ViolationAddResponseHandler(this));
		} else {
			List<UserCar> cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);
			if (cars == null)
				cars = new ArrayList<UserCar>();
			// For example, "2" replaces the third stored car, while null (adding) appends. An
			// index beyond the stored list makes set throw.
			int index = editPosition instanceof String ? Integer.parseInt((String) editPosition) : -1;
			if (index >= 0)
				cars.set(index, resultCar);
			else
				cars.add(resultCar);
			DataUtils.putArray(DataUtils.WZCARLIST_KEY, cars, DataUtils.WZCARLIST_SIZE_NAME);
			// The shared in-memory list is replaced by the saved one, so later duplicate checks
			// see this car.
			OverAllVariable.wzclist = cars;
			onAddSuccess();
		}
	}

	void onAddSuccess() {
		// Sets static flags for other screens to read, then closes with RESULT_OK.
		OverAllVariable.usercarwz = resultCar;
		carChanged = true;
		ViolationActivity.needRefresh = true;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// Code 2 is handled as a car-model result and code 3 as a city result; they must match the
		// codes the starting listeners use.
		if (requestCode == 2) {
			// 选中的车型保存在本地车型列表的最后
			List<CarType> types = DataCarUtils.getCarType();
			// Takes the last stored type, so that list must be non-empty.
			CarType type = types.get(types.size() - 1);
			carName = type.getName();
			carPk = type.getPk();
			carIcon = "brand/" + type.getSeries().getBrandIcon();
			seriesName = type.getSeries().getName();
			carText.setText(carName);
		} else if (requestCode == 3) {
			cityText.setText(data.getStringExtra("city"));
			// A missing extra becomes 0, which removes the length minimum and brings back the
			// plain label as the hint.
			frameLength = data.getIntExtra("f", 0);
			engineLength = data.getIntExtra("e", 0);
			frameEdit.setHint(frameLength > 0 ? getString(R.string.addwz_frame_hint, frameLength) : getString(R.string.addwz_label_frame));
			engineEdit.setHint(engineLength > 0 ? getString(R.string.addwz_engine_hint, engineLength) : getString(R.string.addwz_label_engine));
			String jc = data.getStringExtra("jc");
			// The first character of jc fills the prefix only when none is set yet, so a prefix
			// the user already chose is kept.
			if (StringUtils.isEmpty(prefixText.getText().toString()) && !StringUtils.isEmpty(jc))
				prefixText.setText(jc.substring(0, 1));
		}
	}
}
