package com.daltabex.instructions.weizhang;

import static com.daltabex.instructions.weizhang.ManualTest.json;
import static com.daltabex.instructions.weizhang.ManualTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.User;
import com.daltabex.photo.util.PhotoItem;
import com.daltabex.photo.util.SelectedPhotos;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class CommentTest extends AppTestCase {

	/**
	 * Picked photos, the message and the draft flag are static, so leftovers from one test would
	 * carry into the next.
	 */
	@Before
	public void clearDraft() {
		SelectedPhotos.selectedItems.clear();
		OverAllVariable.pickedPhotos.clear();
		OverAllVariable.Commit_message = null;
		CommitActivity.keepDraft = false;
	}

	static Check finished(final Activity activity) {
		return new Check() {
			public boolean ok() {
				return activity.isFinishing();
			}
		};
	}

	/**
	 * Returns the first comment on page 1 of the server's list for this manual page.
	 */
	static JsonObject firstComment(int pk) {
		return json(post("plazacontent", "t", "4", "c", String.valueOf(pk), "p", "1")).getAsJsonObject("value")
				.getAsJsonArray("result").get(0).getAsJsonObject();
	}

	@Test
	public void commentOnAPageWithAPhoto() {
		signIn("13800000111", "pw0111");
		final InsDescActivity page = page(112);
		tap(page, R.id.talk_send_img);
		// peek leaves the request queued so next() can still open it. It is kept to send the
		// result back later.
		Intent request = shadowOf(page).peekNextStartedActivity();
		CommitActivity commit = next(CommitActivity.class);
		// The car picker is hidden when commenting on a page.
		assertEquals(View.GONE, commit.findViewById(R.id.commit_select_car).getVisibility());
		PhotoItem photo = new PhotoItem();
		photo.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// The screen sends whatever is in the static selection, so adding the photo here attaches
		// it.
		SelectedPhotos.selectedItems.add(photo);
		type(commit, R.id.commit_edit, "说明很清楚");
		tap(commit, R.id.page_title_button);
		waitFor(finished(commit));
		// The page reloads its replies only when it gets RESULT_OK for its request.
		shadowOf(page).receiveResult(request, Activity.RESULT_OK, null);
		waitFor(new Check() {
			public boolean ok() {
				// Item 0 of replies is not a comment, so one comment makes two items.
				return page.replies.size() == 2;
			}
		});
		assertEquals("评论  1", page.commentText.getText().toString());
		assertEquals("说明很清楚", ((ForumReplyView) page.replies.get(1)).getText());
		// The server stores the upload as forum/<number>/<number>.png.
		assertTrue(firstComment(112).get("image").getAsString().matches("forum/\\d+/\\d+\\.png"));
		// A successful send clears the picked photos.
		assertTrue(SelectedPhotos.selectedItems.isEmpty());
	}

	@Test
	public void replyToAComment() {
		User author = signIn("13800000112", "pw0112");
		// The name set here appears in the reply hint and the reply prefix below.
		post("update", "k", author.getPk().toString(), "n", "老王");
		post("sendmessage", "u", author.getPk().toString(), "c", "105", "t", "4", "x", "有用");
		signIn("13800000113", "pw0113");
		final InsDescActivity page = page(105);
		// List position 2 holds the first comment. Tapping it opens a reply to its author.
		page.listView.performItemClick(null, 2, 2);
		Intent request = shadowOf(page).peekNextStartedActivity();
		CommitActivity commit = next(CommitActivity.class);
		assertEquals("回复：老王", ((TextView) commit.findViewById(R.id.commit_edit)).getHint().toString());
		type(commit, R.id.commit_edit, "同意");
		tap(commit, R.id.page_title_button);
		waitFor(finished(commit));
		shadowOf(page).receiveResult(request, Activity.RESULT_OK, null);
		waitFor(new Check() {
			public boolean ok() {
				return page.replies.size() == 3;
			}
		});
		// The reply records the comment's author as its target.
		assertEquals(author.getPk(), ((ForumReplyView) page.replies.get(1)).getTpk());
		ListView list = page.listView;
		assertEquals("回复 老王：同意", ((TextView) list.getChildAt(2).findViewById(R.id.plaza_item_title)).getText().toString());
	}

	@Test
	public void emptyTextServerErrorsAndLeaving() {
		signIn("13800000114", "pw0114");
		InsDescActivity page = page(104);
		tap(page, R.id.talk_send_img);
		CommitActivity commit = next(CommitActivity.class);
		tap(commit, R.id.page_title_button);
		assertEquals("内容不能为空", toast());
		tap(commit, R.id.page_title_back);
		assertTrue(commit.isFinishing());

		final CommitActivity upload = open(CommitActivity.class, commit.getIntent());
		PhotoItem photo = new PhotoItem();
		photo.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		SelectedPhotos.selectedItems.add(photo);
		type(upload, R.id.commit_edit, "带图");
		ConsRemove.SERVER = SERVER.url() + "/files"; // the upload's reply holds no picture id
		try {
			tap(upload, R.id.page_title_button);
			waitFor(new Check() {
				public boolean ok() {
					return !upload.pd.isShowing();
				}
			});
		} finally {
			// Restored in finally, so a failed assert cannot leave later tests pointed at the
			// wrong path.
			ConsRemove.SERVER = SERVER.url();
		}
		assertEquals("发送失败", toast());
		SelectedPhotos.selectedItems.clear();

		// A pk the server does not know makes the send fail with "用户不存在".
		DataUtils.setUser(new Gson().fromJson("{\"pk\":99999}", User.class));
		commit = open(CommitActivity.class, commit.getIntent());
		type(commit, R.id.commit_edit, "草稿");
		tap(commit, R.id.page_title_button);
		waitFor(new Check() {
			public boolean ok() {
				return "用户不存在".equals(toast());
			}
		});
		assertFalse(commit.isFinishing());
		tap(commit, R.id.page_title_back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出当前编辑", shadowOf(dialog).getMessage().toString());
		// The negative button keeps editing; the positive one below leaves.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(commit.isFinishing());
		tap(commit, R.id.page_title_back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(commit.isFinishing());
	}

	@Test
	public void askAQuestionTaggedWithACarModel() {
		User user = signIn("13800000115", "pw0115");
		// commitType is static and survives earlier tests. Empty opens the screen as a question,
		// titled 提问.
		ReflectionHelpers.setStaticField(CommitActivity.class, "commitType", "");
		CommitActivity commit = open(CommitActivity.class, null);
		assertEquals("提问", ((TextView) commit.findViewById(R.id.page_title_text)).getText().toString());
		tap(commit, R.id.commit_select_car);
		Intent request = shadowOf(commit).peekNextStartedActivity();
		final CarChoiseActivity cars = next(CarChoiseActivity.class);
		waitFor(new Check() {
			public boolean ok() {
				return cars.carTypes != null;
			}
		});
		ListView list = (ListView) cars.findViewById(R.id.spell_tree_list);
		// The car name 速腾 and carPk 40 checked below come from the row at position 2.
		list.performItemClick(null, 2, 2);
		assertTrue(cars.isFinishing());
		shadowOf(commit).receiveResult(request, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
		assertEquals("速腾", ((TextView) commit.findViewById(R.id.commit_car_name)).getText().toString());
		type(commit, R.id.commit_edit, "保养周期是多久？");
		tap(commit, R.id.page_title_button);
		waitFor(finished(commit));
		// These are the test server's recorded posts. The question is the last one.
		List<JsonObject> posts = ReflectionHelpers.getField(SERVER, "posts");
		JsonObject last = posts.get(posts.size() - 1);
		assertEquals(user.getPk().intValue(), last.get("upk").getAsInt());
		assertEquals(40, last.get("carPk").getAsInt());
		assertEquals("保养周期是多久？", last.get("text").getAsString());
	}
}
