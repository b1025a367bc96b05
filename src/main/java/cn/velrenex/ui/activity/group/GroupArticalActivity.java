/*
 * Shows one forum topic: a header with the title, counts, author and body, above a list of replies
 * fetched ten per page from the topic_info endpoint. loadReplies turns a mode into a page number
 * and an isRefresh flag, sends the request, and stores the response in detailFeed. Its callback
 * then posts a message to the handler, which runs showRefreshedReplies, showArticleDetail or
 * appendMoreReplies. The replies list is the adapter's backing list, and every change to it is
 * followed by notifyDataSetChanged. Smaller requests mark a message read, check collection state,
 * send replies and submit reports.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.ArticleReplyBean;
import cn.velrenex.dao.GroupArticleDetailBean;
import cn.velrenex.feed.ArticleCollectFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.GroupArticleDetailFeed;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.adapter.GroupArticleDetailAdapter;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ImageTagParser;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.TextSpanParser;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpCallback;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.ArticleImageLayout;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.view.dialog.OptionDialog;
import cn.velrenex.view.dialog.ReplyDialog;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.common.ui.view.NewCustomListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupArticalActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		GroupArticleDetailAdapter.ReplyClickListener {

	/**
	 * Intent key for the topic id, which is used in every topic request and in the share link.
	 */
	public static final String EXTRA_ARTICLE_ID = "article_id";

	/**
	 * Intent key for an optional message id; when it is non-empty, the message is marked read on
	 * open.
	 */
	public static final String EXTRA_OBJ_ID = "_id";

	/**
	 * Intent key for a 1-based reply floor to jump to; 0 or absent means start on the first page.
	 */
	public static final String EXTRA_REPLY_FLOOR = "reply_floor";

	@Bind(R.id.iv_left)
	ImageView iv_left;

	@Bind(R.id.double_tap_alert)
	TextView double_tap_alert;

	@Bind(R.id.only_see_author)
	ImageView only_see_author;

	@Bind(R.id.iv_share)
	ImageView iv_share;

	@Bind(R.id.group_article_list)
	NewCustomListView group_article_list;

	@Bind(R.id.reply_text_layout)
	LinearLayout reply_text_layout;

	@Bind(R.id.page_text)
	TextView page_text;

	@Bind(R.id.ll_content)
	LinearLayout ll_content;

	@Bind(R.id.back_top_click_ico)
	ImageView back_top_click_ico;

	/**
	 * Topic id read from EXTRA_ARTICLE_ID; it is the path segment of topic_info and the topic_id
	 * parameter of the reply, collect and action requests.
	 */
	String topicId = "";

	/**
	 * Latest topic_info response, replaced on each successful load and read by the handler-run
	 * methods; it is null until the first response arrives.
	 */
	GroupArticleDetailFeed detailFeed;

	private View headerView;

	private TextView articleTitleView;

	private TextView watchCountView;

	private TextView commentCountView;

	private TextView reportView;

	private TextView authorNameView;

	private TextView sendTimeView;

	private TextView authorContentView;

	private SimpleDraweeView authorIcon;

	private LinearLayout contentImageLayout;

	private LinearLayout contentHeadLayout;

	private LinearLayout authorContent;

	private GroupArticleDetailAdapter adapter;

	ReplyFeed replyFeed = null;

	/**
	 * Shared by reference with the adapter. Loads clear, prepend to or append to this list, and
	 * each change is followed by notifyDataSetChanged.
	 */
	List<ArticleReplyBean> replies = new ArrayList<>();

	ReplyDialog replyDialog;

	private OptionDialog pageSelectDialog;

	String titleText = "";

	private static final int REQUEST_REPORT = 11;

	private static final int REQUEST_REPLY = 12;

	private static final int REQUEST_COLLECT = 13;

	private static final int REQUEST_PAGE = 14;

	private String objId;


	String shareUrl = "";

	/** 回复楼层 */
	private int replyFloor = 0;

	/** 是否是刷新 "下拉刷新"的方式 **/
	boolean isRefresh = false;

	/**
	 * Set from the last shown detail and sent as obj_id when the header's report view is tapped,
	 * so it stays empty until a detail has been shown.
	 */
	private String articleId = "";

	/**
	 * Screen width, passed to every ArticleImageLayout built for the post body.
	 */
	private int imageWidth = 0;

	private final int modeHeader = 2;

	private final int maxLoadPage = 22;

	private final int pageMode = 3;

	public static final int MSG_LOAD_DATA = 5;

	public static final int MSG_SHOW_DETAIL = 6;

	public static final int MSG_REFRESH = 7;


	/**
	 * 加载第几页的数据
	 */
	int page = 1;

	/**
	 * 当前显示第几页的数据
	 */
	int shownPage = 1;

	/**
	 * Sent as limit on every load and used in every page and floor calculation below.
	 */
	int pageSize = 10;

	/**
	 * Derived from reply_count: 25 replies give ceil(2.5) = 3. It sets how many entries the page
	 * picker lists.
	 */
	int totalPages = 1;

	/**
	 * Share type handed to ShareDialog; nothing in this class changes it from 0.
	 */
	int shareMode = 0;

	/**
	 * Built with a Callback and no Looper, so messages run on the thread that creates the
	 * activity. Request callbacks post here instead of updating views themselves, and only mode 4
	 * loads send MSG_REFRESH.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOAD_DATA:
					showRefreshedReplies();
					break;
				case MSG_SHOW_DETAIL:
					showArticleDetail();
					adapter.notifyDataSetChanged();
					break;
				case MSG_REFRESH:
					appendMoreReplies();
					break;
			}
			return true;
		}
	});

	/**
	 * The report dialog shows these entries, and the tapped position indexes this array to pick
	 * the reason text sent to the server.
	 */
	private String[] reportReasons =
			new String[]{"广告欺诈", "骚扰谩骂", "淫秽色情", "反动政治", "其他原因"};

	UMShareListener shareListener;

	@Override
	protected int getLayoutId() {
		return R.layout.group_artical_layout;
	}

	@Override
	protected void setupViews() {
		// An exception thrown while setting up sharing is swallowed, so doInitContent below still
		// runs.
		try {
			Config.dialog = new LoadingDialog(this);
			shareListener = new UMShareListener() {
				/**
				 * 分享成功的回调
				 * @param platform 平台类型
				 */
				@Override
				public void onResult(SHARE_MEDIA platform) {
					// Success is toasted only for QQ; other platforms finish silently, while
					// errors and cancels are toasted for any platform.
					if (platform == SHARE_MEDIA.QQ) {
						showToast("分享成功了");
					}
				}

				/**
				 * 分享失败的回调
				 * @param platform 平台类型
				 * @param t 错误原因
				 */
				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					showToast("分享失败啦");
				}

				/**
				 * 分享取消的回调
				 * @param platform 平台类型
				 */
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					showToast("分享取消了");
				}
			};
		} catch (Exception ex) {
		}
		doInitContent();
	}

	@Override
	protected void initExtras(Bundle savedInstanceState) {
	}

	private void doInitContent() {
		Intent intent = getIntent();
		topicId = intent.getStringExtra(EXTRA_ARTICLE_ID);
		// 有楼层传递
		replyFloor = intent.getIntExtra(EXTRA_REPLY_FLOOR, 0);
		// Integer division maps a floor to a page: floor 25 gives 24 / 10 + 1 = 3, and floor 0
		// gives -1 / 10 + 1 = 1, because Java division truncates toward zero.
		page = (replyFloor - 1) / pageSize + 1;
		shownPage = page;
		shareUrl = "http://q.forum.example/topic/" + topicId + "?fromapp=1";
		double_tap_alert.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		only_see_author.setOnClickListener(this);
		reply_text_layout.setOnClickListener(this);
		page_text.setOnClickListener(this);

		// The dialog's image paths are dropped here, so imgs is always sent empty.
		replyDialog = new ReplyDialog(this, new ReplyDialog.OnSendClickListener() {
			@Override
			public void onClick(String content, String replyId, List<String> paths) {
				sendReply(replyId, content, "");
			}
		});
		// 设置刷新样式
		group_article_list.setOnRefreshListener(new NewCustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadReplies(0);// 从头部刷新
			}
		});
		// 设置加载下页样式
		group_article_list.setOnLoadListener(new NewCustomListView.OnLoadMoreListener() {

			@Override
			public void loadListView() {
				// Load-more uses mode 4, which refetches the current page while it is not full and
				// moves to the next page once it is.
				loadReplies(4);
			}
		});

		// Load-more stays off until a refresh returns a full page.
		group_article_list.setCanLoadMore(false);
		group_article_list.setOnLScrollListener(new NewCustomListView.OnLScrollListener() {
			@Override
			public void onLScroll() {
				back_top_click_ico.setVisibility(View.VISIBLE);
			}
		});
		initHeaderView();
		// The header stays hidden until showArticleDetail has data to show.
		headerView.setVisibility(View.GONE);
		group_article_list.addHeaderView(headerView);
		adapter = new GroupArticleDetailAdapter((Activity) context, replies, this);
		group_article_list.setAdapter(adapter);
		group_article_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include the header row; a null item is ignored.
				ArticleReplyBean replyBean = (ArticleReplyBean) parent.getAdapter().getItem(position);
				if (replyBean != null) {
					Intent intent = new Intent(getApplicationContext(), PersonalPageActivity.class);
					intent.putExtra("user_id", replyBean.reply_user_id);
					startActivity(intent);
				}
			}
		});

		// Floors on the first page load page 1 with a spinner. Deeper floors use mode 3, which
		// keeps the page computed above.
		if (replyFloor <= pageSize) {
			loadReplies(-1);// 刷新 然后加载更多
		} else {
			loadReplies(pageMode);// 带楼层获取
		}
		objId = getIntent().getStringExtra(EXTRA_OBJ_ID);
		if (!TextUtils.isEmpty(objId)) {
			markMessageRead();
		}
		// Runs only for a logged-in user; the result is kept in collectFeed.
		checkCollected();
	}

	/**
	 * Inflates the header once and caches its child views, which showArticleDetail fills after
	 * each load.
	 */
	private void initHeaderView() {
		headerView = LayoutInflater.from(this)
				.inflate(R.layout.group_article_header_layout, null, false);
		articleTitleView = (TextView) headerView
				.findViewById(R.id.article_detail_title);
		authorContent = (LinearLayout) headerView
				.findViewById(R.id.louzhu_content);
		watchCountView = (TextView) headerView.findViewById(R.id.watch_count);
		commentCountView = (TextView) headerView
				.findViewById(R.id.coment_count);
		reportView = (TextView) headerView.findViewById(R.id.jubao);
		authorNameView = (TextView) headerView
				.findViewById(R.id.article_author_name);
		sendTimeView = (TextView) headerView.findViewById(R.id.article_send_time);
		authorContentView = (TextView) headerView.findViewById(R.id.article_author_content);
		authorIcon = (SimpleDraweeView) headerView
				.findViewById(R.id.article_author_icon);
		contentImageLayout = (LinearLayout) headerView
				.findViewById(R.id.artical_contentimage_layout);
		contentHeadLayout = (LinearLayout) headerView.findViewById(R.id.ll_content_head);
		initImageWidth();
		reportView.setOnClickListener(this);
	}

	private void initImageWidth() {
		imageWidth = CommonUtils.getScreenWidth(this);
	}

	/**
	 * Reports the message as read; both callbacks are empty, so the response is not used.
	 */
	private void markMessageRead() {
		HashMap<String, String> parameters = new HashMap<>();
		parameters.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
		parameters.put("obj_id", objId);
		parameters.put("type", "reply");
		HttpRequest.request(BaseFeed.class, context,
				HttpRequest.buildUrl("api/v1/user/msgRead"), parameters,
				new HttpCallback<BaseFeed>() {
					@Override
					public void onEnd() {
					}

					@Override
					public void onSuccess(BaseFeed returnObj) {
					}
				});
	}

	/**
	 * Fills the header from detailFeed. It runs after each load and rebuilds the post body each
	 * time.
	 */
	private void showArticleDetail() {
		if (detailFeed == null || detailFeed.data == null) {
			return;
		}
		try {
			headerView.setVisibility(View.VISIBLE);
			// The author's post block appears only on page 1; later pages show just the title and
			// counts.
			if (shownPage == 1) {
				authorContent.setVisibility(View.VISIBLE);
			} else {
				authorContent.setVisibility(View.GONE);
			}
			final GroupArticleDetailBean article = detailFeed.data;
			articleId = article.id;
			articleTitleView.setText(article.title);
			titleText = article.title;
			watchCountView.setText(article.visit_count + "");

			commentCountView.setText(article.reply_count + "");

			if (article.author != null) {
				authorNameView.setText(article.author.loginname);
				if (!TextUtils.isEmpty(article.author.avatar)) {
					authorIcon.setImageURI(Uri.parse(article.author.avatar + AppConfig.AVATAR_SUFFIX));
				}
			}

			// The listeners are recreated on each call and capture the current article.
			authorIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (article.author != null) {
						Intent intent = new Intent(context, PersonalPageActivity.class);
						intent.putExtra("user_id", article.author.id);
						startActivity(intent);
					}
				}
			});
			authorNameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (article.author != null) {
						Intent intent = new Intent(context, PersonalPageActivity.class);
						intent.putExtra("user_id", article.author.id);
						startActivity(intent);
					}
				}
			});

			sendTimeView.setText(article.friendly_date);

			// If the body holds image tags, text and images are interleaved in contentHeadLayout.
			// Otherwise plain text goes to authorContentView, with images taken from the
			// comma-separated imgs field.
			if (ImageTagParser.getInstance().containsImage(article.content)) {
				contentImageLayout.setVisibility(View.GONE);
				authorContentView.setVisibility(View.GONE);
				contentHeadLayout.setVisibility(View.VISIBLE);
				contentHeadLayout.removeAllViews();
				String content = article.content;
				// Matches tags of the form ![alt](url) and captures the url as group 1.
				String regex = "!\\[.*?\\]\\((.*?)\\)";
				Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				Matcher m = pattern.matcher(content);
				String contentNew = article.content;
				// Splits out the text between tags. For example, "a ![x](u) b" splits into "a "
				// and " b" with one match, giving text, image, text. A body that starts with a tag
				// yields a leading empty string, so an empty text view comes first.
				String[] words = contentNew.split("!\\[.*?\\]\\(.*?\\)");
				int index = 0;
				// 文字与图片交替排列
				while (m.find()) {
					View tv = View.inflate(context, R.layout.view_text, null);
					TextView contentText = (TextView) tv.findViewById(R.id.tv_text);
					// A body ending with a tag loses its trailing empty string in split, so index
					// can reach words.length and the text view is skipped.
					if(index<words.length) {
						contentText.setText(TextSpanParser.getInstance().toSpannable(context, words[index]));
						contentHeadLayout
								.addView(tv);
					}
					// A tag with an empty url adds no image but still advances index.
					if (!TextUtils.isEmpty(m.group(1))) {
						String[] temp = {m.group(1)};
						ArticleImageLayout contentImageView =
								new ArticleImageLayout(context, temp, imageWidth, 0);
						contentHeadLayout.addView(contentImageView);
					}
					index++;
				}
				// Adds the text after the last tag, if split produced any.
				View tv = View.inflate(context, R.layout.view_text, null);
				TextView contentText = (TextView) tv.findViewById(R.id.tv_text);
				if(index<words.length) {
					contentText.setText(TextSpanParser.getInstance().toSpannable(context, words[index]));
					contentHeadLayout
							.addView(tv);
				}

			} else {
				contentHeadLayout.setVisibility(View.GONE);
				SpannableString span = TextSpanParser.getInstance().toSpannable(context, article.content);
				authorContentView.setText(span);
				if (!TextUtils.isEmpty(article.imgs)) {
					contentImageLayout.removeAllViews();
					// A non-empty imgs value is split on commas into a single ArticleImageLayout.
					String[] temp = article.imgs.split(",");
					if (temp.length > 0) {
						ArticleImageLayout contentImageView =
								new ArticleImageLayout(context, temp, imageWidth, 0);
						contentImageLayout.addView(contentImageView);
					}
				} else {
					contentImageLayout.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles MSG_LOAD_DATA, which covers every mode except 4. A refresh replaces the list; other
	 * loads prepend their page.
	 */
	final void showRefreshedReplies() {
		group_article_list.onRefreshComplete();
		if (detailFeed == null || detailFeed.data == null) {
			return;
		}
		List<ArticleReplyBean> beans = detailFeed.data.replies;
		if (!CommonUtils.isEmpty(beans)) {
			//从头部刷新的时候
			if (isRefresh) {
				replies.clear();
				replies.addAll(beans);
				//页面数据没有填满分页数据的时候，加载没有更多 否则才能点击加载下一页
				if(beans.size()<pageSize){
					// For example, a refresh returning 7 replies marks no more data, while one
					// returning 10 enables load-more.
					group_article_list.noMoreData();
				}else {
					group_article_list.setCanLoadMore(true);
				}
			} else {
				// Modes 1 and 2 insert their page ahead of the rows already shown.
				replies.addAll(0, beans);
			}
		} else if (isRefresh) {
			replies.clear();
			group_article_list.noMoreData();
		}
		showArticleDetail();
		adapter.notifyDataSetChanged();
		//如果有楼层问题，则设置item在的页的位置
		if (replyFloor != 0) {
			// Floor 25 selects index 24 % 10 = 4. replyFloor is then reset so later loads do not
			// jump again.
			group_article_list.setSelection((replyFloor - 1) % pageSize);
			replyFloor = 0;
		} else if (isRefresh) {
			//顶部刷新时候，直接显示文章标题所在的位置
			group_article_list.setSelection(0);
		} else {
			// Other loads select index 10, one page's worth of rows from the top.
			group_article_list.setSelection(10);
		}
	}

	/**
	 * Handles MSG_REFRESH (mode 4). A full page after whole shown pages is appended whole. Any
	 * other page is assumed to repeat the rows already shown from it.
	 */
	final void appendMoreReplies() {
		// The load-more indicator is stopped before the data check, so it also stops when the
		// response has no data.
		group_article_list.onLoadMoreComplete();
		if (detailFeed == null || detailFeed.data == null) {
			return;
		}
		if (!CommonUtils.isEmpty(detailFeed.data.replies)) {
			List<ArticleReplyBean> beans = detailFeed.data.replies;
			// For example, 20 rows shown and 10 returned appends all 10.
			if (beans.size() >= pageSize && replies.size() % pageSize == 0) {
				replies.addAll(beans);
				adapter.notifyDataSetChanged();
				group_article_list.setCanLoadMore(true);
			} else {
				// 只追加当前页中尚未显示的回复
				if (replies.size() % pageSize < beans.size()) {
					// For example, 13 rows shown and 10 returned gives 13 % 10 = 3 < 10, so items
					// 3 to 9 are appended, making 20. If only 3 are returned, 3 < 3 fails and no
					// more data is signalled.
					for (int i = 0; i < beans.size(); i++) {
						if (i >= (replies.size() % pageSize)) {
							replies.add(beans.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					group_article_list.setCanLoadMore(true);
				} else {
					group_article_list.noMoreData();
				}
			}
			// The back-to-top icon appears on the first load-more only, tracked by the
			// article_detail_tap preference.
			if (UserPrefs.getInt(context, "article_detail_tap", 0) == 0) {
				back_top_click_ico.setVisibility(View.VISIBLE);
				UserPrefs.putInt(context, "article_detail_tap", 1);
			}
		} else {
			group_article_list.noMoreData();
		}
	}

	/**
	 * @param mode -1 刷新并显示加载框 0 刷新第一页 1 上一页 2 下一页 3 加载楼层所在页 4
	 *             加载当前页后续数据
	 */
	private void loadReplies(final int mode) {
		// Returns before any state changes, so page, shownPage and isRefresh keep their values
		// when offline.
		if (!CommonUtils.isNetworkAvailable(context)) {
			showToast("" + resources.getString(R.string.no_net_connet));
			return;
		}
		group_article_list.setVisibility(View.VISIBLE);
		switch (mode) {
			case -1:
				isRefresh = true;
				page = 1;
				showLoading();
				break;
			case 0:
				isRefresh = true;
				page = 1;
				break;
			case 1:
				isRefresh = false;
				page--;
				shownPage = page;
				break;
			case 2:
				isRefresh = false;
				page++;
				break;
			// Expects page to be set already, by the floor calculation or the page picker, and
			// redraws the header from the previous detailFeed before the new one arrives.
			case 3:
				isRefresh = true;
				shownPage = page;
				handler.sendEmptyMessage(MSG_SHOW_DETAIL);
				break;
			case 4:
				//当前页数据没有填充满的时候刷新页面，否则自动跳页刷新第二页
				isRefresh = true;
				// For example, 20 rows shown moves page from 2 to 3, while 13 rows keeps page 2 so
				// the partial page is fetched again; an empty list keeps the page.
				if (replies.size() % pageSize == 0 && !replies.isEmpty()) {
					page += 1;
				}
				shownPage = page;
				break;
		}
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("page", "" + page);
		params.put("limit", "" + pageSize);
		params.put("teletext", "1");
		// The author-only filter follows the toggle's selected state.
		if (only_see_author.isSelected()){
			params.put("louzhu", "1");
		}else{
			params.put("louzhu", "0");
		}
		HttpRequest.request(GroupArticleDetailFeed.class, context,
				HttpRequest.buildUrl("api/v1/topic_info/", new String[]{topicId}), params,
				new HttpCallback<GroupArticleDetailFeed>() {
					@Override
					public void onSuccess(GroupArticleDetailFeed feed) {
						detailFeed = feed;
						if (detailFeed != null) {
							if (detailFeed.data != null) {
								replyFeed = new ReplyFeed();
								replyFeed.replies = detailFeed.data.replies;//回复内容
								replyFeed.totalnum = detailFeed.data.reply_count;//总回贴数

								if (TextUtils.isEmpty(titleText)) {
									// Strips angle-bracket tags, but only while no title is set;
									// showArticleDetail later overwrites titleText with the raw
									// title.
									titleText = detailFeed.data.title.replaceAll("</?[^>]+>", "");
								}
								// 根据回复总数计算总页数
								totalPages = (int) Math.ceil((double) replyFeed.totalnum / pageSize);
							}
							// Mode 4 responses go to appendMoreReplies and all others to
							// showRefreshedReplies; a null feed posts nothing.
							if (mode == 4) {
								handler.sendEmptyMessage(MSG_REFRESH);
							} else {
								handler.sendEmptyMessage(MSG_LOAD_DATA);
							}
						}
					}

					@Override
					public void onEnd() {
						// Hides the loading dialog that mode -1 opened.
						hideLoading();
					}
				});
	}

	private void sendReply(String replyId, String content, String imgs) {
		// isReplying blocks a second send until the first request's onEnd clears it.
		if (isReplying) {
			showToast("回复发送中，请稍后~");
			hideLoading();
		} else if (LoginChecker.checkLogin((Context) this)) {
			if (!CommonUtils.isNetworkAvailable(this)) {
				showToast("" + resources.getString(R.string.no_net_connet));
			} else {
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
				parameters.put("topic_id", topicId);
				if (!TextUtils.isEmpty(replyId)) {
					parameters.put("reply_id", replyId);
				}
				parameters.put("r_content", content);
				parameters.put("imgs", imgs);
				isReplying = true;
				HttpRequest.request(ReplyFeed.class, context,
						HttpRequest.buildUrl("api/v1/topic/reply"), parameters,
						new HttpCallback<ReplyFeed>() {
							@Override
							public void onSuccess(ReplyFeed feed) {
								if (feed != null) {
									showToast(feed.message + "");
									// Only a code of "1" closes the dialog and reloads the
									// replies.
									if ("1".equals(feed.code)) {
										replyDialog.dismiss();
										// The page comes from the new reply's index: r_index 25
										// gives ceil(24 / 10) = 3, and r_index 1 gives 0, raised
										// to 1. Mode 4 may then advance one more page if the shown
										// list is full.
										page = Math.max(1, (int) Math
												.ceil((double) (feed.content.r_index - 1) / pageSize));
										loadReplies(4);
									}
								}
							}

							@Override
							public void onEnd() {
								isReplying = false;
							}
						});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the share SDK before the photo case is checked.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					// 选择图片返回
					case 3:
						if (data != null) {
							ArrayList<String> selectedImages = data
									.getStringArrayListExtra("SELECTED_PHOTOS");
							if (!CommonUtils.isEmpty(selectedImages)) {
								replyDialog.addImages(selectedImages);
							}
						}
						break;
				}
				break;
		}
	}

	boolean isReplying = false;

	ArticleCollectFeed collectFeed;

	/**
	 * 检查是否收藏
	 */
	private void checkCollected() {
		if (!LoginChecker.isLoggedIn(context)) {
			return;
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
		parameters.put("topic_id", topicId);
		HttpRequest.request(ArticleCollectFeed.class, context,
				HttpRequest.buildUrl("api/v1/topic/ck_collect"), parameters,
				new HttpCallback<ArticleCollectFeed>() {
					@Override
					public void onSuccess(ArticleCollectFeed feed) {
						if (feed != null) {
							collectFeed = feed;
						}
					}

					@Override
					public void onEnd() {
						hideLoading();
					}
				});
	}

	BaseFeed actionFeed;

	/**
	 * 处理帖子操作
	 */
	private void postTopicAction(String url) {
		if (!LoginChecker.checkLogin((Context) this)) {
			return;
		}
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast("" + resources.getString(R.string.no_net_connet));
			return;
		}
		if (!LoginChecker.checkLogin(context)) {
			return;
		}
		// The response is kept in actionFeed and its message is toasted.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
		parameters.put("topic_id", topicId);
		HttpRequest.request(BaseFeed.class, context, HttpRequest.buildUrl(url), parameters,
				new HttpCallback<BaseFeed>() {
					@Override
					public void onSuccess(BaseFeed feed) {
						if (feed != null) {
							actionFeed = feed;
							showToast(feed.message + "");
						}
					}

					@Override
					public void onEnd() {
						hideLoading();
					}
				});
	}

	BaseFeed pendingFeed = null;


	ListDialog reportDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_share:
				ShareDialog shareDialog = new ShareDialog(context) {
					@Override
					public ShareAction createShareAction(boolean isWeixin, String platform) {
						// Shares a web link to shareUrl titled with titleText, reporting through
						// shareListener.
						UMWeb web = new UMWeb(shareUrl);
						web.setTitle(titleText);
						return new ShareAction((Activity) context).withMedia(web).setCallback(shareListener);
					}
				};
				shareDialog.setShareType(shareMode);
				shareDialog.show();
				break;
			case R.id.double_tap_alert:
				if (group_article_list != null) {
					// Jumps to index 1 and hides the back-to-top icon if it is showing.
					group_article_list.setSelection(1);
					if (back_top_click_ico != null &&
							back_top_click_ico.getVisibility() == View.VISIBLE) {
						back_top_click_ico.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.only_see_author:
				// While the author-only filter is on, the page picker is hidden. Either toggle
				// reloads from page 1 with a spinner.
				if (only_see_author.isSelected()) {
					page_text.setVisibility(View.VISIBLE);
					only_see_author.setSelected(false);
				} else {
					page_text.setVisibility(View.GONE);
					only_see_author.setSelected(true);
				}
				loadReplies(-1);
				break;
			case R.id.reply_text_layout:
				if (!LoginChecker.checkLogin(context) || replyDialog == null) {
					return;
				}
				replyDialog.show();
				// Clears any earlier target so the reply goes to the topic itself.
				replyDialog.clearReplyTarget();
				break;
			case R.id.page_text:
				List<String> pages = new ArrayList<>();
				// Adds one entry per page up to totalPages; with zero replies the list is empty.
				for (int i = 1; i <= totalPages; i++) {
					pages.add("第" + i + "页");
				}
				pageSelectDialog = new OptionDialog(context, pages) {
					@Override
					public void onOptionSelected(int position) {
						// Picker position 0 maps to page 1, and mode 3 then loads that page.
						page = position + 1;
						loadReplies(3);
					}
				};
				pageSelectDialog.setSelection(page - 1);
				pageSelectDialog.show();
				break;
			case R.id.jubao:
				if (LoginChecker.checkLogin(context)) {
					showReportDialog(articleId, "topic");
				}
				break;
		}

	}

	@Override
	public void onReplyClick(String replyId, String replyName, int position) {
		if (!LoginChecker.checkLogin(context)) {
			return;
		}
		if (!CommonUtils.isEmpty(replies)) {
			// Scrolls to position + 2 only when the list holds more than position + 2 rows.
			if (replies.size() > position + 2) {
				group_article_list.setSelection(position + 2);
			}
		}
		if (replyDialog != null) {
			replyDialog.show();
			replyDialog.setReplyTarget(replyId, replyName);
		}
	}


	/**
	 * 举报理由
	 */

	public void showReportDialog(final String objId, final String type) {
		// The dialog is rebuilt on each call and captures objId and type for submitReport.
		reportDialog = new ListDialog(this) {
			@Override
			public void onItemSelected(int position) {
				submitReport(position, objId, type);
			}
		};
		reportDialog.setItems(reportReasons);
		reportDialog.show();
	}

	private void submitReport(int reason, String objId, String type) {
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast("" + resources.getString(R.string.no_net_connet));
			return;
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
		parameters.put("type", type);
		// reason is the dialog position, used as an index into reportReasons.
		parameters.put("reason", reportReasons[reason]);
		parameters.put("obj_id", objId);
		HttpRequest.request(BaseFeed.class, context,
				HttpRequest.buildUrl("api/v1/user/report"), parameters,
				new HttpCallback<BaseFeed>() {
					@Override
					public void onSuccess(BaseFeed feed) {
						if (feed != null) {
							showToast(feed.message + "");
						}
					}

					@Override
					public void onEnd() {
						hideLoading();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics resume and pause calls are paired across onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks HttpRequest to cancel requests registered for this activity.
		HttpRequest.cancel(this, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onHaoEvent(HaoEvent event) {

	}

	/**
	 * Slide and swipe-back are turned off for this screen. The base class gets ll_content as its
	 * content view and a null transition mode.
	 */
	@Override
	protected boolean isSlideEnabled() {
		return false;
	}

	@Override
	protected View getContentView() {
		return ll_content;
	}

	@Override
	protected boolean isSwipeEdgeOnly() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}

	@Override
	protected boolean isSwipeLocked() {
		return false;
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

}
