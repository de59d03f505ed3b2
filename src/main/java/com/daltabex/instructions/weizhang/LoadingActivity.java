/*
 * Launch screen: records the app's private files directory and its "brand" subdirectory in static
 * fields, starts AssetCopyTask on a background thread, and fades the loading image in over two
 * seconds with LoadingAnimationListener attached.
 */
package com.daltabex.instructions.weizhang;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;

import java.io.File;

/**
 * 启动页
 */
public class LoadingActivity extends BaseActivity {
	static String dataDir;
	/**
	 * The static paths are null until onCreate has run once.
	 */
	static String brandDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_loading);
		OverAllVariable.allactivity.add(this);
		dataDir = getFilesDir().getAbsolutePath();
		brandDir = dataDir + File.separator + "brand";
		// mkdirs also creates missing parents, and returns false when the directory already
		// exists; that result is ignored.
		new File(brandDir).mkdirs();
		// 拷贝Asset中的文件
		new Thread(new AssetCopyTask(this)).start();
		Animation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		animation.setAnimationListener(new LoadingAnimationListener(this));
		findViewById(R.id.loading_image).startAnimation(animation);
	}
}
