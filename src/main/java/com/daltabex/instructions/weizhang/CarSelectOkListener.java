/*
 * OK button handler that returns the current selection: it stores changed as "types" and
 * selectedIndex as "pos" on the activity's own intent, sets RESULT_OK and finishes.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.view.View;

/**
 * 车辆选择Ok
 */
class CarSelectOkListener implements View.OnClickListener {
    final SeeUserCarActivity activity;
    CarSelectOkListener(SeeUserCarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.getIntent().putExtra("types",activity.changed);  
        activity.getIntent().putExtra("pos", activity.selectedIndex);
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
