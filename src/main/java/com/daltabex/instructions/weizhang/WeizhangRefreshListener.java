/*
 * Refresh start listener that resets SeeWeizhangActivity's violation list, counters and attachment
 * lists, then queries again for the current userCar.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.RefreshListView;

/**
 * 刷新
 */
class WeizhangRefreshListener implements RefreshListView.OnStartListener {
    final SeeWeizhangActivity activity;

    WeizhangRefreshListener(SeeWeizhangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The refresh indicator is marked successful before the new query starts.
        activity.listView.setRefreshSuccess();
        activity.illegals.clear();
        // After clearing, illegals holds one null entry rather than none when selectWZmes runs.
        activity.illegals.add(null);
        activity.count = 0;
        activity.totalScore = 0;
        activity.totalFine = 0;
        activity.errorCount = 0;
        activity.attach11List.clear();
        activity.attach12List.clear();
        activity.attach13List.clear();
        activity.attach14List.clear();
        activity.attach15List.clear();
        activity.selectWZmes(activity.userCar);
    }
}
