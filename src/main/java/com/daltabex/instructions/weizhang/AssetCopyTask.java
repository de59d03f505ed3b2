/*
 * Copies detail.html and every file in the brand asset folder from the app's assets into
 * LoadingActivity's static data and brand directories. The copy is packaged as a Runnable.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Asset中文件拷贝任务
 */
class AssetCopyTask implements Runnable {
    
    final LoadingActivity activity;

    AssetCopyTask(LoadingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            FileUtils.copy(activity.getResources().getAssets().open("detail.html"), LoadingActivity.dataDir + File.separator + "detail.html");
            String[] assets = activity.getResources().getAssets().list("brand");
            for (int i = 0; i < assets.length; i++) {
                FileUtils.copy(activity.getResources().getAssets().open("brand" + File.separator + assets[i]), LoadingActivity.brandDir + File.separator + assets[i]);
            }
        } catch (IOException e) {
            // An IOException from any open or copy stops the work at that file. Files already
            // copied stay in place, and the error is only printed.
            e.printStackTrace();
        }
    }
}
