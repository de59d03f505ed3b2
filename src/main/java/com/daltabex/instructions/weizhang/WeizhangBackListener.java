/*
 * Back handler for SeeWeizhangActivity. It clears the shared OverAllVariable.usercarwz, sets
 * ViolationActivity.needRefresh to true, and then finishes.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

import com.daltabex.common.OverAllVariable;

/**
 * 返回
 */
class WeizhangBackListener implements View.OnClickListener {
    final SeeWeizhangActivity activity;

    WeizhangBackListener(SeeWeizhangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OverAllVariable.usercarwz = null;
        ViolationActivity.needRefresh = true;
        activity.finish();
    }
}
