/*
 * Long-click listener that returns true for every long press, consuming it so the view's default
 * long-press handling does not run.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class WebLongClickListener implements View.OnLongClickListener {
    
    final ForumReplyAdapter adapter;

    WebLongClickListener(ForumReplyAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
    
}
