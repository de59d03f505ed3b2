/*
 * Gson type token for a Page wrapping a list of ForumReplyView, so the generic reply page keeps
 * its element type when parsed.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ForumReplyPageTypeToken extends TypeToken<Page<List<ForumReplyView>>> {
	@SuppressWarnings("unused")
	final ForumReplyResponseHandler handler;

	ForumReplyPageTypeToken(ForumReplyResponseHandler handler) {
		this.handler = handler;
	}
}
