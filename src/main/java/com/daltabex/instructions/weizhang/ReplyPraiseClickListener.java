/*
 * Toggles the praise state of a reply row. The row comes from the praise layout's tag, and the
 * reply's state and count are read into activity fields. For a logged-in user, the icon, the count
 * and the reply object flip at once. Otherwise the row is remembered and login is started with
 * request code 6.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.User;

/**
 * 点赞点击监听器
 */
class ReplyPraiseClickListener implements View.OnClickListener {
    
    final ForumReplyAdapter adapter;

    private final ReplyViewHolder holder;
    
    ReplyPraiseClickListener(ForumReplyAdapter adapter, ReplyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // The tag is the Integer row set by bindReplyItem, parsed back through toString.
        int p = Integer.parseInt(v.getTag().toString());
        // praiseClickCount counts taps on one row. Moving to a new row resets it to -1, so the
        // increment below makes it 0.
        if (adapter.activity.lastPraisePosition != p) {
            adapter.activity.praiseClickCount = -1;
            adapter.activity.lastPraisePosition = p;
        }
        adapter.activity.praiseClickCount++;
        adapter.activity.selectedReply = (ForumReplyView) adapter.activity.replies.get(p);
        // 是否点赞
        adapter.activity.replyPraised = adapter.activity.selectedReply.getPrs() == 0 ? false : true;
        // 点赞数量
        adapter.activity.replyPraises = adapter.activity.selectedReply.getPraises() == null ? 0 : adapter.activity.selectedReply.getPraises();
        // 未登陆,请先登陆
        User user = DataUtils.getUser();
        if (user != null) {
            if (!adapter.activity.replyPraised) {
                adapter.activity.replyPraises++;
                holder.praiseIcon.setImageResource(R.drawable.ins_ico_bottombar_good_r);
            } else {
                adapter.activity.replyPraises--;
                holder.praiseIcon.setImageResource(R.drawable.ins_ico_bottombar_good);
            }
            adapter.activity.replyPraised = !adapter.activity.replyPraised;
            ((ForumReplyView) adapter.activity.replies.get(p)).setPrs(adapter.activity.replyPraised ? 1 : 0);
            ((ForumReplyView) adapter.activity.replies.get(p)).setPraises(adapter.activity.replyPraises);
            holder.praiseCount.setText(adapter.activity.replyPraises + "");
            // waitTime runs only for the first tap on a row, when the count is 0. Taps on rows 2,
            // 2, 5 call it on the first and third tap, while the second still updates the UI and
            // the model.
            if (adapter.activity.praiseClickCount <= 0) {
                adapter.activity.waitTime(2, adapter.activity.replyPraised);
            }
        } else {
            adapter.activity.selectedReplyPos = p;
            Intent intent = new Intent(adapter.activity, LoginActivity.class);
            adapter.activity.startActivityForResult(intent, 6);
        }
    }
}
