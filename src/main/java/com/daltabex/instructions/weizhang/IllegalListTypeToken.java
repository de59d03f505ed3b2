package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.Illegal;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class IllegalListTypeToken extends TypeToken<List<Illegal>> {
	final SeeWeizhangActivity$9 owner;

	IllegalListTypeToken(SeeWeizhangActivity$9 owner) {
		this.owner = owner;
	}
}
