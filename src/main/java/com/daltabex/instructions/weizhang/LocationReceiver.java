/*
 * Location callback for registration that starts a city lookup from the received coordinates.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.s83.application.InstructionsApplication;
import com.daltabex.instructions.s83.application.LocationPoint;

/**
 * 定位接口响应实现类
 */
class LocationReceiver implements InstructionsApplication.OnLocationReceive {
    final RegistActivity activity;

    LocationReceiver(RegistActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据定位结果查询城市编号
     */
    @Override
    public void onLocationReceive(LocationPoint point) {
        // Longitude is passed before latitude, both as strings. With no fix there is nothing to
        // look up, so regionLookupDone is set directly.
        if (point != null)
            activity.requestCity(String.valueOf(point.longitude),
                    String.valueOf(point.latitude));
        else
            activity.regionLookupDone = true;
    }
}
