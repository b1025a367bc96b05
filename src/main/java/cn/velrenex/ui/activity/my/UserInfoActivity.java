/*
 * Shows a user's profile page: it resolves which user to show (the id passed in, or the signed-in
 * user), sets up a header over three tabbed lists, and fetches the profile, rendering it in
 * bindUserInfo. Clicks on the bound views arrive in onClick, which opens editing, an action sheet
 * for shielding or reporting, a chat, or a follow toggle. The follow and shield requests update
 * the cached userInfo in place. isSelf, set once in initViews, decides which controls exist and
 * what the requests send, and scrolling sl_root cross-fades the title bar through
 * updateTitleAlpha.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.view.layout.scrollable.ScrollableChild;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.UserInfoBean;
import cn.velrenex.feed.UserInfoFeed;
import cn.velrenex.ui.activity.chat.ChatActivity;
import cn.velrenex.ui.activity.group.FriendListActivity;
import cn.velrenex.ui.fragment.group.DiaryListFragment;
import cn.velrenex.ui.fragment.group.TopicListFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.BlurUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.layout.UserMedalView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoActivity extends BaseSwipeBackActivity {

	public static final String TAG = "UserInfoActivity";
	public static String EXTRA_USER_ID = "user_id";
	public static final String userIdKey = "user_id";

	@Bind(R.id.tv_title) TextView tv_title;
	@Bind(R.id.iv_left_gray) ImageView iv_left_gray;
	@Bind(R.id.iv_left_white) ImageView iv_left_white;
	@Bind(R.id.tv_right_white) TextView tv_right_white;
	@Bind(R.id.tv_right_gray) TextView tv_right_gray;
	@Bind(R.id.v_title_bg) View v_title_bg;
	@Bind(R.id.v_title_line) View v_title_line;

	@Bind(R.id.iv_bg) SimpleDraweeView iv_bg;
	@Bind(R.id.iv_avatar) SimpleDraweeView iv_avatar;
	@Bind(R.id.iv_pendant) SimpleDraweeView iv_pendant;
	@Bind(R.id.tv_lv) TextView tv_lv;
	@Bind(R.id.tv_name) TextView tv_name;
	@Bind(R.id.view_medal) UserMedalView view_medal;
	@Bind(R.id.tv_state) TextView tv_state;

	@Bind(R.id.mt_title) SmartTabLayout mt_title;
	@Bind(R.id.vp_main) ViewPager vp_main;

	@Bind(R.id.sl_root) ScrollableLayout sl_root;
	@Bind(R.id.tv_follow_num) TextView tv_follow_num;
	@Bind(R.id.tv_fans_num) TextView tv_fans_num;

	@Bind(R.id.v_bottom) View v_bottom;
	@Bind(R.id.fl_bottom) LinearLayout fl_bottom;
	@Bind(R.id.ll_send_msg) LinearLayout ll_send_msg;
	@Bind(R.id.ll_follow) LinearLayout ll_follow;
	@Bind(R.id.iv_follow) ImageView iv_follow;
	@Bind(R.id.tv_follow) TextView tv_follow;

	/**
	 * Built once in initViews and reused; the action sheet shows it only when the user is not yet
	 * shielded.
	 */
	private ConfirmDialog blockDialog;
    /**
     * Recreated on each tap of the right-hand button; kept as a field so its own onItemClick can
     * dismiss it.
     */
    private ActionSheetDialog actionDialog;

	/**
	 * Empty until initViews, which replaces an empty value with the signed-in user's id.
	 */
	private String userId = "";
	private boolean isSelf = false;
	/**
	 * Null until the profile request succeeds; the click paths that read it check for null first.
	 */
	private UserInfoBean userInfo;

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_user_info_new;
	}

	@Override
	protected void initArguments(Bundle arguments) {
		// A missing extra yields an empty id, which initViews treats as viewing one's own profile.
		userId = arguments.getString(EXTRA_USER_ID, "");
	}

	@Override
	protected void initViews() {
		if (TextUtils.isEmpty(userId)) {
			userId = CommonUserUtil.INSTANCE.getUserId();
		}

		// Own profile: no bottom bar, and the right button opens editing; another user: bottom bar
		// with chat and follow, and the right button opens the shield/report sheet.
		isSelf = TextUtils.equals(userId, CommonUserUtil.INSTANCE.getUserId());
		fl_bottom.setVisibility(isSelf ? View.GONE : View.VISIBLE);
		v_bottom.setVisibility(isSelf ? View.GONE :  View.VISIBLE);

		tv_right_white.setText(isSelf ? "编辑资料" : "举报");
		tv_right_gray.setText(isSelf ? "编辑资料" : "举报");

		if (!isSelf) {
			// Only other users' profiles show fl_bottom, so the 50dp bottom padding keeps the
			// lists clear of that bar.
			sl_root.setPadding(0, 0, 0, AppUtil.dpToPx(context, 50));
		}

		// The fragment order must match the titles array below: posts, diary, help.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(TopicListFragment.newAuthorInstance(TopicInfoBean.ListTab.topic, userId));
		fragments.add(DiaryListFragment.newInstance(userId, null));
		fragments.add(TopicListFragment.newAuthorInstance(TopicInfoBean.ListTab.help, userId));

		String titleDiary, titleHelp;
		if (isSelf) {
			titleDiary = "我的日记";
			titleHelp = "我的求助";
		} else {
			titleDiary = "她的日记";
			titleHelp = "她的求助";
		}

		UniversalVPAdapter.create(this)
				.setTitles(new String[]{"帖子", titleDiary, titleHelp})
				.setFragments(fragments)
				.bind(vp_main, mt_title);
		// With three pages, a limit of 2 keeps all of them alive whichever tab is shown.
		vp_main.setOffscreenPageLimit(2);

		// Each page must implement ScrollableChild or the cast throws; the layout is pointed at
		// the visible page at start and on every page change, so header scrolling follows that
		// list.
		sl_root.getHelper().setCurrentChild((ScrollableChild) fragments.get(0));
		vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
			@Override
			public void onPageSelected(int position) {
				sl_root.getHelper().setCurrentChild((ScrollableChild) fragments.get(position));
			}
		});

		sl_root.setOnScrollListener((scrollY, maxY) -> updateTitleAlpha(scrollY, maxY));

		// Confirms shielding only; the confirm path dismisses and then calls toggleShield, which
		// reads my_shield at that moment (still 0) and so picks the add URL.
		blockDialog = new ConfirmDialog(context) {
			@Override
			public void onConfirm() {
				if (blockDialog == null) return;
				blockDialog.dismiss();
				toggleShield();
			}

			@Override
			public void onCancel() {
				if (blockDialog == null) return;
				blockDialog.dismiss();
			}
		}.setMessage("屏蔽后将收不到对方私信，确定屏蔽吗？")
				.setPositiveText("确定")
				.setNegativeText("取消");

		// Must run after isSelf is set, because the request omits uid for one's own profile.
		loadUserInfo();
	}

	/**
	 * alpha is the scroll ratio, and 0 before scrolling or when maxY is not positive. For example,
	 * scrollY 120 of maxY 240 gives 0.5, so the gray controls and title background fade in to 0.5
	 * while the white ones fade to 0.5. translateY is how far tv_title must move down to line up
	 * with tv_name: with tv_name top 300, tv_title top 40 and scrollY 100 it is 160. Past scrollY
	 * 260 it turns negative, the title stays at 0, and tv_name is hidden so only one name shows.
	 */
	private void updateTitleAlpha(int scrollY, int maxY) {
		float alpha = scrollY <= 0 || maxY <= 0 ? 0.f : (float) scrollY / (float) maxY;
		v_title_line.setAlpha(alpha);
		v_title_bg.setAlpha(alpha);
		iv_left_gray.setAlpha(alpha);
		tv_right_gray.setAlpha(alpha);
		iv_left_white.setAlpha(1-alpha);
		tv_right_white.setAlpha(1-alpha);

		int translateY = tv_name.getTop()-scrollY-tv_title.getTop();
		tv_title.setTranslationY(Math.max(0, translateY));

		if (tv_title.getVisibility() == View.GONE) {
			tv_title.setVisibility(View.VISIBLE);
		}
		if (translateY < 0) {
			tv_name.setVisibility(View.INVISIBLE);
		} else {
			tv_name.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Renders the whole cached userInfo; called after loading and again after each follow change.
	 */
	private void bindUserInfo() {
		String stateStr = "";
		// phase codes map to a stage string: 1, 2 and 4 share one string, 5 and 3 each have their
		// own, and any other value leaves tv_state empty.
		switch (userInfo.phase) {
			case "1": //备孕
			case "2": //备孕
				stateStr = getResources().getString(R.string.pregnancy_stage_beiyun);
				break;
			case "4": //备孕
				stateStr = getResources().getString(R.string.pregnancy_stage_beiyun);
				break;
			case "5": //怀孕
				stateStr = getResources().getString(R.string.pregnancy_stage_huaiyun);
				break;
			case "3": //试管
				stateStr = getResources().getString(R.string.pregnancy_stage_tube_baby);
				break;
			default:
				break;
		}

		// Strips every L from the level, so "L5" shows as 5.
		String lvStr = userInfo.level.replace("L", "");
		tv_lv.setText(lvStr);
		tv_name.setText(userInfo.name);
		tv_state.setText(stateStr);
		tv_title.setText(userInfo.name);

		view_medal.setBig();
		view_medal.notify(userInfo.userToAuthor());

		ImageLoader.loadImage(iv_avatar, userInfo.avatar);
		if (userInfo.prop != null && !TextUtils.isEmpty(userInfo.prop.getPendant())) {
			ImageLoader.loadImage(iv_pendant, userInfo.prop.getPendant());
			iv_pendant.setVisibility(View.VISIBLE);
		} else {
			iv_pendant.setVisibility(View.GONE);
		}

		// The background falls back to the avatar, blurred the same way, when prop has no
		// background.
		if (userInfo.prop != null && !TextUtils.isEmpty(userInfo.prop.getBackground())) {
			BlurUtil.loadBlurredImage(context, userInfo.prop.getBackground(), iv_bg, 10);
		} else {
			BlurUtil.loadBlurredImage(context, userInfo.avatar, iv_bg, 10);
		}

		// is_concern 1 means already following: hide iv_follow and offer to cancel in the muted
		// color; otherwise offer to follow in pink.
		iv_follow.setVisibility(userInfo.is_concern == 1 ? View.GONE : View.VISIBLE);
		tv_follow.setText(userInfo.is_concern == 1 ? "取消关注" : "加关注");
		tv_follow.setTextColor(ContextCompat.getColor(context, userInfo.is_concern == 1 ? R.color.light_notes_color : R.color.pink));

		tv_follow_num.setText("关注  " + userInfo.concern_count);
		// Both counts open FriendListActivity for userId; the fans list differs only by
		// friend_from_flag 1.
		tv_follow_num.setOnClickListener(this::openFollowList);
		tv_fans_num.setText("粉丝  " + userInfo.fans_count);
		tv_fans_num.setOnClickListener(this::openFansList);
	}

	private void openFollowList(View view) {
		Intent intent = new Intent(context, FriendListActivity.class);
		intent.putExtra("user_id", userId);
		startActivity(intent);
	}

	private void openFansList(View view) {
		Intent intent = new Intent(context, FriendListActivity.class);
		intent.putExtra("friend_from_flag", 1);
		intent.putExtra("user_id", userId);
		startActivity(intent);
	}

	/**
	 * Receives clicks for the six ids wired by the view binder and branches on the id.
	 */
	@OnClick({R.id.iv_left_gray, R.id.iv_left_white, R.id.tv_right_white, R.id.tv_right_gray, R.id.ll_send_msg, R.id.ll_follow})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left_gray:
			case R.id.iv_left_white:
				finish();
                break;

			case R.id.tv_right_white:
			case R.id.tv_right_gray:
				// Own profile goes straight to editing. For other users the sheet needs userInfo
				// to know the shield state, so nothing happens until the profile has loaded.
				if (isSelf) {
					startActivity(new Intent(context, MyBasicInfoEditActivity.class));
					break;
				}
				if (userInfo == null) break;

				actionDialog = new ActionSheetDialog(this) {
					@Override
					public void onItemClick(int position) {
						switch (position) {
							case 0:
								// Shielding asks for confirmation through blockDialog; unshielding
								// runs at once.
								if (userInfo.my_shield == 0) {
									blockDialog.show();
								} else {
									toggleShield();
								}
								break;

							case 1:
								GroupUtil.showReportDialog(context, "user", userId);
								break;

							default:
								break;
						}

						actionDialog.dismiss();
					}
				};
				// The first item's label follows my_shield; the second item is always report.
				if (userInfo.my_shield == 0) {
					actionDialog.setItems(new String[]{"屏蔽", "举报"});
				} else {
					actionDialog.setItems(new String[]{"取消屏蔽", "举报"});
				}
				actionDialog.show();
				break;

            case R.id.ll_send_msg: //发送私信
            	// Requires login first. The shield check runs only once userInfo is loaded; before
            	// that, the chat still opens, with an empty name.
            	if (!UserUtil.requireLogin(context)) break;
				if (userInfo != null) {
					if (userInfo.is_shield == 1) {
						showShortToast("对方已将您屏蔽，暂无法发送私信");
						break;
					}
				}

                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("private_chat_uid", userId);
                intent.putExtra("receiver_id", userId);
                intent.putExtra("private_chat_name",
										userInfo != null && !TextUtils.isEmpty(userInfo.name) ? userInfo.name : "");
                startActivity(intent);
				break;

            case R.id.ll_follow:
            	if (userInfo == null) break;

				// is_concern 0 means not yet following, so the request follows; otherwise it
				// cancels.
				toggleFollow(userInfo.is_concern == 0);
                break;

			default:
				break;

		}
	}

	@Override
	protected View getScrollTarget() {
		return sl_root;
	}

	/**
	 * Without a network it shows a retry view and sends nothing. Every retry, failure and
	 * empty-response path calls this method again from its retry button.
	 */
	private void loadUserInfo() {
		if (!AppUtil.isNetworkAvailable(context)) {
			showRetryView(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadUserInfo();
				}
			});
			return;
		}
		showLoadingView();

		// This string equals TAG. onDestroy cancels by TAG, so the two must stay equal.
		String tagString = "UserInfoActivity";
		String url = ApiEndpoints.buildApiUrl("/user/base_info");
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
		// uid is left out for one's own profile, so the server identifies the user by the access
		// token alone.
		if (!isSelf) {
			params.put("uid", userId);
		}

		RequestManager.request(UserInfoFeed.class, requestTag, url, params, tagString, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T baseFeed) {
				UserInfoFeed feed = (UserInfoFeed) baseFeed;
				// A success without data is handled like a failure: an empty retry view replaces
				// the loading view and userInfo is left unchanged.
				if (feed.data == null) {
					showEmptyRetryView(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							loadUserInfo();
						}
					});
					return;
				}
				hideLoadingView();

				userInfo = feed.data;
				bindUserInfo();
			}

			@Override
			public <T extends BaseFeed> void onFailure(T baseFeed) {
				showEmptyRetryView(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadUserInfo();
					}
				});
			}

			@Override
			public void onError(VolleyError error) {
				showEmptyRetryView(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadUserInfo();
					}
				});
			}
		});
	}

	/**
	 * 添加or取消关注
	 */
	private void toggleFollow(final boolean follow) {
		// The loading indicator shown here is hidden by each of the three callbacks.
		showLoading();

		String tagString = "UserInfoActivity";
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
		params.put("uid", userId);

		// follow picks the add or cancel endpoint; the same uid and token go to both.
		String url = follow ? ApiEndpoints.buildApiUrl("/user/relation/add") :
							  ApiEndpoints.buildApiUrl("/user/relation/cancel");
		RequestManager.request(BaseFeed.class, requestTag, url, params, tagString, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T baseFeed) {
				hideLoading();
				// Success updates the cached flag and count, so fans_count 10 becomes 11 on follow
				// and 9 on cancel, and sets the follow views. bindUserInfo then redraws everything
				// from that state, including the fans label.
				if (follow) {
					userInfo.is_concern = 1;
					userInfo.fans_count++;
					showShortToast("已关注");

					iv_follow.setVisibility(View.GONE);
					tv_follow.setText("取消关注");
					tv_follow.setTextColor(ContextCompat.getColor(context, R.color.light_notes_color));
				} else {
					userInfo.is_concern = 0;
					userInfo.fans_count--;
					showShortToast("已取消");

					iv_follow.setVisibility(View.VISIBLE);
					tv_follow.setText("加关注");
					tv_follow.setTextColor(ContextCompat.getColor(context, R.color.pink));
				}

				bindUserInfo();
			}

			@Override
			public <T extends BaseFeed> void onFailure(T baseFeed) {
				hideLoading();
				// Prefers the server's message and falls back to a fixed text for the action
				// attempted.
				if (baseFeed == null || TextUtils.isEmpty(baseFeed.msg)) {
					showShortToast(follow ? "添加关注失败" : "取消关注失败");
				} else {
					showShortToast(baseFeed.msg);
				}
			}

			@Override
			public void onError(VolleyError error) {
				hideLoading();
				showShortToast(follow ? "添加关注失败" : "取消关注失败");
			}
		});
	}

	/**
	 * Chooses add or delete from the current my_shield and flips it only on success, so a failed
	 * request leaves the sheet's next label unchanged.
	 */
	private void toggleShield() {
		String tagString = "UserInfoActivity";
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
		params.put("uid", userId);

		String url = userInfo.my_shield == 0 ? UrlBuilder.build("api/v1/user_rel/shield/add") :
											   UrlBuilder.build("api/v1/user_rel/shield/del");
		RequestManager.request(BaseFeed.class, requestTag, url, params, tagString, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T baseFeed) {
				if (!TextUtils.isEmpty(baseFeed.msg)) {
					showShortToast(baseFeed.msg);
				}
				userInfo.my_shield = userInfo.my_shield == 0 ? 1 : 0;
			}

			@Override
			public <T extends BaseFeed> void onFailure(T baseFeed) {
				if (baseFeed != null && !TextUtils.isEmpty(baseFeed.msg)) {
					showShortToast(baseFeed.msg);
				}
			}

			@Override
			public void onError(VolleyError error) {
				hideLoading();
				showShortToast(resources.getString(R.string.post_fail));
			}
		});
	}

	@Override
	protected void onEventComming(HaoEvent event) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page to Umeng analytics; the onResume and onPause calls are paired for
		// session timing.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Drops pending requests on destroy so their callbacks do not update this screen afterwards.
		RequestManager.cancel(requestTag, TAG);
		super.onDestroy();
	}
}
