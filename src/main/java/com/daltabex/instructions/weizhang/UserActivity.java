/*
 * User home page that switches between a login entry and the logged-in user's info and menus,
 * depending on whether DataUtils holds a stored user. onCreate inflates the layout, looks up the
 * views and gives each row its click listener. refreshUser reapplies the login state on every
 * onResume, and again when a result with request code 3 or 4 comes back OK. The info and menu
 * layouts are held in public static fields shared across instances.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.User;

@SuppressLint({ "InflateParams", "CutPasteId" })
public class UserActivity extends BaseActivity {

	// Public and static, so each onCreate overwrites them with the views of the newest instance.
	public static LinearLayout userInfoLayout;
	public static LinearLayout userMenusLayout;

	private View rootView;
	private RelativeLayout loginLayout;
	private RelativeLayout favoriteLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout loginEntryLayout;
	private ImageView headImage;
	private TextView nameText;
	private User user;
	private int iconSize;

	private RelativeLayout passwordLayout;
	private RelativeLayout aboutMenuLayout;
	private Button logoutButton;
	private ImageView headPic;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Inflated without a parent because setContentView attaches it as the whole screen.
		rootView = LayoutInflater.from(this).inflate(R.layout.ins_page_home_user, null);
		setContentView(rootView);
		OverAllVariable.allactivity.add(this);

		loginLayout = (RelativeLayout) rootView.findViewById(R.id.user_login);
		userInfoLayout = (LinearLayout) rootView.findViewById(R.id.user_info);
		userMenusLayout = (LinearLayout) rootView.findViewById(R.id.user_menus);
		favoriteLayout = (RelativeLayout) rootView.findViewById(R.id.user_favorite);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.menu_item_about);
		headPic = (ImageView) rootView.findViewById(R.id.head_pic);

		// 30dp converted to pixels, e.g. a density of 2.0 gives 60 px; this size is used for both
		// head images.
		iconSize = (int) (30 * getResources().getDisplayMetrics().density);
		// Loads the small head picture from the image host's base address, passing ins_ico_head as
		// the default drawable.
		DisplayUtils.showImage(headPic, "http://www.image-host.example/files/", iconSize, R.drawable.ins_ico_head);
		// Looks up the same user_login view as loginLayout, so both fields refer to one view: one
		// is used for visibility, the other for the click listener.
		loginEntryLayout = (RelativeLayout) rootView.findViewById(R.id.user_login);
		headImage = (ImageView) rootView.findViewById(R.id.user_head);
		nameText = (TextView) rootView.findViewById(R.id.user_name);

		// These lookups go through the activity instead of rootView; they find the views because
		// rootView is already the content view.
		passwordLayout = (RelativeLayout) findViewById(R.id.menu_item_password);
		aboutMenuLayout = (RelativeLayout) findViewById(R.id.menu_item_about);
		logoutButton = (Button) findViewById(R.id.logout_button);

		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUser();
	}

	// A null stored user means logged out, so only the login row is visible. When logged in, the
	// head image and name are filled, and the name falls back to the mobile number when it is
	// empty.
	private void refreshUser() {
		user = DataUtils.getUser();
		boolean login = user != null;

		loginLayout.setVisibility(login ? View.GONE : View.VISIBLE);
		userInfoLayout.setVisibility(login ? View.VISIBLE : View.GONE);
		userMenusLayout.setVisibility(login ? View.VISIBLE : View.GONE);

		if (login) {
			String head = user.getHead();
			// A relative path such as "a.jpg" gets the image host's base address in front of it;
			// values starting with "http", including https, are used as they are.
			if (!StringUtils.isEmpty(head) && !head.startsWith("http")) {
				head = "http://www.image-host.example/files/" + head;
			}
			DisplayUtils.showImage(headImage, head, iconSize, R.drawable.ins_ico_head);
			nameText.setText(StringUtils.isEmpty(user.getName()) ? user.getMobile() : user.getName());
		}
	}

	private void bindListeners() {
		loginEntryLayout.setOnClickListener(new LoginEntryClickListener(this));
		userInfoLayout.setOnClickListener(new UserCenterClickListener(this));
		favoriteLayout.setOnClickListener(new FavoriteClickListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		passwordLayout.setOnClickListener(new PasswordClickListener(this));
		aboutMenuLayout.setOnClickListener(new AboutUsClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}

	// Only OK results matter; request codes 3 and 4 re-read the stored user, and any other code is
	// ignored.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 3:
			case 4:
				refreshUser();
				break;
			}
			break;
		}
	}
}
