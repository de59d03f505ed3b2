/*
 * Detail page for one rule, with its name in the title, a refreshable list of replies, and a
 * bottom bar to comment, praise and favorite. onCreate reads the rule and optional category from
 * the intent and wraps the rule's pk in a ForumCardView of type 4. Every reply, praise and
 * favorite request uses that card. onCreate then builds the views, the list and the button
 * listeners, and initList makes the first reply request. Bottom-bar actions return through
 * onActivityResult with request codes 3 and 5 to 8, applied only on RESULT_OK. Code 4 marks a
 * returning comment page.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesMes;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.widget.RefreshListView;
import com.daltabex.widget.SimpleFooter;
import com.daltabex.widget.SimpleHeader;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 条例描述
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class InsDescActivity extends BaseActivity {

	boolean loading;// 标记正在加载
	// Sent as p in the reply request, starting at 1.
	int page = 1;// 起始页

	List<Object> replies = new ArrayList<Object>();
	ForumCardView forumView;
	ForumReplyView replyItem;
	InsDesc desc;
	// 条例分类
	InsCate cate;
	// 描述条例相关消息
	InsDesMes insDesMes;
	// Sent as tsp with each reply request; starts at 0.
	long lastTime = 0;
	int pageIndex;
	WebView webView;
	TextView titleView;
	ForumReplyAdapter adapter;
	RefreshListView listView;
	String[] imageUrls;
	List<String> imageList;
	ImageView favButton;
	ImageView zanButton;
	private LinearLayout bottomBar;
	private ImageView sendButton;
	List<ImageView> imageViews;
	List<LinearLayout> imageLayouts;
	static int thumbWidth;
	static int gridWidth;
	SimpleFooter footer;
	// Index into replies of the reply being praised. onPraiseReply builds the tags of that reply's
	// views from it.
	int selectedReplyPos;

	// 按顶后恢复数值
	int talkPraises;
	int replyPraises;
	// 按顶后恢复bool
	boolean talkPraised;
	boolean replyPraised;
	TextView praiseText;
	TextView commentText;
	TextView viewText;
	TextView shareText;
	int commentCount;
	// 回复加载后list数量
	int loadedCount;
	// 需要弹出回复键盘与跳转的item的pos.
	int replyTargetPos;
	ForumReplyView selectedReply;
	// 当前绑定的回复项
	ForumReplyView currentReply;
	// 评论标题与无评论提示
	TextView replyLabel;
	TextView noReplyText;
	// 服务器上的赞状态, 上次提交的收藏状态
	boolean wasPraised;
	int lastFav;
	// 延时提交中的赞/收藏
	int praisePending;
	int favPending;
	// 置顶回复
	List<ForumReplyView> topReply;
	// detail.html 所在目录, 同 LoadingActivity.dataDir
	static String FILE_PATH;
	
	/**
	 * 请求网络，获取条例详情
	 */
	final void loadDescription() {
		// 请求网络
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> params = new HashMap<String, String>();
			if (cate != null) {// 如果选定了条例分类 则提交条例分类
				params.put("c", cate.getPk().toString());
			}
			// 提交条例
			params.put("d", desc.getPk().toString());
			// 提交用户
			if (DataUtils.getUser() != null)
				params.put("u", DataUtils.getUser().getPk().toString());
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("idesc"),
					HttpUtils.generate(params),
					new InsDescResponseHandler(this));
		}
	}
	//去请求网络获取回复
	final void loadPlazaContent(int goTop) {
				if (HttpUtils.isConnectInternet(this)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("t", forumView.getType() + "");
					params.put("c", String.valueOf(forumView.getPk()));
					params.put("p", String.valueOf(page));
					params.put("tsp", String.valueOf(lastTime));
					if (DataUtils.getUser() != null)
						params.put("u", String.valueOf(DataUtils.getUser()
								.getPk()));
					
					
					AsyncHttpClient c = new AsyncHttpClient();
					c.post(ConsRemove.get("plazacontent"),
							HttpUtils.generate(params),
							new ForumReplyResponseHandler(this, goTop));
				}
	}

	/**
	 * 按顶评论item
	 */
	private void onPraiseReply() {
				// 刷新底部信息.
				selectedReply = (ForumReplyView) replies.get(selectedReplyPos);
				replyPraised = selectedReply.getPrs()==0
						?false:true;
				replyPraises = selectedReply.getPraises() == null ? 0 : selectedReply
						.getPraises();
				if(!replyPraised){
					replyPraises++;
					((ImageView)listView.findViewWithTag(selectedReplyPos + "i"))
					.setImageResource(R.drawable.ins_ico_bottombar_good_r);
				}else{
					replyPraises-=1;
					((ImageView)listView.findViewWithTag(selectedReplyPos + "i"))
					.setImageResource(R.drawable.ins_ico_bottombar_good);
				}
				replyPraised=!replyPraised;
				((ForumReplyView)replies.get(selectedReplyPos)).setPrs(replyPraised?1:0);
				((ForumReplyView)replies.get(selectedReplyPos)).setPraises(replyPraises);
				//刷新UI
				TextView t=(TextView)listView.findViewWithTag(selectedReplyPos + "t");
				t.setText(String.valueOf(replyPraises));
				
				// The delayed submit through waitTime(2, ...) is scheduled only while
				// praiseClickCount is at most 0; the field starts at -1.
				if(praiseClickCount<=0){
				waitTime(2,replyPraised);
				}
	}
	/**
	 * 收藏按钮切换
	 */
	private void onFavoriteToggle() {
		switch (forumView.getFav()) {
		case 0:
			favButton.setImageResource(R.drawable.ins_ico_bcollect_y);
			forumView.setFav(1);
			Docollect(true);
			break;
		case 1:
			favButton.setImageResource(R.drawable.ins_ico_bcollect);
			forumView.setFav(0);
			Docollect(false);
			break;
		}
		
	}

	// Acts only when praiseText exists. It flips talkPraised and moves the count by one, so 5
	// unpraised becomes 6 praised, then sends the new state at once rather than after a delay.
	private void onZanToggle() {
		if (praiseText != null) {

			if (talkPraised) {
				zanButton.setImageResource(R.drawable.ins_ico_bottombar_good);
				talkPraises -= 1;
			} else {
				zanButton.setImageResource(R.drawable.ins_ico_bottombar_good_r);
				talkPraises += 1;
			}
			talkPraised = !talkPraised;
			praiseText.setText("赞  " + talkPraises);
			htpZan(talkPraised);
		}
	}
	/**
	 * 收藏条例
	 */
	protected void Docollect(boolean isFav) {
			if (HttpUtils.isConnectInternet(this)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("u", String.valueOf(DataUtils.getUser().getPk()));
				params.put("o", String.valueOf(forumView.getPk()));
				params.put("t", String.valueOf(4));
				params.put("f", String.valueOf(isFav ? 1 : 0));
				AsyncHttpClient c = new AsyncHttpClient();
				c.post(ConsRemove.get("collect"), HttpUtils.generate(params),
						new FavorResponseHandler(this, isFav));
			}
	}
	/**
	 * 按顶选中的评论
	 */
	protected void DoitemZan(boolean isPrs,ForumReplyView replyView) {
			if (HttpUtils.isConnectInternet(this)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("u", String.valueOf(DataUtils.getUser().getPk()));
				params.put("o", String.valueOf(replyView.getPk()));
				params.put("t", String.valueOf(6));
				params.put("f", String.valueOf(isPrs ? 1 : 0));
				AsyncHttpClient c = new AsyncHttpClient();
				c.post(ConsRemove.get("praise"), HttpUtils.generate(params),
						new ReplyPraiseCallback(this));
			}
	}

	/**
	 * 按赞主贴
	 *
	 * @param praise
	 *            赞/取消赞
	 */
	protected void htpZan(boolean praise) {
			if (HttpUtils.isConnectInternet(this)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("u", String.valueOf(DataUtils.getUser().getPk()));
				params.put("o", String.valueOf(forumView.getPk()));
				params.put("t", String.valueOf(4));
				params.put("f", String.valueOf(praise ? 1 : 0));
				AsyncHttpClient c = new AsyncHttpClient();
				c.post(ConsRemove.get("praise"), HttpUtils.generate(params),
						new TalkPraiseCallback(this));
			}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// 显示标题栏
		View pageTitle = findViewById(R.id.page_head);
		pageTitle.setVisibility(View.VISIBLE);
		listView = (RefreshListView) findViewById(R.id.commit_refresh_list_view);
		bottomBar = (LinearLayout) findViewById(R.id.ll);
		bottomBar.setVisibility(View.VISIBLE);
		sendButton = (ImageView) findViewById(R.id.talk_send_img);// 评论btn
		zanButton = (ImageView) findViewById(R.id.talk_zan_img);// 赞btn
		favButton = (ImageView) findViewById(R.id.talk_favorite_img);// 收藏btn
		titleView = (TextView) findViewById(R.id.page_title_text);
		// desc must already be set, which onCreate does before calling this.
		titleView.setText(desc.getName());

	}
	
	/**
	 * 绑定底部3个btn的listener
	 */
	private void bindActionButtons() {
		sendButton.setOnClickListener(new TalkClickListener(this));
		zanButton.setOnClickListener(new PraiseClickListener(this));
		favButton.setOnClickListener(new FavClickListener(this));
	}

	// Must run after initViews because it uses listView. It sets up the header, footer, animations
	// and callbacks, then requests the first reply page with goTop 0.
	private void initList() {
		findViewById(R.id.page_title_back).setOnClickListener(
				new BackClickListener(this));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xfff5a11c);
		header.setCircleColor(0xfff5a11c);
		listView.setHeadable(header);
		footer = new SimpleFooter(this);
		footer.setCircleColor(0xfff5a11c);
		// Item动画
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// 回调
		listView.setOnRefreshStartListener(new InsDescRefreshListener(this));
		listView.setOnLoadMoreStartListener(new InsDescLoadMoreListener(this));
		listView.setOnItemClickListener(new ReplyItemClickListener(this));

		adapter = new ForumReplyAdapter(this);
		listView.setAdapter(adapter);
		// 获取表是数据并加载
		loadPlazaContent(0);
	}
        
	
    
	// Each call creates a new daemon Timer. The timer runs DelayedMessageTask 600 ms later with
	// the given what code and an InsDescHandler that holds praised.
	protected void waitTime(int what,boolean praised){
		
		DelayedMessageTask delayedMessageTask;
		Timer timer ;
		InsDescHandler handler = new InsDescHandler(this,praised);
		delayedMessageTask = new DelayedMessageTask(this,what,handler);
		timer = new Timer(true);
		timer.schedule(delayedMessageTask, 600);
	}
	int praiseClickCount=-1;
	int lastPraisePosition=-1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs whatever the resultCode is. When CommitActivity.keepDraft is set, the flag is
		// cleared, the post's total is raised by one and the first reply page is reloaded.
		if (requestCode == 4 && CommitActivity.keepDraft) {
			CommitActivity.keepDraft = false;
			forumView.setTotal(forumView.getTotal() + 1);
			loadPlazaContent(0);
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3 :// 点击底部发回复框打开评论页
				Intent committ = new Intent(this,CommitActivity.class);
				committ.putExtra("type", "TALK");
				committ.putExtra("fv", forumView);
				startActivityForResult(committ,4);
				break;
			case 5 :// 赞
				onZanToggle();
				break;
			case 6 :// 按顶
				onPraiseReply();
				break;
			case 7 :// 收藏
				onFavoriteToggle();
				 break;
			case 8 :
				Intent comm = new Intent(this,CommitActivity.class);
				comm.putExtra("type", "TALK_REPLAY");
				// Opens the reply page for the reply at replyTargetPos, passing both that reply
				// and the post, with request code 4 so the return is handled above.
				replyItem = (ForumReplyView)replies.get(replyTargetPos);
				comm.putExtra("REPLAY_NEW", replyItem);
				comm.putExtra("fv", forumView);
				startActivityForResult(comm,
						4);
				break;
			default :
				break;
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_talkdetails);
		// Static, so it is shared by every instance and reset on each create.
		FILE_PATH = getFilesDir().getAbsolutePath();
		OverAllVariable.allactivity.add(InsDescActivity.this);
		cate = (InsCate) getIntent().getSerializableExtra("cate");
		this.desc = (InsDesc) getIntent().getSerializableExtra("desc");
		imageLayouts = new ArrayList<LinearLayout>();
		imageViews = new ArrayList<ImageView>();
		forumView = new ForumCardView();
		// Gives every reply, praise and favorite request this rule's pk and type 4.
		forumView.setPk(String.valueOf(desc.getPk()));
		forumView.setType(4);
		// 获取屏幕宽度
		int screenWidth = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		// On a 1080 px wide screen this gives 216 for thumbWidth and 360 for gridWidth.
		thumbWidth = screenWidth / 5;
		gridWidth = screenWidth / 3;
		// 加载中
		showProgressDialog();
		initViews();
		// 设置列表Adapter, 查询查询数据
		initList();
		bindActionButtons();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (getIntent().getSerializableExtra("s") != null) {
			forumView.getFav();
		}
		return super.onKeyDown(keyCode, event);
	}
}
