/*
 * Queries traffic violations for one car, city by city, and shows the combined result. selectWZmes
 * sends one request per entry in cities, indexed by queryIndex, and each response handler chains
 * the next request until the last city, then calls showResult. Records with state 1 are appended
 * to illegals, which always begins with a null placeholder, so a size of 1 means no records were
 * found. Error states 11 to 15 collect their attach values into matching lists, which showResult
 * turns into a summary line. loadCarInfo resets all of this shared state and reruns the query when
 * a new car comes back from request code 1.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.Illegal;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.UserCar;
import com.daltabex.widget.RefreshListView;
import com.daltabex.widget.SimpleFooter;
import com.daltabex.widget.SimpleHeader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("HandlerLeak")
public class SeeWeizhangActivity extends BaseActivity {
	RefreshListView listView;
	private IllegalListAdapter adapter;
	private SimpleFooter footer;
	/**
	 * Index 0 is always a null placeholder added before each query; real records follow it.
	 */
	List<Illegal> illegals;
	TextView countText;
	TextView pointsText;
	TextView fineText;
	RelativeLayout headerLayout;
	RelativeLayout noWeizhangLayout;
	RelativeLayout summaryLayout;
	TextView summaryText;
	String[] cities;
	/**
	 * -1 means no request has been issued for the current run; selectWZmes increments it before
	 * each request.
	 */
	int queryIndex = -1;
	UserCar userCar;
	int count = 0;
	int totalFine = 0;
	int totalScore = 0;
	/**
	 * Counts failed requests and non-zero error states; any non-zero value switches showResult
	 * from the no-violation view to the summary line.
	 */
	int errorCount = 0;
	String infoType11, infoType12, infoType13,infoType14,infoType15;
	/**
	 * Each list collects the attach values for one server state (11 to 15), with the matching
	 * infoType field holding that state's info text.
	 */
	List<String> attach11List;
	List<String> attach12List;
	List<String> attach13List;
	List<String> attach14List;
	List<String> attach15List;
	String handledTextColor = "#c0c0c0";
	/**
	 * Static prefix for brand icon URLs, shared by instances and rewritten in onCreate, onResume
	 * and loadCarInfo.
	 */
	static String brandUrlPrefix = null;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		listView = (RefreshListView) findViewById(R.id.wzlist);
		noWeizhangLayout = (RelativeLayout) findViewById(R.id.noweizhang);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The no-violation image is sized as a square 17% of the screen width, e.g. 176 px on a
		// 1080 px display.
		ViewUtils.setWAndHView(findViewById(R.id.noseeimg), (int) (screenWidth * 0.17),
				(int) (screenWidth * 0.17));
	}

	/**
	 * 初始化下拉列表
	 */
	private void initList() {
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xfff5a11c);
		header.setCircleColor(0xfff5a11c);
		listView.setHeadable(header);
		footer = new SimpleFooter(this);
		footer.setCircleColor(0xfff5a11c);
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		listView.setOnRefreshStartListener(new WeizhangRefreshListener(this));
		listView.setOnLoadMoreStartListener(new WeizhangEmptyRefreshListener(
				this));
		adapter = new IllegalListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new WeizhangScrollListener(this));

	}

	/**
	 * 绑定事件点击事件
	 */
	final void bindClicks() {
		headerLayout.setOnClickListener(new AddWeizhangClickListener(this));
		summaryLayout.setOnClickListener(new AddWeizhangButtonClickListener(
				this));
	}

	/**
	 * 汇总未处理的违章并显示查询结果
	 */
	@SuppressLint("InflateParams")
	final void showResult() {
		pd.dismiss();
		// Size above 1 means at least one real record beyond the placeholder. Only records with
		// status 0 are counted, and the totals add to the existing fields without resetting them,
		// which is why loadCarInfo zeroes them before a new run.
		if (illegals.size() > 1) {
			for (int i = 0; i < illegals.size(); i++) {
				Illegal illegal = illegals.get(i);
				if (illegal != null && illegal.getStatus() == 0) {
					// status= 0 未处理
					count++;
					totalFine += illegal.getPrice();
					totalScore += illegal.getScore();
				}
			}
		}
		String countStr = "数量    " + count;
		String scoreStr = "扣分    " + totalScore;
		String fineStr = "罚款    " + totalFine;
		// The colour starts at index 2, just after the two-character label, so only the padding
		// and the number turn red.
		countText.setText(ViewUtils.setColor(Color.parseColor("#f11010"),
				countStr, 2, countStr.length()));
		pointsText.setText(ViewUtils.setColor(Color.parseColor("#f11010"),
				scoreStr, 2, scoreStr.length()));
		fineText.setText(ViewUtils.setColor(Color.parseColor("#f11010"),
				fineStr, 2, fineStr.length()));
		String temp = "";
		if (errorCount == 0) {
			if (illegals == null || illegals.size() == 1) {
				noWeizhangLayout.setVisibility(View.VISIBLE);
				listView.setDividerHeight(0);
			}
		} else {
			listView.setDividerHeight(ViewUtils.dipTOpx(this, 10));
			noWeizhangLayout.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.VISIBLE);

			String info1 = "";
			String info2 = "";
			String info3 = "";
			String info4 = "";
			String info5 = "";
			// With more than two entries, only the first two are shown, followed by "等" and the
			// info text; for example ["A","B","C"] becomes "AB等" plus infoType11. One or two
			// entries are all joined before the info text.
			if (attach11List.size() > 2) {
				info1 += attach11List.get(0) + "" + attach11List.get(1);
				info1 += "等" + infoType11;
				info1 = temp + info1;
			} else if (attach11List.size() > 0) {
				info1 = StringUtils.join(attach11List.toArray()) + infoType11;
			}

			if (attach12List.size() > 2) {
				info2 += attach12List.get(0) + temp + attach12List.get(1);
				info2 += "等" + infoType12;
				info2 = temp + info2;
			} else if (attach12List.size() > 0) {
				info2 = StringUtils.join(attach12List.toArray()) + infoType12;
			}

			if (attach13List.size() > 2) {
				info3 += attach13List.get(0) + temp + attach13List.get(1);
				info3 += "等" + infoType13;
				info3 = temp + info3;
			} else if (attach13List.size() > 0) {
				info3 = StringUtils.join(attach13List.toArray()) + infoType13;
			}
			if (attach14List.size() > 2) {
				info4 += attach14List.get(0) + temp + attach14List.get(1);
				info4 += "等" + infoType14;
				info4 = temp + info4;
			} else if (attach14List.size() > 0) {
				info4 = StringUtils.join(attach14List.toArray()) + infoType14;
			}
			
			if (attach15List.size() > 2) {
				info5 += attach15List.get(0) + temp + attach15List.get(1);
				info5 += "等" + infoType15;
				info5 = temp + info5;
			} else if (attach15List.size() > 0) {
				info5 = StringUtils.join(attach15List.toArray()) + infoType15;
			}

			// The five parts are joined with two spaces each, including empty parts.
			temp = info1 + "  " + info2 + "  " + info3 + "  " + info4 + "  "
					+ info5;
		}
		summaryText.setText(temp);
		summaryText.setVisibility(View.VISIBLE);

		WeizhangHideHandler myHandler = new WeizhangHideHandler(this);
		HideTimerTask task = new HideTimerTask(this, myHandler);
		// A daemon timer runs HideTimerTask once, 5000 ms later, with a WeizhangHideHandler; each
		// call to showResult creates its own timer.
		Timer timer = new Timer(true);
		timer.schedule(task, 5000);
		if(illegals.size()>1){
			listView.setDividerHeight(ViewUtils.dipTOpx(this, 10));
			noWeizhangLayout.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_list_seewz);

		OverAllVariable.allactivity.add(SeeWeizhangActivity.this);
		illegals = new ArrayList<Illegal>();
		attach11List = new ArrayList<String>();
		attach12List = new ArrayList<String>();
		attach13List = new ArrayList<String>();
		attach14List = new ArrayList<String>();
		attach15List = new ArrayList<String>();
		((TextView) findViewById(R.id.page_title_text))
				.setText(R.string.ins_car_wz_result);
		((TextView) findViewById(R.id.page_title_back))
				.setOnClickListener(new WeizhangBackListener(this));
		// A car passed in the intent takes precedence over the one in OverAllVariable.usercarwz.
		// Its city list is split on commas when a user is logged in and on a run of six spaces
		// otherwise.
		if (getIntent().getSerializableExtra("wzc") != null) {
			userCar = (UserCar) getIntent().getSerializableExtra("wzc");
			if (DataUtils.getUser() != null) {
				cities = userCar.getCity().trim().split(",");
			} else {
				cities = userCar.getCity().trim().split("      ");
			}
			if (userCar.getIcon() != null && !userCar.getIcon().contains("brand")) {
				brandUrlPrefix = "file://" + getFilesDir().getAbsolutePath()
						+ File.separator + "brand";
			}
		} else {
			userCar = OverAllVariable.usercarwz;
			cities = userCar.getCity().split("      ");
			if (userCar.getIcon() != null && !userCar.getIcon().contains("brand")) {
				brandUrlPrefix = "file://" + getFilesDir().getAbsolutePath()
						+ File.separator + "brand";
			}
		}
		illegals.clear();
		// Seeds the placeholder that showResult relies on to tell "no records" (size 1) from real
		// results.
		illegals.add(null);
		pd = showProgressDialog();
		// The query starts before initViews and initList; its responses arrive asynchronously
		// after onCreate returns, by which time the list and adapter exist.
		selectWZmes(userCar);

		initViews();
		initList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			OverAllVariable.usercarwz = null;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// onResume runs after onCreate, so this prefix replaces the one onCreate may have set,
		// every time the screen resumes.
		brandUrlPrefix = "file://" + getFilesDir().getAbsolutePath()
				+ File.separator;
		super.onResume();
	}

	/**
	 * Without a connection only the dialog is dismissed and no result is shown. Otherwise
	 * queryIndex moves to the next city; if it has passed the end of cities, showResult is called
	 * instead of a request.
	 */
	protected void selectWZmes(final UserCar car) {
		if (!HttpUtils.isConnectInternet(this)) {
			pd.dismiss();
		} else {
			queryIndex++;
			Map<String, String> params = new HashMap<String, String>();
			if (DataUtils.getUser() != null) {
				params.put("u", "" + DataUtils.getUser().getPk());
			}
			if (!StringUtils.isEmpty(car.getRemark()))
				params.put("n",
						car.getRemark() + "");
			if (!StringUtils.isEmpty(car.getCarPk() + ""))
				params.put("c", "" + car.getCarPk());
			if (cities.length > queryIndex) {
				params.put("r", cities[queryIndex]);
				params.put("p", car.getPrefix());
				if (!StringUtils.isEmpty(car.getType()))
					params.put("t", car.getType());
				if (!StringUtils.isEmpty(car.getCframe()))
					params.put("f", car.getCframe());
				params.put("l", car.getLicence());
				if (!StringUtils.isEmpty(car.getEngine()))
					params.put("e", car.getEngine());
				new AsyncHttpClient().post(ConsRemove.get("wzmes"),
						HttpUtils.generate(params),
						new AsyncHttpResponseHandler() {
							// Chains the next city until the last one; for 3 cities, requests go
							// out at indices 0, 1 and 2, and after the response for index 2 the
							// index resets to -1 and showResult runs.
							protected void continueQuery() {
								if (queryIndex < cities.length - 1) {
									selectWZmes(car);
								} else {
									queryIndex = -1;
									showResult();
								}
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								errorCount++;
								showTips(R.string.failed_server);
								continueQuery();
							}

							@Override
							public void onSuccess(String json) {
								 Log.e("ff", json);
								Type typeToken = new IllegalListTypeToken(this)
										.getType();
								Result result = JsonUtils.getResult(json,
										typeToken);
								if (result == null) {
									// An unparseable response is treated like a network failure:
									// it is counted, a tip is shown, and the chain continues.
									onFailure(null, json);
								} else if (result.getState() == 1) {
									if (result.getValue() != null) {
										// The value is cast without checking to a collection of
										// Illegal, using the type from IllegalListTypeToken.
										illegals.addAll((Collection<? extends Illegal>) result
												.getValue());
									}
									// 查询下一个城市
									continueQuery();
								} else if (result.getState() == 16) {
									// States 16 and 0 move on without touching any counters.
									continueQuery();
								}
								else if (result.getState() != 0) {
									// Any other non-zero state counts as an error, but only states
									// 11 to 15 add an entry to the summary; a state such as 2
									// raises errorCount with nothing to show.
									errorCount++;
									if (result.getState() == 11) {
										infoType11 = result.getInfo();
										attach11List.add("" + result.getAttach());
									}
									if (result.getState() == 12) {
										infoType12 = result.getInfo();
										attach12List.add(""
												+ result.getAttach());
									}
									if (result.getState() == 13) {
										infoType13 = result.getInfo();
										attach13List.add(""
												+ result.getAttach());
									}
									if (result.getState() == 14) {
										infoType14 = result.getInfo();
										attach14List.add(""
												+ result.getAttach());
									}
									if (result.getState() == 15) {
										infoType15 = result.getInfo();
										attach15List.add(""
												+ result.getAttach());
									}
									// 查询下一个城市
									continueQuery();
								} else if (result.getState() == 0) {
									continueQuery();
								}
							}
						});
			} else {
				showResult();
			}
		}

	}

	/**
	 * Estimates the scroll offset by assuming every row is as tall as the first visible one: with
	 * first visible position 3, height 100 and top -40, it returns 40 + 300 = 340. It returns 0
	 * when the list has no children.
	 */
	public int getScrollY() {
		int scrollY = 0;
		View c = listView.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			scrollY = -c.getTop() + firstVisiblePosition * c.getHeight();
		}
		return scrollY;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only request code 1 with RESULT_OK reloads the car; other results are ignored.
			switch (requestCode) {
			case 1: {
				loadCarInfo();
			}
				break;
			}
		}
	}

	/**
	 * Does nothing unless OverAllVariable.usercarwz holds a car. It redraws the car header, clears
	 * AddweizhangActivity.carChanged, resets every accumulator that showResult adds to, and
	 * reseeds the placeholder before querying again.
	 */
	private void loadCarInfo() {
		if (OverAllVariable.usercarwz != null) {

			userCar = OverAllVariable.usercarwz;
			cities = userCar.getCity().split("      ");
			AddweizhangActivity.carChanged = false;
			if (userCar.getIcon() != null && !userCar.getIcon().contains("brand"))
				brandUrlPrefix = "file://" + getFilesDir().getAbsolutePath()
						+ File.separator + "brand";
			// The icon is requested at 45 dp converted to pixels, e.g. 90 px at density 2.
			DisplayUtils.showImage((ImageView) findViewById(R.id.weizhang_car_img),
					brandUrlPrefix + userCar.getIcon(), (int) (45 * getResources()
							.getDisplayMetrics().density),
					R.drawable.ins_ico_carhead);
			((TextView) findViewById(R.id.weizhang_car_name)).setText(userCar
					.getName());
			((TextView) findViewById(R.id.weizhang_car_pai)).setText(userCar
					.getPrefix() + userCar.getLicence());
			((TextView) findViewById(R.id.weizhang_car_ser)).setText(userCar
					.getCarName());

			queryIndex = -1;
			attach11List.clear();
			attach12List.clear();
			attach13List.clear();
			attach14List.clear();
			attach15List.clear();
			count = 0;
			totalScore = 0;
			totalFine = 0;
			errorCount = 0;
			pd = showProgressDialog();
			illegals.clear();
			illegals.add(null);
			selectWZmes(userCar);
		}
	}

}
