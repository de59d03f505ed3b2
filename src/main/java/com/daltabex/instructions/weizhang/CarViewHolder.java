/*
 * Per-row cache for the views CarListAdapter looks up once in a car row. It is stored as the row's
 * tag, so recycled rows skip findViewById.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 车辆信息显示控件
 */
class CarViewHolder {
    ImageView carImage;
    TextView nameText;
    TextView plateText;
    ImageView arrowImage;
    TextView seriesText;
    final SeeUserCarActivity activity;

    CarViewHolder(SeeUserCarActivity activity) {
        this.activity = activity;
    }

}
