/*
 * Gson TypeToken subclass that captures the generic type List of WzCarSize for deserializing JSON
 * arrays.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.WzCarSize;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WzCarSizeListToken extends TypeToken<List<WzCarSize>> {
    
    final AddweizhangActivity activity;

    WzCarSizeListToken(AddweizhangActivity activity) {
        this.activity = activity;
    }
}
