/*
 * Opens the image preview for a reply picture. It wraps the reply's comma-separated image string
 * in a ForumCardView and passes it with a start index derived from the tapped view's slot.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;

/**
 * 图片点击监听器
 */
class ReplyImageClickListener implements View.OnClickListener {
    
    final ForumReplyAdapter adapter;

    private final int row;
    
    private final int index;
    
    public ReplyImageClickListener(ForumReplyAdapter adapter, int row, int index) {
        this.adapter = adapter;
        this.row = row;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) {
        // 单张图片的预览所需的数据类
        Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
        ForumCardView card = new ForumCardView();
        card.setImage(((ForumReplyView) adapter.activity.replies.get(row)).getImage());
        intent.putExtra("image_urls", card);
        // Slot 0 is the single-image view, so a one-entry string keeps the index. Grid slots start
        // at 1, so tapping slot 1 of three images opens image 0.
        if (card.getImage().split(",").length == 1) {
            intent.putExtra("image_index", index);
        } else {
            intent.putExtra("image_index", index - 1);
        }
        adapter.activity.startActivity(intent);
    }
}
