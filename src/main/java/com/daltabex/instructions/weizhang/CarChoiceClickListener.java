/*
 * Click handler that sets SeeUserCarActivity.changed to 1, which is later returned as the "types"
 * result extra. It then opens CarChoiseActivity for a result with request code 1.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

/**
 * 选择车辆
 */
class CarChoiceClickListener implements View.OnClickListener {
    final SeeUserCarActivity activity;
    CarChoiceClickListener(SeeUserCarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.changed = 1;
        Intent intent = new Intent(activity, CarChoiseActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
