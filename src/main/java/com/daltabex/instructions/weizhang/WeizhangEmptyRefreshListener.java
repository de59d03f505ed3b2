/*
 * RefreshListView start listener with an empty onStart. Starting a refresh through it reloads
 * nothing and changes no state.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.RefreshListView;

/**
 * 空刷新
 */
class WeizhangEmptyRefreshListener implements RefreshListView.OnStartListener {
    final SeeWeizhangActivity activity;

    WeizhangEmptyRefreshListener(SeeWeizhangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }
}
