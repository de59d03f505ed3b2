/*
 * Check-change listener that sets RegistActivity.agreementBox to checked whatever state is
 * reported, so the box cannot be left unchecked by the user.
 */
package com.daltabex.instructions.weizhang;

import android.widget.CompoundButton;

/**
 * 协议按钮点击响应
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegistActivity activity;

    AgreementCheckListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreementBox.setChecked(true);
    }
}
