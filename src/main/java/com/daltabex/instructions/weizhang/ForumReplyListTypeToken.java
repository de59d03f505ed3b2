/*
 * Gson type token for a list of ForumReplyView, used to parse the pinned replies attached to a
 * reply page.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.instructions.model.ForumReplyView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ForumReplyListTypeToken extends TypeToken<List<ForumReplyView>> {
	@SuppressWarnings("unused")
	final ForumReplyResponseHandler handler;

	ForumReplyListTypeToken(ForumReplyResponseHandler handler) {
		this.handler = handler;
	}
}
