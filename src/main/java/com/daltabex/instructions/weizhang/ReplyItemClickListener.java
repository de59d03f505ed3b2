/*
 * Opens the reply editor for a tapped reply, or opens login with request code 8 when signed out;
 * the position is stored first in either case.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.widget.RefreshListView;

final class ReplyItemClickListener implements RefreshListView.OnItemClickListener
{
	final InsDescActivity activity;
	
	ReplyItemClickListener(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RefreshListView parent, View view, int position, long id) {
		activity.replyTargetPos = position;
		if (DataUtils.getUser() == null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 8);
		} else {
			Intent intent = new Intent(activity, CommitActivity.class);
			intent.putExtra("type", "TALK_REPLAY");
			// The tapped entry is kept in selectedReply, which InsDescHandler's code 2 later
			// praises, and is sent along with the forum view; request code 4 is shared with new
			// comments.
			activity.selectedReply = (ForumReplyView) activity.replies.get(position);
			intent.putExtra("REPLAY_NEW", activity.selectedReply);
			intent.putExtra("fv", activity.forumView);
			activity.startActivityForResult(intent, 4);
		}
	}
}
