/*
 * Gson type token for List<Phone>, used to parse the help phone reply.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.Phone;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PhoneListType extends TypeToken<List<Phone>>{
    final PhoneListResponseHandler handler;
    PhoneListType(PhoneListResponseHandler handler){
        this.handler=handler;
    }
}
