/*
 * Fills the detail screen from the item reply. The progress dialog closes in both outcomes. On
 * success it sets the title, copies the favourite, praise and comment counters from the attached
 * data into forumView and the activity's tracking fields, and updates the bottom-bar icons and
 * labels. It then builds an HTML fragment from the optional image and text, writes it as a
 * JavaScript string into hd.js, and loads detail.html from the same folder into the web view.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.FileUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.InsDesMes;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class InsDescResponseHandler extends AsyncHttpResponseHandler {
	final InsDescActivity activity;

	InsDescResponseHandler(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.closeProgressDialog();
	}

	@Override
	public void onSuccess(String content) {
		activity.closeProgressDialog();
		Result result = JsonUtils.getResult(content, new InsDescTypeToken(this).getType());
		InsDesc ins = (InsDesc) result.getValue();
		if (ins != null) {
			activity.desc = ins;
			activity.titleView.setText(activity.desc.getName());
			activity.insDesMes = (InsDesMes) JsonUtils.json2bean(result.getAttach(), InsDesMes.class);
			if (activity.insDesMes != null) {
				activity.forumView.setFav(activity.insDesMes.getFav());
				activity.forumView.setPraises(activity.insDesMes.getPraises());
				activity.forumView.setTotal(activity.insDesMes.getTotal());
				activity.forumView.setPrs(activity.insDesMes.getPrs());
				// lastFav and wasPraised record the server state; InsDescHandler later compares
				// against them to decide whether a change must be sent.
				activity.lastFav = activity.insDesMes.getFav();
				activity.wasPraised = activity.insDesMes.getPrs().intValue() == 0 ? false : true;
				activity.talkPraises = activity.insDesMes.getPraises();
				activity.talkPraised = activity.forumView.getPrs().intValue() == 0 ? false : true;
				activity.favButton.setImageResource(activity.forumView.getFav() == 0 ? R.drawable.ins_ico_bcollect : R.drawable.ins_ico_bcollect_y);
				activity.zanButton.setImageResource(activity.talkPraised && DataUtils.getUser() != null ? R.drawable.ins_ico_bottombar_good_r : R.drawable.ins_ico_bottombar_good);
				activity.commentText.setText("评论  " + activity.forumView.getTotal());
				activity.praiseText.setText("赞  " + activity.talkPraises);
			}
			StringBuilder html = new StringBuilder("<div>");
			if (!StringUtils.isEmpty(ins.getImage())) {
				// The image width is 30% when the category flag is 1, otherwise 100%, including
				// when there is no category.
				html.append(String.format("<div style=\"text-align:center;\"><img width=\"%s\" src=\"%s\"/></div>", 
					activity.cate != null ? activity.cate.getFlag() == 1 ? "30%" : "100%" : "100%", ConsRemove.host("http://www.appserver.example/carbook" + ins.getImage())));
			}
			if (!StringUtils.isEmpty(ins.getText())) html.append(ins.getText());
			html.append("</div>");
			// the detail page reads its content from hd.js
			FileUtils.write(InsDescActivity.FILE_PATH + "/hd.js", "var hd='" + html.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "';document.getElementById('dc').innerHTML=hd;");
			activity.webView.loadUrl("file://" + InsDescActivity.FILE_PATH + "/detail.html");
		}
	}
}
