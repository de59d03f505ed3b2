/*
 * Gson type token for a Page of ForumCardView lists, giving the generic type that the favorites
 * reply is parsed with.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FavoritePageType extends TypeToken<Page<List<ForumCardView>>> {
	final FavoriteResponseHandler handler;
	FavoritePageType(FavoriteResponseHandler handler){
		this.handler=handler;
	}
}
