/*
 * Row tap handler that returns the chosen car to whoever started SeeUserCarActivity, then closes
 * it.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class CarItemClickListener implements AdapterView.OnItemClickListener {
    final SeeUserCarActivity activity;
    CarItemClickListener(SeeUserCarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result reuses the activity's own launching intent: the tapped position goes in as
        // "pos" and the changed flag as "types" before setResult.
        activity.getIntent().putExtra("pos", position);
        activity.getIntent().putExtra("types",activity.changed);      
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
