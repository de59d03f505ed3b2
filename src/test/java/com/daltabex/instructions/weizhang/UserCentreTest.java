/*
 * Exercises the user pages against the local server: the centre screen's avatar, nickname, sex and
 * city edits, the nickname rules, refused updates, and the user page in its logged-out and
 * logged-in states. Each test uses its own mobile number, so a user that one test changes is not
 * read by another. The tests check both the screen and, through serverUser, the user the server
 * now holds. Child screens are built by hand from the intent the parent started, and their result
 * is handed back with receiveResult, which reaches the parent's onActivityResult.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppTestCase {

	/** The user as the server holds it. */
	static JsonObject serverUser(String mobile) {
		// Logs in again with the hash of "secret1", the password every signIn here uses. It
		// returns the response's value object, which the server's login answer fills with its
		// stored user.
		return JsonParser.parseString(post("login", "mobile", mobile, "password", md5("secret1"))).getAsJsonObject()
				.getAsJsonObject("value");
	}

	static UserCenterActivity openCentre(String mobile) {
		signIn(mobile, "secret1");
		return Robolectric.buildActivity(UserCenterActivity.class).setup().get();
	}

	/** The image view shows a picture of this size (the default icon is 48 x 48). */
	static boolean shown(ImageView view, int width, int height) {
		// Anything but a BitmapDrawable, including no drawable at all, counts as not shown.
		if (!(view.getDrawable() instanceof BitmapDrawable))
			return false;
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Only the size is compared, so a picture can be told apart from the 48 x 48 default icon
		// but not from another picture of the same size.
		return b.getWidth() == width && b.getHeight() == height;
	}

	@Test
	public void avatarFromCameraIsCroppedUploadedAndShown() {
		final UserCenterActivity centre = openCentre("13600000001");
		tap(centre, R.id.user_head);
		// Item 1 of the picker dialog is the camera, as the next assert checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		// The camera result carries the photo as a Bitmap in the "data" extra, 120 x 160 here.
		shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		ShadowActivity.IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(CutImgActivity.class.getName(), crop.intent.getComponent().getClassName());
		CutImgActivity cut = Robolectric.buildActivity(CutImgActivity.class, crop.intent).setup().get();
		tap(cut, R.id.Button_OK);
		assertTrue(cut.isFinishing());
		// The crop screen's own result code and intent are handed back to the centre, which then
		// uploads the cropped image and shows it.
		shadowOf(centre).receiveResult(crop.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());

		// cut.image is read after OK, so the wait compares against the size of the picture that
		// was actually cropped.
		final Bitmap cropped = cut.image;
		waitFor(new Check() {
			public boolean ok() {
				return shown(centre.headImage, cropped.getWidth(), cropped.getHeight());
			}
		});
		// The server's upload answer stores the head under a path that starts with "head/",
		// followed by the user's pk and the time.
		assertTrue(serverUser("13600000001").get("head").getAsString().startsWith("head/"));
	}

	@Test
	public void avatarFromGalleryGoesToCropAndCancelUploadsNothing() throws Exception {
		UserCenterActivity centre = openCentre("13600000002");
		tap(centre, R.id.user_head);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult gallery = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());
		Bitmap picked = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		// The picked picture is written as a PNG file, so the centre can read it back from a file
		// Uri.
		File file = new File(centre.getCacheDir(), "gallery.png");
		FileOutputStream out = new FileOutputStream(file);
		picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(centre).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		ShadowActivity.IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
		// The crop screen gets the picture through a file path in the "tempPath" extra, and the
		// asserts show it arrives at the picked 200 x 150 size.
		Bitmap toCrop = BitmapFactory.decodeFile(crop.intent.getStringExtra("tempPath"));
		assertEquals(200, toCrop.getWidth());
		assertEquals(150, toCrop.getHeight());
		CutImgActivity cut = Robolectric.buildActivity(CutImgActivity.class, crop.intent).setup().get();
		tap(cut, R.id.Button_NO);
		assertTrue(cut.isFinishing());
		shadowOf(centre).receiveResult(crop.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
		// Idling lets any work the cancel posted to the main looper run before the server is read.
		// A new user's head starts as "" on the server, so "" means nothing was uploaded.
		ShadowLooper.idleMainLooper();
		assertEquals("", serverUser("13600000002").get("head").getAsString());
	}

	@Test
	public void nicknameIsSavedAndShown() {
		final UserCenterActivity centre = openCentre("13600000003");
		tap(centre, R.id.user_nick);
		ShadowActivity.IntentForResult open = shadowOf(centre).getNextStartedActivityForResult();
		final UserNickActivity nick = Robolectric.buildActivity(UserNickActivity.class, open.intent).setup().get();
		// The title button saves the nickname, and the wait covers the server round trip before
		// the screen finishes.
		type(nick, R.id.user_nick, "老司机");
		tap(nick, R.id.page_title_button);
		waitFor(new Check() {
			public boolean ok() {
				return nick.isFinishing();
			}
		});
		shadowOf(centre).receiveResult(open.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("老司机", ((TextView) centre.findViewById(R.id.nick_text)).getText().toString());
		assertEquals("老司机", serverUser("13600000003").get("name").getAsString());
	}

	@Test
	public void nicknameMustBeOneToTenCharacters() {
		signIn("13600000004", "secret1");
		UserNickActivity nick = Robolectric.buildActivity(UserNickActivity.class).setup().get();
		// An empty nickname is refused with a toast, and the screen stays open.
		type(nick, R.id.user_nick, "");
		tap(nick, R.id.page_title_button);
		assertEquals("昵称不能为空", toast());
		assertFalse(nick.isFinishing());
		// These are twelve characters, and the field keeps only the first ten, so the limit
		// applies while typing, before any save.
		type(nick, R.id.user_nick, "一二三四五六七八九十十一");
		assertEquals("一二三四五六七八九十", nick.nickEdit.getText().toString());
	}

	@Test
	public void sexIsChosenInADialogAndSaved() {
		final UserCenterActivity centre = openCentre("13600000005");
		tap(centre, R.id.user_sex);
		// Item 1 of the sex dialog is shown as "女" and stored as sex 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(new Check() {
			public boolean ok() {
				return centre.sexText.getText().toString().equals("女");
			}
		});
		assertEquals(1, serverUser("13600000005").get("sex").getAsInt());
	}

	@Test
	public void changesTheServerRefusesAreShownAndNotKept() {
		// a stored user the server no longer knows
		DataUtils.setUser(new Gson().fromJson("{\"pk\":999999,\"mobile\":\"13600000009\",\"sex\":-1}", User.class));
		final UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		tap(centre, R.id.user_sex);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(new Check() {
			public boolean ok() {
				return "用户不存在".equals(toast());
			}
		});
		// A refused change leaves both the label and the locally stored user as they were, with
		// sex still -1.
		assertEquals("", centre.sexText.getText().toString());
		assertEquals(-1, DataUtils.getUser().getSex().intValue());

		// Clearing the toasts first makes the next wait see the nickname screen's toast, not the
		// one left by the sex change.
		ShadowToast.reset();
		final UserNickActivity nick = Robolectric.buildActivity(UserNickActivity.class).setup().get();
		type(nick, R.id.user_nick, "老司机");
		tap(nick, R.id.page_title_button);
		waitFor(new Check() {
			public boolean ok() {
				return "用户不存在".equals(toast());
			}
		});
		// A refused nickname keeps the screen open, and no name reaches the stored user.
		assertFalse(nick.isFinishing());
		assertNull(DataUtils.getUser().getName());
	}

	@Test
	public void cityIsChosenFromTheListAndSaved() {
		final UserCenterActivity centre = openCentre("13600000006");
		tap(centre, R.id.user_position);
		ShadowActivity.IntentForResult open = shadowOf(centre).getNextStartedActivityForResult();
		CityChoiseActivity cities = Robolectric.buildActivity(CityChoiseActivity.class, open.intent).setup().get();
		ListView list = cities.listView;
		// Anhui is the fourth entry of the province list, at index 3.
		int anhui = 3;
		assertEquals("安徽", cities.items.get(anhui).getName());
		// After the click, the row at index 3 holds the province's cities, with 芜湖 as its third
		// child. populateItems lays out the rows so that getChildAt can reach that row.
		list.performItemClick(null, anhui, anhui);
		shadowOf(list).populateItems();
		ViewGroup row = (ViewGroup) list.getChildAt(anhui);
		assertEquals("芜湖", ((TextView) row.getChildAt(2)).getText().toString());
		row.getChildAt(2).performClick();
		assertTrue(cities.isFinishing());
		shadowOf(centre).receiveResult(open.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		waitFor(new Check() {
			public boolean ok() {
				return centre.positionText.getText().toString().equals("芜湖");
			}
		});
		// The server keeps the city as the code the screen sent in the update's c parameter, not
		// as its name.
		assertEquals("340200", serverUser("13600000006").get("city").getAsString());
	}

	@Test
	public void userPageLoggedOutOffersLoginThenShowsTheUser() {
		// With no stored user, the page shows only the login entry.
		DataUtils.clearUser();
		UserActivity page = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.user_login).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.user_info).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.user_menus).getVisibility());
		tap(page, R.id.user_login);
		ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login screen is started for a result with request code 3.
		assertEquals(3, login.requestCode);

		User user = signIn("13600000007", "secret1");
		// The stored user gets a name and a head path before the result arrives, so the page must
		// read the stored user again when login returns.
		user.setName("小明");
		user.setHead("head/13600000007.png");
		DataUtils.setUser(user);
		shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals(View.GONE, page.findViewById(R.id.user_login).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.user_info).getVisibility());
		assertEquals("小明", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
		final ImageView head = (ImageView) page.findViewById(R.id.user_head);
		waitFor(new Check() {
			public boolean ok() {
				// The server holds no upload under this path, so its file handler answers with the
				// 16 x 16 PNG it generates. That size tells the loaded picture apart from the
				// default icon.
				return shown(head, 16, 16); // the server's picture for that path
			}
		});
	}

	@Test
	public void userPageEntriesOpenTheirScreens() {
		signIn("13600000008", "secret1");
		UserActivity page = Robolectric.buildActivity(UserActivity.class).setup().get();
		tap(page, R.id.user_info);
		next(UserCenterActivity.class);
		tap(page, R.id.user_favorite);
		next(FavoriteActivity.class);
		tap(page, R.id.menu_item_password);
		next(PasswordActivity.class);
		tap(page, R.id.menu_item_about);
		// The about entry opens NavActivity with the extra about set to "is".
		assertEquals("is", next(NavActivity.class).getIntent().getStringExtra("about"));
		tap(page, R.id.logout_button);
		// Logging out first asks for confirmation in a dialog.
		assertEquals("确定退出登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
