/*
 * Shows text pages in a pager, using the about pages when the intent extra "about" equals "is" and
 * the guide pages otherwise, with a cursor bar one page wide. A title-bar button downloads an APK
 * and opens the installer. ApkDownloadTask runs the download on a worker thread and then messages
 * handler, which closes the progress dialog on the main thread. apkFile is the state shared
 * between the two threads: null means there is nothing to install.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.FileUtils;
import com.daltabex.instructions.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航页 / 关于(about=is)
 */
public class NavActivity extends BaseActivity {
	List<View> pageViews = new ArrayList<View>();
	int pageWidth;
	float cursorOffset;
	View cursorView;
	private File apkFile;

	// 下载完成后打开安装界面
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is acted on; other messages are ignored.
			if (msg.what == 1) {
				closeProgressDialog();
				// downLoadFile assigns apkFile only after the copy finishes, so null here means
				// the download threw.
				if (apkFile != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					startActivity(intent);
				} else {
					showTips(R.string.failed_server);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_nav);
		OverAllVariable.allactivity.add(this);
		boolean about = "is".equals(getIntent().getStringExtra("about"));
		((TextView) findViewById(R.id.page_title_text)).setText(about ? R.string.nav_title_about : R.string.nav_title_guide);
		String[] texts = getResources().getStringArray(about ? R.array.nav_about_pages : R.array.nav_guide_pages);
		for (int i = 0; i < texts.length; i++) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setText(texts[i]);
			pageViews.add(page);
		}
		// Integer division of the screen width by the page count: 1080 px and 4 pages give 270 px.
		// The string array must have at least one entry, or this throws ArithmeticException.
		pageWidth = getResources().getDisplayMetrics().widthPixels / pageViews.size();
		cursorView = findViewById(R.id.nav_cursor);
		cursorView.getLayoutParams().width = pageWidth;
		ViewPager viewPager = (ViewPager) findViewById(R.id.nav_pager);
		viewPager.setAdapter(new NavPagerAdapter(this));
		viewPager.setOnPageChangeListener(new NavPageChangeListener(this));
		findViewById(R.id.page_title_back).setOnClickListener(new NavCloseClickListener(this));
		TextView button = (TextView) findViewById(R.id.page_title_button);
		button.setText(R.string.nav_download);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new NavButtonClickListener(this));
	}

	/**
	 * Shows a progress dialog and starts the download on a new thread; the handler closes the
	 * dialog when ApkDownloadTask reports back.
	 */
	void handleButtonClick() {
		pd = showProgressDialog();
		new Thread(new ApkDownloadTask(this, handler)).start();
	}

	// 在工作线程中下载APK，完成后由ApkDownloadTask通知handler
	void downLoadFile(String url) {
		// Cleared first so a file from an earlier successful download is not offered again if this
		// attempt fails.
		apkFile = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ConsRemove.host(url)).openConnection();
			File file = new File(getExternalFilesDir(null), "Instructions.apk");
			FileUtils.copy(conn.getInputStream(), file.getAbsolutePath());
			apkFile = file;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on IOException, so the connection is always released.
			if (conn != null)
				conn.disconnect();
		}
	}
}
