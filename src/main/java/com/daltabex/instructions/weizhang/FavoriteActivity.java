/*
 * Lists the user's saved forum cards in a pull-to-refresh list that loads more pages and gives
 * each row a slide-out delete button. loadFavorites posts page, timestamp and user key to the
 * "fav" endpoint and hands the reply with its load type to FavoriteResponseHandler. Deleting drops
 * the row locally, then asks the "collect" endpoint to unsave the card.
 */
package com.daltabex.instructions.weizhang;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.User;
import com.daltabex.widget.SimpleFooter;
import com.daltabex.widget.SimpleHeader;
import com.daltabex.widget.SlideCutListView;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteActivity extends BaseActivity {
	SlideCutListView favoriteList;
	FavoriteAdapter adapter;
	SimpleFooter footer;
	RelativeLayout emptyLayout;
	private ImageView emptyImage;
	/**
	 * Count of offline load attempts; only the first shows a toast.
	 */
	private int errorCount;
	private User user;
	static String fileBasePath = null;
	ForumCardView selectedCard;

	/**
	 * Page number and timestamp go with each load request; items holds the loaded rows.
	 */
	int page = 0;
	long timestamp = 0;
	List<Object> items = new ArrayList<Object>();

	/**
	 * Type 0 is the refresh path: offline it ends the refresh so the header stops. errorCount only
	 * grows, so only the first offline attempt in this activity's life shows a toast.
	 */
	final void loadFavorites(int type) {
		if (!HttpUtils.isConnectInternetNoTOAST(FavoriteActivity.this)) {
			if (type == 0) {
				favoriteList.setRefreshSuccess();
			}
			errorCount++;
			if (errorCount == 1)
				Toast.makeText(FavoriteActivity.this, R.string.failed_network,
						Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("p", String.valueOf(page));
			map.put("tsp", String.valueOf(timestamp));
			map.put("u", String.valueOf(user.getPk()));

			new AsyncHttpClient().post(ConsRemove.get("fav"),
					HttpUtils.generate(map), new FavoriteResponseHandler(this,
							type));
		}
	}

	private void setupViews() {
		// Turns on the slide-out delete view per row; its button goes to FavoriteDeleteListener.
		favoriteList.setOpenSlideDeleteView();
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xfff5a11c);
		header.setCircleColor(0xFFF5A11C);
		favoriteList.setHeadable(header);
		footer = new SimpleFooter(this);
		footer.setCircleColor(0xfff5a11c);
		favoriteList.setItemAnimForTopIn(R.anim.topitem_in);
		favoriteList.setItemAnimForBottomIn(R.anim.bottomitem_in);
		favoriteList.setOnRefreshStartListener(new FavoriteRefreshListener(this));
		favoriteList.setOnLoadMoreStartListener(new FavoriteLoadMoreListener(this));

		adapter = new FavoriteAdapter(this);
		favoriteList.setAdapter(adapter);
		loadFavorites(0);

		favoriteList.setOnItemClickListener(new FavoriteItemClickListener(this));

		favoriteList.setOnClickSlideButton(new FavoriteDeleteListener(this));

	}

	/**
	 * Removes the card at position from items and refreshes the list before the server call; the
	 * empty view shows once the last row is gone. It sends user key, card key, card type and "f"
	 * of 0 to "collect", and does nothing offline.
	 */
	protected void deleteFavorite(int position) {
		
		if (HttpUtils.isConnectInternet(FavoriteActivity.this)) {
			ForumCardView card = (ForumCardView) items.get(position);
			items.remove(position);
			if (items.size() > 0)
				emptyLayout.setVisibility(View.GONE);
			else
				emptyLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			Map<String, String> map = new HashMap<String, String>();
			map.put("u", String.valueOf(DataUtils.getUser().getPk()));
			map.put("o", String.valueOf(card.getPk()));
			map.put("t", String.valueOf(card.getType()));
			map.put("f", String.valueOf(0));
			new AsyncHttpClient().post(ConsRemove.get("collect"),
					HttpUtils.generate(map), new CollectResponseHandler(
							FavoriteActivity.this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_list_faver);
		user = DataUtils.getUser();
		OverAllVariable.allactivity.add(this);
		favoriteList = (SlideCutListView) findViewById(R.id.refresh_list_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.no);
		emptyImage = (ImageView) findViewById(R.id.nofavorimg); 
		// The empty-state image is a square 17% of screen width, e.g. 183 px on a 1080 px screen.
		int diviWidth = getWindowManager().getDefaultDisplay().getWidth();
		ViewUtils.setWAndHView(emptyImage, (int)(diviWidth*0.17), (int)(diviWidth*0.17));
		findViewById(R.id.page_head).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.page_title_text))
				.setText(R.string.ins_setting_favorite);
		setupViews();

	}
	
	@Override
	protected void onResume() {
		if(StringUtils.isEmpty(fileBasePath)){
			fileBasePath = "file://" + getFilesDir().getAbsolutePath() + File.separator;
		}
		loadFavorites(0);
		super.onResume();
	}
}
