/*
 * Gson type token for a List of WzCarSize. Subclassing keeps the generic type available at runtime
 * despite erasure.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.WzCarSize;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WzCarSizeListType extends TypeToken<List<WzCarSize>>
{
	final CarSizeHandler owner;
	
	WzCarSizeListType(CarSizeHandler h)
	{
		this.owner = h;
	}
}
