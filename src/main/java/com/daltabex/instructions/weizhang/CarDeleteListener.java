/*
 * Connects the slide view's delete button to SeeUserCarActivity.delectCar and passes the position
 * of the swiped row unchanged.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.SlidecustomView;

/**
 * 删除车辆
 */
class CarDeleteListener implements SlidecustomView.OnClickSlideButton {
    final SeeUserCarActivity activity;
    CarDeleteListener(SeeUserCarActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDeleteButton(int position) {
        activity.delectCar(position);
    }
}
