/*
 * Click handler that passes every tap to RegistActivity.sendphone and ignores which view was
 * clicked.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class SendPhoneClickListener implements View.OnClickListener {
    final RegistActivity activity;

    SendPhoneClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendphone();

    }
}
