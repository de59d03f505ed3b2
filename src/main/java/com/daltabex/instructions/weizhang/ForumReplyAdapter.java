/*
 * List adapter for a detail page whose first row holds a WebView with the description and whose
 * later rows show forum replies. Rows share state through fields of the owning activity. getView
 * stores the row's reply in currentReply, setupImageViews refills the activity's imageViews and
 * imageLayouts from the row's holder, and bindReplyItem reads both to fill text, avatar, praise
 * state and the image grid, so the three calls must run in that order. Row 0 is built only when no
 * recycled view exists, and building it calls loadDescription.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.PicUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.ForumReplyView;

import java.util.ArrayList;

/**
 * The lint suppression covers the JavaScript setting applied to the header row's WebView in
 * getView.
 */
@SuppressLint("SetJavaScriptEnabled")
class ForumReplyAdapter extends BaseAdapter {
    
    /**
     * Owning activity; its replies list is the data source, and its fields carry per-row state
     * between this adapter and the click listeners.
     */
    final InsDescActivity activity;

    ForumReplyAdapter(InsDescActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 查找视图
     */
    private void findViews(View itemLayoutView, ReplyViewHolder holder, int p) {
        // Looks up each child view of a newly inflated reply row once and keeps it in the holder,
        // so recycled rows skip these lookups.
        holder.username = (TextView) itemLayoutView.findViewById(R.id.plaza_item_username);
        holder.time = (TextView) itemLayoutView.findViewById(R.id.talk_time);
        holder.title = (TextView) itemLayoutView.findViewById(R.id.plaza_item_title);
        holder.praiseCount = (TextView) itemLayoutView.findViewById(R.id.huifu_zan);
        holder.avatar = (ImageView) itemLayoutView.findViewById(R.id.plaza_ueser_img);
        holder.imgTypeOne = (ImageView) itemLayoutView.findViewById(R.id.img_typeone);
        holder.imgTypeTwoOne = (ImageView) itemLayoutView.findViewById(R.id.img_typetwoone);
        holder.imgTypeTwoTwo = (ImageView) itemLayoutView.findViewById(R.id.img_typetwotwo);
        holder.imgTypeTwoThree = (ImageView) itemLayoutView.findViewById(R.id.img_typetwothree);
        holder.imgTypeThreeOne = (ImageView) itemLayoutView.findViewById(R.id.img_typethreeone);
        holder.imgTypeThreeTwo = (ImageView) itemLayoutView.findViewById(R.id.img_typethreetwo);
        holder.imgTypeThreeThree = (ImageView) itemLayoutView.findViewById(R.id.img_typethreethree);
        holder.imgTypeFourOne = (ImageView) itemLayoutView.findViewById(R.id.img_typefourone);
        holder.imgTypeFourTwo = (ImageView) itemLayoutView.findViewById(R.id.img_typefourtwo);
        holder.imgTypeFourThree = (ImageView) itemLayoutView.findViewById(R.id.img_typefourthree);
        holder.praiseIcon = (ImageView) itemLayoutView.findViewById(R.id.huifu_zan_img);
        holder.imageLayout = (LinearLayout) itemLayoutView.findViewById(R.id.plaza_item_img_linearlayout);
        holder.imageLayoutUp = (LinearLayout) itemLayoutView.findViewById(R.id.plaza_item_img_linearlayout_up);
        holder.imageLayoutTwo = (LinearLayout) itemLayoutView.findViewById(R.id.plaza_item_img_linearlayout_two);
        holder.imageLayoutThree = (LinearLayout) itemLayoutView.findViewById(R.id.plaza_item_img_linearlayout_three);
        holder.messageLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.talk_mes);
        holder.praiseLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.talk_zan_mes);
        holder.carImage = (ImageView) itemLayoutView.findViewById(R.id.plaza_car_img);
    }
    
    /**
     * 显示回复项
     */
    private void bindReplyItem(ReplyViewHolder holder, int p) {
        // 是否点赞
        activity.replyPraised = activity.currentReply.getPrs() == 0 ? false : true;
        // 点赞数量
        activity.replyPraises = activity.currentReply.getPraises() == null ? 0 : activity.currentReply.getPraises();
        // Reply rows always hide the message block and the car image and show the praise block
        // instead.
        holder.messageLayout.setVisibility(View.GONE);
        holder.carImage.setVisibility(View.GONE);
        holder.praiseCount.setText(activity.replyPraises + "");
        // Tags encode the row position: p plus t for the count text, p plus i for the icon, and
        // the bare Integer p on the praise layout, which ReplyPraiseClickListener parses back. For
        // row 3 these are 3t, 3i and 3.
        holder.praiseCount.setTag(p + "t");
        // The icon follows replyPraised as just computed from getPrs: the plain icon when not
        // praised, the _r variant when praised.
        holder.praiseIcon.setImageResource(!activity.replyPraised ? R.drawable.ins_ico_bottombar_good : R.drawable.ins_ico_bottombar_good_r);
        holder.praiseIcon.setTag(p + "i");
        holder.praiseLayout.setVisibility(View.VISIBLE);
        holder.praiseLayout.setTag(p);
        // A new listener is attached on every bind, replacing the one a recycled row had. It holds
        // this row's holder so it can update the icon and count directly.
        holder.praiseLayout.setOnClickListener(new ReplyPraiseClickListener(this, holder));
        String images = activity.currentReply.getImage();
        // 用户名
        holder.username.setText(StringUtils.isEmpty(activity.currentReply.getName()) ? activity.currentReply.getMobile() : activity.currentReply.getName());
        // 时间
        holder.time.setText(DateUtils.toAutoString((int) (activity.currentReply.getCreateTime() / 60000)));
        // The reply prefix is built only when getTpk is non-null and non-zero. It uses getTname,
        // or getTmobile when that is empty, and ends with a full-width colon.
        String talkName = "";
        if (activity.currentReply.getTpk() != null && activity.currentReply.getTpk() != 0) {
            talkName = "回复 " + (StringUtils.isEmpty(activity.currentReply.getTname()) ? activity.currentReply.getTmobile() : activity.currentReply.getTname()) + "：";
        }
        // Only the prefix is grayed: the span covers 0 to talkName.length(), so a six-character
        // prefix colors characters 0 to 5. With no prefix the span is empty.
        ForegroundColorSpan Reply = new ForegroundColorSpan(Color.parseColor("#888888"));
        SpannableStringBuilder ss_ReplyTalk = new SpannableStringBuilder(talkName + activity.currentReply.getText());
        ss_ReplyTalk.setSpan(Reply, 0, talkName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(ss_ReplyTalk);
        // 显示用户头像
        String head = activity.currentReply.getHead();
        // A head path not starting with http is joined to a fixed host prefix. The size passed is
        // 45 dp in pixels, for example 90 at density 2.0, and ins_ico_head is passed along with
        // it.
        DisplayUtils.showImage(holder.avatar, head.startsWith("http") ? head : "http://www.app-host.example/carbook/" + head, (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_head);
        // The image field is a comma-separated URL list. Entries that are empty or the literal
        // text null are dropped, so a,,null,b leaves two URLs.
        if (!StringUtils.isEmpty(images)) {
            activity.imageUrls = images.split(",");
            activity.imageList = new ArrayList<String>();
            for (int t = 0; t < activity.imageUrls.length; t++) {
                // 排除空值或null的图片URL
                if (!StringUtils.isEmpty(activity.imageUrls[t]) && !activity.imageUrls[t].equals("null")) {
                    activity.imageList.add(activity.imageUrls[t]);
                }
            }
            // 最多9张
            while (activity.imageList.size() > 9) {
                // Keeps only the first nine URLs by removing index 9 until nine remain.
                activity.imageList.remove(9);
            }
            // The mode passed to PicUtils.AddImg follows the count: 1 image gives 0, 2 to 3 give
            // 1, 4 to 6 give 2, and 7 to 9 give 3, so five images pick mode 2. After the cap,
            // exactly one branch runs for a non-empty list, and a list emptied by filtering
            // matches none.
            if (activity.imageList.size() == 1) {
                PicUtils.AddImg(activity.imageList.toArray(new String[activity.imageList.size()]), 0, activity.imageLayouts, activity.imageViews, InsDescActivity.thumbWidth, InsDescActivity.gridWidth);
            }
            if (activity.imageList.size() > 1 && activity.imageList.size() < 4) {
                PicUtils.AddImg(activity.imageList.toArray(new String[activity.imageList.size()]), 1, activity.imageLayouts, activity.imageViews, InsDescActivity.thumbWidth, InsDescActivity.gridWidth);
            }
            if (activity.imageList.size() > 3 && activity.imageList.size() < 7) {
                PicUtils.AddImg(activity.imageList.toArray(new String[activity.imageList.size()]), 2, activity.imageLayouts, activity.imageViews, InsDescActivity.thumbWidth, InsDescActivity.gridWidth);
            }
            if (activity.imageList.size() > 6 && activity.imageList.size() < 10) {
                PicUtils.AddImg(activity.imageList.toArray(new String[activity.imageList.size()]), 3, activity.imageLayouts, activity.imageViews, InsDescActivity.thumbWidth, InsDescActivity.gridWidth);
            }
        } else {
            // With an empty image string, a null array and mode -1 are passed along with the same
            // layouts and views.
            PicUtils.AddImg(null, -1, activity.imageLayouts, activity.imageViews, InsDescActivity.thumbWidth, InsDescActivity.gridWidth);
        }
    }
    
    /**
     * 设置图片显示
     */
    public void setupImageViews(ReplyViewHolder holder, int p) {
        // Rebuilds the activity's shared lists from this row's holder so bindReplyItem works on
        // the current row. The order fixes each view's index: 0 is imgTypeOne, 1 to 3 the type-two
        // views, 4 to 6 type three, and 7 to 9 type four.
        activity.imageViews.clear(); // 清除原来的旧数据
        activity.imageLayouts.clear();
        activity.imageViews.add(holder.imgTypeOne);
        activity.imageViews.add(holder.imgTypeTwoOne);
        activity.imageViews.add(holder.imgTypeTwoTwo);
        activity.imageViews.add(holder.imgTypeTwoThree);
        activity.imageViews.add(holder.imgTypeThreeOne);
        activity.imageViews.add(holder.imgTypeThreeTwo);
        activity.imageViews.add(holder.imgTypeThreeThree);
        activity.imageViews.add(holder.imgTypeFourOne);
        activity.imageViews.add(holder.imgTypeFourTwo);
        activity.imageViews.add(holder.imgTypeFourThree);
        // Layout indexes are 0 for imageLayoutUp, 1 for imageLayout, 2 for imageLayoutTwo and 3
        // for imageLayoutThree.
        activity.imageLayouts.add(holder.imageLayoutUp);
        activity.imageLayouts.add(holder.imageLayout);
        activity.imageLayouts.add(holder.imageLayoutTwo);
        activity.imageLayouts.add(holder.imageLayoutThree);
        // Each listener captures the row p and the view's index t, which ReplyImageClickListener
        // turns into a preview position.
        for (int t = 0; t < activity.imageViews.size(); t++) {
            activity.imageViews.get(t).setOnClickListener(new ReplyImageClickListener(this, p, t));
        }
    }
    
    @Override
    public int getCount() {
        // The count includes row 0, the header, whose getView never reads replies; the header
        // treats a size of 1 or less as no replies.
        return activity.replies.size();
    }
    
    @Override
    public Object getItem(int position) {
        return activity.replies.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, type 0; every other position is a reply, type 1. Recycled
        // views therefore never cross between the two layouts.
        return position == 0 ? 0 : 1;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(p);
        if (itemType == 0) { // 详情WebView项
            // The header is built only when no view is recycled, so the WebView settings, the
            // activity references and loadDescription run once per new view. A recycled header is
            // returned unchanged, keeping the label visibility set when it was built.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ins_page_web, null);
                convertView.findViewById(R.id.page_head).setVisibility(View.GONE);
                convertView.findViewById(R.id.bootom).setVisibility(View.VISIBLE);
                activity.replyLabel = (TextView) convertView.findViewById(R.id.pl);
                // With one entry or none, meaning only the header, the reply label is hidden and
                // the no-reply text is shown; otherwise the reverse.
                convertView.findViewById(R.id.pl).setVisibility(activity.replies.size() <= 1 ? View.GONE : View.VISIBLE);
                activity.noReplyText = (TextView) convertView.findViewById(R.id.nohave_reply);
                convertView.findViewById(R.id.nohave_reply).setVisibility(activity.replies.size() <= 1 ? View.VISIBLE : View.GONE);
                activity.commentText = (TextView) convertView.findViewById(R.id.talkdetails_num);
                activity.praiseText = (TextView) convertView.findViewById(R.id.talkdetails_zan);
                activity.webView = (WebView) convertView.findViewById(R.id.webListView);
                activity.webView.getSettings().setSupportZoom(false);
                activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                activity.webView.getSettings().setJavaScriptEnabled(true);
                activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // DetailWebViewClient cancels link navigation, and WebLongClickListener consumes
                // long presses on the WebView.
                activity.webView.setWebViewClient(new DetailWebViewClient(activity));
                activity.webView.setWebChromeClient(new WebChromeClient());
                activity.webView.setOnLongClickListener(new WebLongClickListener(this));
                // Loading starts only after the WebView and its clients are set up and stored in
                // activity.webView.
                activity.loadDescription();
            }
        } else { // 普通回复项
            ReplyViewHolder holder;
            // currentReply must be set before binding, because bindReplyItem reads the row's data
            // only from this field, not from p.
            activity.currentReply = (ForumReplyView) activity.replies.get(p);
            if (convertView == null) {
                holder = new ReplyViewHolder(this);
                convertView = LayoutInflater.from(activity).inflate(R.layout.ins_list_item_talk, null);
                findViews(convertView, holder, p);
                convertView.setTag(holder);
            } else {
                holder = (ReplyViewHolder) convertView.getTag();
            }
            // This must come before bindReplyItem, which hands the freshly filled imageViews and
            // imageLayouts to PicUtils.AddImg.
            setupImageViews(holder, p);
            bindReplyItem(holder, p);
        }
        return convertView;
    }
}
