/*
 * Runnable that calls the navigation activity's downLoadFile with a fixed APK address and, once
 * that call returns, posts a message with what set to 1 to the given Handler.
 */
package com.daltabex.instructions.weizhang;

import android.os.Handler;
import android.os.Message;

/**
 * APK下载任务
 */
class ApkDownloadTask implements Runnable {
    
    final NavActivity activity;
    
    private final Handler handler;
    
    ApkDownloadTask(NavActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        activity.downLoadFile("https://www.app-host.example/instructions/download/Instructions_for_android.apk?fm=mini");
        Message m = new Message();
        m.what = 1;
        handler.sendMessage(m);
    }
}
