/*
 * Runs a private-message conversation screen. It reads chat identifiers from launch extras, works
 * out the other party's user id, fetches message pages from the server, stores them in a local
 * greenDAO table and redisplays them from that table. Sending posts to the server and appends the
 * returned message, and incoming messages arrive as EventBus events; both go through addMessage.
 * Each stored message also updates the chat's row in the conversation-list table. A separate pair
 * of requests reads and toggles whether the other user is shielded, and that state chooses which
 * menu the header button opens.
 */
package cn.velrenex.ui.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.OnClick;

import chatdao.ChatDetail;
import chatdao.ChatDetailDao;
import chatdao.ChatLetterList;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.chat.chat.BaseChatActivity;
import cn.velrenex.chat.chat.ChatListAdapter;
import cn.velrenex.chat.chat.ChatMessageType;
import cn.velrenex.chat.widget.audio.AudioPlayManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.DelayedTaskRunner;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.dao.DataBean;
import cn.velrenex.dao.KeFuTypeBean;
import cn.velrenex.dao.chat.ChatDetailListFeed;
import cn.velrenex.dao.chat.MessageFactoryChatDetail;
import cn.velrenex.dao.chat.ShieldFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.ChatLetterListDbHelper;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.GroupUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 私信聊天界面
 */
public class ChatActivity extends BaseChatActivity<ChatDetail> {
	public static final String TAG = "ChatActivity";

	public static final String EXTRA_SERVICE = "private_service";// 是否是客服标签
	public static final String EXTRA_IS_HOMEPAGE = "ishomepage";// 判断是否是首页
	public static final String EXTRA_EXTRA = "private_extra";// 扩展字段标签
	public static final String EXTRA_CHAT_NAME = "private_chat_name";// 待用聊天者名称标签
	public static final String EXTRA_CHAT_ID = "chat_id";// 待用私信首页聊天id标签
	public static final String EXTRA_CHAT_UID = "private_chat_uid";// 待用私信首页聊天uid标签
	public static final String EXTRA_RECEIVER_ID = "receiver_id";// 待用私信首页聊接收人id
	// 判断对方屏蔽
	private int shieldState;
	/**
	 * Holds the latest response from toggleShield and is read only inside those callbacks.
	 */
	private BaseFeed lastResponse;
	private String chatName = "";
	private String chatId = "";
	private boolean isHomepage = false;// 判断是否是首页进入此私信
	private boolean isCustomerService = false;// 是否是用户客服 默认为否
	private String extra = "";// 扩展信号量 此处用户接收科服入口
	/**
	 * Runs the delayed scroll-to-position tasks posted in showMessages.
	 */
	private DelayedTaskRunner handler = new DelayedTaskRunner();
	/**
	 * The next page number for loadNextPage. It starts at 1 and grows by one after each load that
	 * returns stored rows, so the first successful load leaves it at 2.
	 */
	private int page = 1;
	private ActionSheetDialog shieldMenu;// 屏蔽菜单
	private ActionSheetDialog cancelShieldMenu;// 取消屏蔽菜单
	private String[] shieldItems = { "屏蔽", "举报" };// 屏蔽菜单项
	private String[] cancelShieldItems = { "取消屏蔽", "举报" };// 取消屏蔽菜单项
	private String toUserId; 		  	  // 接收消息的用户ID
	// 私信首页传过来的值
	private String privateChatUid;
	private String receiverId;
	private String currentUserId;       //当前用户ID
	/**
	 * Blocks a second send while one is in flight. It is reset on each early return of
	 * sendMessage, in every callback and in onStop.
	 */
	private boolean isSending = false;
	/**
	 * Set by a show_image event so that onPause keeps audio alive while an image is shown; cleared
	 * in onResume.
	 */
	private boolean isShowingImage = false;

	@Override
	protected void initExtras(Bundle extras) {
		// getBoolean returns false when the key is absent, so a missing flag means an ordinary
		// chat.
		isCustomerService = extras.getBoolean(EXTRA_SERVICE);// true-客服
		isHomepage = extras.getBoolean(EXTRA_IS_HOMEPAGE);
		extra = extras.getString(EXTRA_EXTRA);
		chatName = extras.getString(EXTRA_CHAT_NAME);// 名称
		// The "" default keeps chatId non-null, while the other string extras are null when
		// absent.
		chatId = extras.getString(EXTRA_CHAT_ID,"");// id
		if (!TextUtils.isEmpty(chatId)) {
			// pendingTag mirrors the open chat id here, in initChat and in showMessages, and
			// onDestroy clears it.
			AppConstants.pendingTag = chatId;
		}
		privateChatUid = extras.getString(EXTRA_CHAT_UID);//chat_uid
		receiverId=extras.getString(EXTRA_RECEIVER_ID);//receiver_id

	}

	@Override
	protected ChatListAdapter<ChatDetail> createMessageFactory() {
		// The factory receives the customer-service flag before the adapter is used.
		return MessageFactoryChatDetail.newInstances().setIsCustomerService(isCustomerService);
	}

	@Override
	protected void initViews() {
		// Order matters: currentUserId must be read before initChat compares it with the chat
		// uids, and initChat sets toUserId before loadShieldState sends it as uid.
		super.initViews();
		initChatViews();
		currentUserId = CommonUserUtil.INSTANCE.getUserId();
		showLoading();
		initChat();
		loadShieldState();
		if (isCustomerService) {
			setHeaderTitle("悦禾客服");
			// For customer service the recipient comes from the server; loadServiceId replaces
			// toUserId and reloads page 1 when it answers.
			loadServiceId();
		}

	}

	@OnClick({ R.id.btn_send, R.id.tv_right_btn })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right_btn:
			// A shieldState of 0 is the state in which toggleShield calls the add endpoint, so the
			// shield menu opens; any other value opens the cancel menu.
			if (shieldState == 0) {
				showShieldMenu();
			} else {
				showCancelShieldMenu();
			}
			break;
		case R.id.btn_send:{
			// An empty input does nothing, but whitespace-only text passes this check and is sent.
			if (TextUtils.isEmpty(inputEdit.getText())) {
				return;
			}
			sendMessage(ChatMessageType.text, inputEdit.getText().toString());
			break;
		}
		}

	}

	/**
	 * 初始化消息
	 */
	private void initChat() {
		reportBtn.setText("举报");
		reportBtn.setVisibility(View.VISIBLE);
		/**
		 * 判断传入的接收人是否是发送人 如果是 则获取接收人id
		 */
		if (!TextUtils.isEmpty(currentUserId)) {
			// The intent extras are read again only when a user is logged in, and chatId is
			// replaced only by a non-empty extra, so otherwise the value from initExtras stays.
			chatName = getIntent().getStringExtra(EXTRA_CHAT_NAME);
			if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CHAT_ID))) {
				chatId = getIntent().getStringExtra(EXTRA_CHAT_ID);

			}
			if (!TextUtils.isEmpty(chatId)) {
				AppConstants.pendingTag = chatId;
			}
			privateChatUid=getIntent().getStringExtra(EXTRA_CHAT_UID);
			receiverId=getIntent().getStringExtra(EXTRA_RECEIVER_ID);
			// Picks whichever chat uid is not the current user. Example: with current user "A",
			// chat uid "A" and receiver "B", toUserId becomes "B"; a chat uid of "C" gives "C"
			// directly. If both match the current user, toUserId stays unset.
			if(!TextUtils.isEmpty(privateChatUid)){
				if(!currentUserId.equals(privateChatUid)){
					toUserId=privateChatUid;
				}else if(!TextUtils.isEmpty(receiverId)){
					if(!receiverId.equals(currentUserId)){
						toUserId=receiverId;
					}
				}
			}
			setHeaderTitle(chatName);
		}
		// Pull-to-refresh loads older pages; it stays off until showMessages sees a full page of
		// 20.
		refreshList.setCanLoadMore(false);
		refreshList.setCanRefresh(false);// 默认不可刷新
		refreshList.setOnRefreshListener(()->{
				ChatActivity.this.loadNextPage();
		});
		refreshList.setAdapter(adapter);
		// The first load is always page 1, which clears and rebuilds the shown list.
		loadMessages(1);
		// 获取该chatId下数据库的对象
		if (!TextUtils.isEmpty(chatId)) {
			// Opening the chat marks it read by zeroing the unread count on its conversation-list
			// row, using the first row when several match.
			List<ChatLetterList> list = ChatLetterListDbHelper.queryByChatId(context, chatId);
			if (!AppUtil.isEmpty(list)) {
				ChatLetterList chatLetterList = list.get(0);
				// 将未读消息置为0
				chatLetterList.setUnread_num(0);
				ChatLetterListDbHelper.updateLetter(context, chatLetterList);
			}
		}
		// 判断科服是否有扩展字段

		if (!TextUtils.isEmpty(extra)) {
			// The preference is written before the dialog is shown, so the welcome dialog appears
			// only the first time a chat opens with an extra while the preference is empty.
			if (TextUtils.isEmpty(UserPrefs2.getStringPref(context, "kefutanchu", ""))) {
				UserPrefs2.putStringPref(context, "kefutanchu", "1");
				ConfirmDialog confirmDialog = new ConfirmDialog(context) {
					@Override
					public void onConfirm() {
						dismiss();
					}

					@Override
					public void onCancel() {

					}
				};
				confirmDialog.setTitleText("Hi,我是悦禾客服小禾！");
				confirmDialog.setContent("我可以为您提供以下几类问题的咨询服务:\n" + "1. 悦禾医院各项服务介绍\n" + "2. 购买服务的售后问题\n" + "3. 线上线下优惠活动介绍\n" + "服务时间：周一到周五（法定节假日除外）09:30-19:00\n" + "客服电话：4000-000-000");
				confirmDialog.setSingleButton(true);
				confirmDialog.show();
			}
		}
		refreshList.setOnScrollListener(new CustomListView.ScrollListener() {
			@Override
			public void onScroll3(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				refreshList.setFocusable(false);
			}
		});
	}

	/**
	 * 加载下一页。
	 */
	private void loadNextPage() {
		// Requests the counter's current value; showMessages advances it after a load.
		loadMessages(page);
	}
	/**
	 * 获取用户客服的ID
	 * 
	 */
	private void loadServiceId() {
		HashMap<String, String> params = new HashMap<>();
		// The user id here comes from preferences, not from CommonUserUtil as in initViews.
		params.put("user_id", UserPrefs2.getStringPref(context, "user_id", ""));
		if (!TextUtils.isEmpty(extra)) {
			// The type is taken from the JSON extra's type field, and no type is sent if parsing
			// gives null. With no extra, a homepage entry sends the fixed kefu type; otherwise no
			// type is sent.
			KeFuTypeBean keFuTypeBean = JsonUtil.fromJson2(extra, KeFuTypeBean.class);
			if (keFuTypeBean != null) {
				params.put("type", keFuTypeBean.type);
			}
		} else {
			if (isHomepage) {
				params.put("type", "kefu");
			}
		}
		RequestManager.request(DataBean.class, requestTag, UrlBuilder.build("api/v1/user/kefuid"), params, TAG, new ResponseCallback() {

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				dismissLoading();
				final DataBean feed = (DataBean) response;
				// A null feed or empty data leaves toUserId unchanged and skips the reload.
				if (feed != null && !TextUtils.isEmpty(feed.data)) {
					toUserId = feed.data;
					chatName = "悦禾客服";
					// The report button is hidden for customer service, then page 1 is reloaded
					// for the new recipient.
					reportBtn.setVisibility(View.GONE);
					loadMessages(1);
				}
			}

			@Override
			public <T extends BaseFeed> void onFail(T response) {
				dismissLoading();
			}

			@Override
			public void onError(VolleyError error) {
				dismissLoading();
				showToast(baseContext.getString(R.string.post_fail));
			}
		});

	}

	/**
	 * 发送消息
	 */
	@Override
	protected void sendMessage(ChatMessageType messageType, String... args) {
		dismissLoading();
		// The guards run in this order: duplicate send, login, then network. The last two clear
		// isSending before returning so a later tap can try again.
		if (isSending) {
			return;
		}
		isSending = true;
		if (!UserUtil.requireLogin(this)) {
			isSending = false;
			return;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			isSending = false;
			showToast(baseContext.getString(R.string.no_net_connet));
			return;
		}
		String url = UrlBuilder.build("api/v1/user/letter/send");
		HashMap<String, String> params = new HashMap<>();
		params.put("access_token", CommonUserUtil.INSTANCE.getAccessToken());
		params.put("from_uid", currentUserId);
		params.put("to_uid", toUserId);
		params.put("chat_id", chatId);
		// messageType.value is sent as a decimal string.
		params.put("type", messageType.value + "");
		if (isHomepage) {
			params.put("kefu", "1");
		}
		if (!TextUtils.isEmpty(extra)) {
			params.put("extra", extra);
		}
		// The layout of args depends on the type: text and image take one argument, and audio
		// takes the voice value followed by its length. Other types send no content field.
		switch (messageType) {
			case text:
				params.put("content", args[0]);
				break;
			case image:
				params.put("img", args[0]);
				break;
			case audio:
				params.put("voice", args[0]);
				params.put("voice_length", args[1]);
				break;
			default:
				break;
		}
		RequestManager.request(ChatDetailListFeed.class, requestTag, url, params, TAG, new ResponseCallback() {

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				// extra is cleared only after a successful response, so it goes with every send
				// until one succeeds.
				extra = "";
				isSending = false;
				ChatDetailListFeed result = (ChatDetailListFeed) response;
				// Only status 1 counts as success. Then only the first returned message is added
				// and saved to the conversation list.
				if (result.status == 1) {
					if (!AppUtil.isEmpty(result.data)) {
						addMessage(result.data.get(0));
						if (result.data.get(0) != null) {
							saveChatLetter(result.data.get(0));
						}
					}
				} else {
					if (!TextUtils.isEmpty(result.msg)) {
						showToast(result.msg);
					}
				}
                // The input is cleared on every onSuccess, including a non-1 status; onFail and
                // onError keep the text.
                refreshList.setFocusable(false);
                inputEdit.setText("");
			}

			@Override
			public <T extends BaseFeed> void onFail(T response) {
				isSending = false;
				if (response != null && !TextUtils.isEmpty(response.msg)) {
					showToast(response.msg);
				}
			}

			@Override
			public void onError(VolleyError error) {
				isSending = false;
			}
		});
	}

	/**
	 * 获取私信详情列表
	 */
	private void loadMessages(final int curPage) {

		if (!AppUtil.isNetworkAvailable(context)) {

			showToast(baseContext.getString(R.string.no_net_connet));

			return;

		}
		String url = UrlBuilder.build("api/v1/user/letter/chats");
		HashMap<String, String> params = new HashMap<String, String>();
		// Pages hold 20 rows, and start tells the server how many messages are already shown.
		// Example: with 40 shown, page 3 sends start 40.
		params.put("limit", "" + 20);
		params.put("page", curPage + "");
		params.put("chat_id", chatId);
		params.put("touser_id", toUserId);
		params.put("user_id", "" + currentUserId);
		params.put("start", messages.size() + "");
		RequestManager.request(ChatDetailListFeed.class, requestTag, url, params, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				dismissLoading();
				refreshList.onRefreshComplete();// 结束刷新
				final ChatDetailListFeed result = (ChatDetailListFeed) response;
				// A null data list becomes empty, which showMessages then ignores; a status other
				// than 1 shows nothing.
				if (result.status == 1) {
					if (result.data == null) {
						result.data = new ArrayList<>();
					}
					showMessages(result, curPage);
				}
				if (curPage == 1) {
					refreshList.setFocusable(false);
				}
			}

			@Override
			public <T extends BaseFeed> void onFail(T response) {
				dismissLoading();
				refreshList.onRefreshComplete();// 结束刷新
				// The toast is skipped while the activity is finishing.
				if (!isFinishing()) {
					showToast("获取消息失败");
				}
			}

			@Override
			public void onError(VolleyError error) {
				dismissLoading();
				refreshList.onRefreshComplete();// 结束刷新
				showToast(baseContext.getString(R.string.post_fail));
			}
		});

	}

	/**
	 * 将返回的消息存入数据库并从数据库读取当前页显示
	 */
	private void showMessages(final ChatDetailListFeed result, final int curPage) {
		// Nothing changes on null or empty data, so page is not advanced and the next refresh asks
		// for the same page.
		if (result == null || AppUtil.isEmpty(result.data)) {
			return;
		}
		final List<ChatDetail> list = result.data;
			if (list.get(0) != null && !TextUtils.isEmpty(list.get(0).getChat_id())) {
				// The server's chat id replaces the local one, so a chat opened with only user ids
				// gains its id here.
				chatId = list.get(0).getChat_id();
				if (!TextUtils.isEmpty(chatId)) {
					AppConstants.pendingTag = chatId;
				}
			}
			// Exactly 20 rows is a full page, so older messages may exist and pull-to-refresh is
			// turned on; fewer rows leave the setting as it was.
			if (list.size() == 20) {
				refreshList.setCanRefresh(true);
			}
			for (int i = 0; i < list.size(); i++) {
				// Rows are matched by chat id and create_time. An incoming message whose create_time
				// is already stored for its chat is not inserted.
				final String createTime = list.get(i).getCreate_time();
				Query<ChatDetail> query = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Create_time.eq(createTime),
						ChatDetailDao.Properties.Chat_id.eq(list.get(i).getChat_id())).build();
				if (query != null) {
					List<ChatDetail> chatDetaillist = query.list();
					if (AppUtil.isEmpty(chatDetaillist)) {
						getChatDetailDao().insert(list.get(i));
					}
				}
			}
			Query<ChatDetail> query;
			// Both branches build the same query. On page 1 the clear makes the offset 0, so the
			// query returns the newest 20 stored rows.
			if (curPage == 1) {
				messages.clear();
				query = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq(chatId)).orderDesc(ChatDetailDao.Properties.Create_time).offset(messages.size()).limit(20).build();
			} else {
				// On later pages the offset skips rows already shown. Example: with 20 shown, the
				// query returns rows 21 to 40, newest first.
				query = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq(chatId)).orderDesc(ChatDetailDao.Properties.Create_time).offset(messages.size()).limit(20).build();
			}
			// The list is filled from the table, not from the response, so rows stored earlier are
			// shown as well.
			List<ChatDetail> list2 = query.list();
			if (!AppUtil.isEmpty(list2)) {
				if (curPage == 1) {
					messages.addAll(list2);
					// Rows come newest first, and reversing puts the oldest at the top and the
					// newest at the bottom.
					Collections.reverse(messages);
					adapter.notifyDataSetChanged();
					refreshList.setSelection(messages.size());// 显示最后一条
					// The same selection is repeated 200 ms later on the handler, and any
					// exception from that call is ignored.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								refreshList.setSelection(messages.size());
							} catch (Exception e) {
							}
						}
					}, 200);
					page++;
				} else {
					// Older rows are reversed to oldest first and inserted at the front. Selecting
					// index list2.size() keeps the message that was on top in view; for example,
					// 20 older rows move the previous first message to index 20.
					Collections.reverse(list2);
					messages.addAll(0, list2);
					adapter.notifyDataSetChanged();
					refreshList.setSelection(list2.size());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								refreshList.setSelection(list2.size());
							} catch (Exception e) {
							}
						}
					}, 200);
					page++;
				}
			}
	}

	private ChatDetailDao getChatDetailDao() {
		// Each call fetches the DAO from the application's session.
		return VelrenexApplication.getDaoSession(context).getChatDetailDao();
	}

	private void saveChatLetter(ChatDetail lastChatDetail) {
		// Creates a conversation-list row only when none exists for the chat. Any exception is
		// swallowed, so a failure only skips the row.
		try {
			String chatId = lastChatDetail.getChat_id();
			if (!TextUtils.isEmpty(chatId)) {
				List<ChatLetterList> chatLetter = ChatLetterListDbHelper.queryByChatId(context, chatId);
				if (AppUtil.isEmpty(chatLetter)) {
					// A chat_detail event with null data is posted before the insert;
					// onEventComming here returns at its null check.
					HaoEvent eve = new HaoEvent<ChatLetterList>("chat_detail", null);
					EventBus.getDefault().post(eve);
					ChatLetterList chatLetterList = new ChatLetterList();
					chatLetterList.setChat_id(lastChatDetail.getChat_id());
					chatLetterList.setLast_reply_content(lastChatDetail.getContent());
					chatLetterList.setLast_reply_time(lastChatDetail.getCreate_time());
					chatLetterList.setLast_reply_type(lastChatDetail.getType() + "");
					chatLetterList.setSender_id(lastChatDetail.getSender_id());
					chatLetterList.setSender_img(lastChatDetail.getSender_img());
					chatLetterList.setSender_name(lastChatDetail.getSender_name());
					chatLetterList.setReceiver_id(lastChatDetail.getReceiver_id());
					chatLetterList.setReceiver_img(lastChatDetail.getReceiver_img());
					chatLetterList.setReceiver_name(lastChatDetail.getReceiver_name());
					chatLetterList.setTag(lastChatDetail.getChat_type() + "");
					// The new row starts with no unread messages.
					chatLetterList.setUnread_num(0);
					ChatLetterListDbHelper.insertLetter(context, chatLetterList);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected View getEmptyView() {
		return null;
	}

	private void addMessage(ChatDetail detail) {
		// The view adopts the message's chat id, so the first send fixes chatId for later loads.
		chatId = detail.getChat_id();
		// The message is stored only if no row with the same chat id and create_time is stored
		// yet. A null query also stores it.
		Query<ChatDetail> query = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq(detail.getChat_id()), ChatDetailDao.Properties.Create_time.eq(detail.getCreate_time())).build();
		if (query != null) {
			List<ChatDetail> chatDetaillist = query.list();
			if (AppUtil.isEmpty(chatDetaillist)) {
				getChatDetailDao().insert(detail);
			}
		} else {
			getChatDetailDao().insert(detail);
		}
		// The message is appended to the shown list even when an equal row was already stored.
		messages.add(detail);
		adapter.notifyDataSetChanged();
		refreshList.setSelection(messages.size() - 1);
		List<ChatLetterList> list = ChatLetterListDbHelper.queryByChatId(context, detail.getChat_id());
		if (!AppUtil.isEmpty(list)) {
			ChatLetterList chatLetterList = list.get(0);
			// 更新最后一条消息内容
			String content = detail.getContent();
			// The conversation list shows placeholder text for type 1 (image) and type 2 (voice);
			// other types keep their content.
			switch (detail.getType()) {
			case 1:
				content = "[图片]";
				break;
			case 2:
				content = "[语音]";
				break;

			default:
				break;
			}
			chatLetterList.setLast_reply_content(content);
			// 更新最后一条消息时间
			chatLetterList.setLast_reply_time(detail.getCreate_time());
			ChatLetterListDbHelper.updateLetter(context, chatLetterList);
			// The update event is posted only when a row existed; without a row nothing in the
			// list changes here.
			EventBus.getDefault().post(new HaoEvent("is_updata"));

		}
	}

	/**
	 * 屏蔽菜单
	 */
	private void showShieldMenu() {
		// A new sheet is built on each tap.
		shieldMenu = new ActionSheetDialog(this) {

			@Override
			public void onItemClick(int position) {
				switch (position) {
				case 0:
					// Shielding asks for confirmation first. The dialog is held in the outer
					// field, which its callbacks check for null before dismissing.
					shieldDialog = new ConfirmDialog(hostContext) {
						@Override
						public void onConfirm() {
							if (shieldDialog == null) {
								return;
							}
							shieldDialog.dismiss();
							toggleShield();
						}

						@Override
						public void onCancel() {
							if (shieldDialog == null) {
								return;
							}
							shieldDialog.dismiss();
						}

					};
					shieldDialog.setTitleText("屏蔽后将收不到对方私信，确定屏蔽吗？");
					shieldDialog.setConfirmText("确定");
					shieldDialog.setCancelText("取消");
					shieldDialog.show();
					break;
				case 1:
					GroupUtil.showReportDialog(hostContext, "user", toUserId);
					break;
				case 2:

					break;
				}
				// The sheet is dismissed after any item, while the confirm dialog stays open.
				shieldMenu.dismiss();
			}
		};
		shieldMenu.setItems(shieldItems);
		shieldMenu.show();
	}

	/**
	 * Holds the shield confirmation so its own callbacks can dismiss it.
	 */
	ConfirmDialog shieldDialog;

	// 取消屏蔽菜单
	private void showCancelShieldMenu() {
		cancelShieldMenu = new ActionSheetDialog(this) {

			@Override
			public void onItemClick(int position) {
				switch (position) {
				case 0:
					// Unshielding runs with no confirmation.
					toggleShield();
					break;
				case 1:
					GroupUtil.showReportDialog(hostContext, "user", toUserId);
					break;
				case 2:
					break;
				}
				cancelShieldMenu.dismiss();
			}
		};
		cancelShieldMenu.setItems(cancelShieldItems);
		cancelShieldMenu.show();
	}

	/**
	 * 获取用户屏蔽状态
	 */
	private void loadShieldState() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", toUserId);
		params.put("page", "1");
		// Only one record is requested. Its master_info my_shield value becomes shieldState, and
		// missing data or master_info leaves the value unchanged.
		params.put("limit", "1");
		params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
		String url = UrlBuilder.build("api/v1/user_rel/detail");
		RequestManager.request(ShieldFeed.class, requestTag, url, params, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				dismissLoading();
				final ShieldFeed result = (ShieldFeed) response;
				if (result != null && result.data != null) {
					if (result.data.master_info != null) {
						shieldState = result.data.master_info.getMy_shield();
						LogUtil2.debug(TAG, "success: " + shieldState);
					}
				}
			}

			@Override
			public <T extends BaseFeed> void onFail(T response) {
				dismissLoading();
			}

			@Override
			public void onError(VolleyError error) {
				dismissLoading();
				showToast(baseContext.getString(R.string.post_fail));
			}

		});
	}

	private void toggleShield() {
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
		params.put("uid", toUserId);

		// The endpoint follows the state: 0 adds the shield, and any other value removes it.
		String url = shieldState == 0 ? UrlBuilder.build("api/v1/user_rel/shield/add") : UrlBuilder.build("api/v1/user_rel/shield/del");
		RequestManager.request(BaseFeed.class, requestTag, url, params, TAG, new ResponseCallback() {

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				lastResponse = response;
				if (lastResponse != null) {
					if (!TextUtils.isEmpty(lastResponse.msg)) {
						AppUtil2.showShortToast(context, lastResponse.msg);
					}
				}
				// The local state flips only on success; onFail and onError leave it unchanged.
				if (shieldState == 0) {
					shieldState = 1;
				} else {
					shieldState = 0;
				}
			}

			@Override
			public <T extends BaseFeed> void onFail(T response) {
				lastResponse = response;
				if (lastResponse != null) {
					if (!TextUtils.isEmpty(lastResponse.msg)) {
						AppUtil2.showShortToast(context, lastResponse.msg);
					}
				}
			}

			@Override
			public void onError(VolleyError error) {
				dismissLoading();
				AppUtil2.showShortToast(context, context.getResources().getString(R.string.post_fail));
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
		AudioPlayManager.enable();
		isShowingImage = false;
		// 注册
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pending requests under requestTag and TAG are cancelled, and isSending is cleared so
		// that a send cut short here does not block later sends.
		RequestManager.cancel(requestTag, TAG);
		isSending = false;
	}

	@Override
	protected void onPause() {
		// 释放语音播放
		if (!isShowingImage) {
			AudioPlayManager.getInstance(context, new AudioPlayManager.EmptyPlayCallback(), false).release();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears the open-chat marker that was set from chatId.
		AppConstants.pendingTag = "";
		// 解除注册
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onEventComming(HaoEvent event) {
		try {
			if (event.getEventType().equals("chat_detail")) {
				ChatDetail detail = (ChatDetail) event.getData();
				if (detail == null) {
					return;
				}
				// Only chat types 3 and 6 are handled, and other types are ignored.
				if (detail.getChat_type() != 3 && detail.getChat_type() != 6) {
					return;
				}
				// 比较chatid
				if (detail.getChat_id().equals(chatId)) {
					addMessage(detail);
					// 清空事件
					HaoEvent eve = new HaoEvent<ChatLetterList>("chat_detail", null);
					EventBus.getDefault().post(eve);
				}
			} else if (event.getEventType().equals("show_image")) {
				isShowingImage = true;
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected boolean isBindEventBus() {
		return true;
	}

}
