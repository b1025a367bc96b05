/*
 * Shows the user's shipping addresses in a list and lets them open, pick, edit, delete or make one
 * the default. initViews builds an adapter over addressList and starts loadAddresses(0), which
 * offers cached data first and then the server response. Delete and set-default post to the
 * server, then either trim the shared addressList and cached feed in place or reload with mode 1.
 * Mode 0 drives full-page states such as content and message prompts, while mode 1 drives a
 * loading overlay and toasts. The static needsRefresh flag, set by the detail screen, makes
 * onResume reload.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.UserAddressBean;
import cn.velrenex.feed.AddressFeed;
import cn.velrenex.feed.SeekHelpListFeed;
import cn.velrenex.feed.UserAddressListFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.IphoneDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListActivity extends BaseTSwipActivity {
	public static final String TAG = "AddressListActivity";
	/**
	 * 是否为选择模式
	 */
	public static final String EXTRA_IS_SELECT = "is_select";
	/**
	 * Static so AddressShowActivity can request a reload after it sets a default; onResume reloads
	 * with mode 1 when it is true and then resets it.
	 */
	public static boolean needsRefresh = false;
	/**
	 * 是否用activityResult返回选中地址的参数key
	 */
	public static final int REQUEST_CODE_SELECT = 82252;
	@Bind(R.id.lv_main)
	ListView lv_main;
	/**
	 * Renders addressList directly, so each change to that list below is followed by
	 * notifyDataSetChanged.
	 */
	private UniversalAdapter<UserAddressBean> adapter;
	/**
	 * Holds the last loaded response so that deleteAddress can remove the deleted entry from its
	 * data and re-save it as the list cache.
	 */
	private UserAddressListFeed feed;
	/**
	 * 删除对话框
	 */
	private IphoneDialog deleteDialog;
	/**
	 * 是否可以被选择
	 */
	private boolean isSelectMode = false;

	/**
	 * 是否用activityResult
	 */
	private boolean isForResult = false;

	/**
	 * 按钮是否显示
	 */
	private boolean isEditMode = true;
	/**
	 * The adapter's backing list; the load callbacks clear and refill it in place instead of
	 * replacing it, so the adapter keeps seeing the same object.
	 */
	private List<UserAddressBean> addressList = new ArrayList<UserAddressBean>();
	/**
	 * 删除的条目
	 */
	private int deletePosition = 0;

	@Override
	protected void readIntentExtras(Bundle bundle) {
		// In select mode isEditMode starts false, which hides each row's ll_operation buttons;
		// isForResult decides how a picked address leaves this screen.
		isSelectMode = bundle.getBoolean(EXTRA_IS_SELECT, false);
		isEditMode = !isSelectMode;
		isForResult = bundle.getBoolean(REQUEST_CODE_SELECT + "", false);
	}

	@Override
	protected void onEventComming(HaoEvent event) {

	}

	@Override
	protected void initViews() {
		setTitleText("我的收货地址");

		// The right title button is set up only in select mode; each tap flips isEditMode,
		// relabels the button and redraws the rows so the operation buttons show or hide.
		if (!isEditMode) {
			setRightText(isEditMode ? "完成" : "管理");
			setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isEditMode = !isEditMode;
					setRightText(isEditMode ? "完成" : "管理");
					adapter.notifyDataSetChanged();
				}
			});
		}
		// Confirm deletes the row recorded in deletePosition, and both buttons dismiss the dialog.
		deleteDialog = new IphoneDialog(context, "确定删除吗？", new IphoneDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				deleteAddress();
				deleteDialog.dismiss();
			}

			@Override
			public void onCancel() {
				deleteDialog.dismiss();
			}
		});

		lv_main.setAdapter(adapter = new UniversalAdapter<UserAddressBean>(context, addressList, R.layout.item_address_list) {
			@Override
			public void convert(ViewHolder holder, UserAddressBean item, int position) {
				// The first row is rendered as the default address: it gets the default label and
				// icon, and setDefaultClick ignores taps on position 0.
				holder.setText(R.id.tv_name, item.getUser_name())
					  .setText(R.id.tv_phone, item.getUser_mobile())
					  .setText(R.id.tv_address_left, item.getUser_region())
					  .setText(R.id.tv_address_right, item.getUser_addr())
					  .setText(R.id.tv_default, position == 0 ? "默认地址" : "设为默认")
					  .setShown(R.id.iv_default, position == 0)
					  .setVisible(R.id.ll_operation, isEditMode)
					  .setOnClickListener(R.id.ll_default, v -> setDefaultClick(position, item, v))
					  .setOnClickListener(R.id.ll_edit, v -> editClick(item, v))
					  .setOnClickListener(R.id.ll_delete, v -> deleteClick(position, v))
					  .setOnClickListener(R.id.ll_main, v -> itemClick(position, v));
			}

			private void setDefaultClick(int position, UserAddressBean item, View view) {
				if (position == 0) {
					return;
				}
				setDefaultAddress(item);
			}

			// Opens the edit screen with the whole bean; no result is awaited here.
			private void editClick(UserAddressBean item, View view) {
				//编辑按钮
				Intent intent = new Intent(mContext, AddressEditActivity.class);
				intent.putExtra(AddressEditActivity.addressInfoKey, item);
				startActivity(intent);
			}

			private void deleteClick(int position, View view) {
				//删除
				deletePosition = position;
				deleteDialog.show();
			}

			/**
			 * 条目点击
			 * @param position
			 * @param view
			 */
			private void itemClick(int position, View view) {
				// There are three outcomes. Outside select mode it opens the detail screen. In
				// select mode with isForResult it returns the bean under extra "2133" with result
				// code 2133 and finishes. Otherwise it posts the bean on the default EventBus and
				// finishes.
				if (!isSelectMode) {
					Intent intent = new Intent(mContext, AddressShowActivity.class);
					intent.putExtra(AddressShowActivity.EXTRA_ADDRESS_INFO, (Parcelable) addressList.get(position));
					startActivity(intent);
				} else if (isForResult) {
					Intent intent = new Intent();
					intent.putExtra("2133", (Parcelable) addressList.get(position));
					setResult(2133, intent);
					finish();
				} else {
					EventBus.getDefault().post(addressList.get(position));
					finish();
				}
			}
		});
		// Mode 0 is the first load: it skips the network check and loading overlay, and its result
		// drives full-page states.
		loadAddresses(0);
	}

	@OnClick({R.id.ll_add})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.ll_add:
				//添加
				Intent intent = new Intent(context, AddressEditActivity.class);
				// A new address is marked as default when the list is currently empty.
				intent.putExtra(AddressEditActivity.isDefaultKey, AppUtil.isEmpty(addressList));
				startActivity(intent);
				break;
		}
	}

	/**
	 * 加载地址列表
	 *
	 * @param mode 加载类型
	 */
	private void loadAddresses(int mode) {
		// Mode 1, the reload after an action, stops with a toast when offline and otherwise shows
		// the loading overlay; mode 0 goes straight to the request.
		switch (mode) {
			case 0:
				//Do Nothing
				break;
			case 1:
				//如果没有网络
				if (!AppUtil.isNetworkAvailable(context)) {
					showToast(resources.getString(R.string.no_net_connet));
					return;
				}
				if (AppUtil.isEmpty(addressList)) {
					showContent();
				}
				showLoading();

				break;
		}

		//提交参数
		HashMap<String, String> params = new HashMap<String, String>();

		//请求地址
		String path = UrlBuilder.buildUrl("api/v1/user/addr/list");
		// Requests page 1 with limit 100; no further pages are fetched.
		params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
		params.put("limit", "100");
		params.put("page", "1");

		//TAG
		String tag = "AddressListActivity";
		//获取服务端接口数据
		RequestManager.getWithCache(UserAddressListFeed.class, activity, path, params, "", true, tag, new FeedCallback() {
			// In mode 1 the cache is ignored and false is returned. Otherwise non-empty cached
			// data fills the list. For example, when online with 3 cached addresses, the list
			// shows those 3, the method returns false, and onSuccess later replaces them.
			@Override
			public <T extends BaseFeed> boolean onCache(T response) {
				UserAddressListFeed callBackFeed = (UserAddressListFeed) response;
				if (mode == 1)
					return false;
				if (callBackFeed != null && !AppUtil.isEmpty(callBackFeed.data)) {
					feed = callBackFeed;
					addressList.clear();
					addressList.addAll(callBackFeed.data);
					adapter.notifyDataSetChanged();
				} else {
					if (!AppUtil.isNetworkAvailable(context)) {
						showOfflineState();
					}
				}
				//如果断网,则缓存优先
				return !AppUtil.isNetworkAvailable(context);
			}

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				UserAddressListFeed callBackFeed = (UserAddressListFeed) response;
				//如果没有数据
				if (AppUtil.isEmpty(callBackFeed.data)) {
					callBackFeed.data = new ArrayList<>();
				}

				feed = callBackFeed;
				addressList.clear();
				addressList.addAll(callBackFeed.data);
				adapter.notifyDataSetChanged();

				// Mode 0 switches the page to content, and mode 1 removes the overlay that
				// loadAddresses showed.
				switch (mode) {
					case 0:
						showContent();
						break;
					case 1:
						hideLoading();
						break;
				}

				// An empty result shows a prompt whose click opens the add screen; with the list
				// empty at that point, the new address is marked as default.
				if (AppUtil.isEmpty(addressList)) {
					showActionPrompt("您还没有收货地址.\n快去添加一个吧~", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, AddressEditActivity.class);
							intent.putExtra(AddressEditActivity.isDefaultKey, AppUtil.isEmpty(addressList));
							startActivity(intent);
						}
					});
				}
			}

			@Override
			public <T extends BaseFeed> void onFailure(T response) {
				// Mode 0 replaces the page with a tap-to-retry prompt that calls loadAddresses(0)
				// again. Mode 1 keeps the current list and toasts the server message, or "连接失败"
				// when there is none.
				switch (mode) {
					case 0:
						showActionPrompt("出错咯...点击刷新一下试试?", v -> {
							//重新加载数据
							loadAddresses(0);
						});
						break;
					case 1:
						hideLoading();
						if (response != null && !TextUtils.isEmpty(response.msg))
							showToast(response.msg);
						else
							showToast("连接失败");
						break;
				}
			}

			@Override
			public void onError(VolleyError error) {
				// Network errors follow the same mode split, but there is no server message to
				// show.
				switch (mode) {
					case 0:
						showActionPrompt("出错咯...点击刷新一下试试?", v -> {
							//重新加载数据
							loadAddresses(0);
						});
						break;
					case 1:
						hideLoading();
						showToast("连接失败");

						break;
				}
			}
		});
	}

	/**
	 * 删除地址
	 */
	private void deleteAddress() {
		//提交参数
		HashMap<String, String> params = new HashMap<String, String>();

		//请求地址
		String path = UrlBuilder.buildUrl("api/v1/user/addr/delete");

		// deletePosition indexes the addressList the dialog was opened from, and the id of that
		// row is what gets sent.
		params.put("id", addressList.get(deletePosition).getId());

		//TAG
		String tag = "AddressListActivity";
		//获取服务端接口数据
		RequestManager.post(SeekHelpListFeed.class, path, params, tag, new ResponseListener(activity) {

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				if (TextUtils.isEmpty(response.msg))
					showToast("地址删除成功");
				else
					showToast(response.msg);

				// Removes the same index from the local list and, when feed.data still has it,
				// from the cached feed, which is then re-saved under the list path so the next
				// cache read matches. Otherwise the cache entry is cleared. For example, with 3
				// cached entries and deletePosition 1, the cache keeps 2.
				addressList.remove(deletePosition);
				adapter.notifyDataSetChanged();

				String path = UrlBuilder.buildUrl("api/v1/user/addr/list");
				if (feed.data.size() > deletePosition) {
					feed.data.remove(deletePosition);
					RequestManager.saveCache(context.getApplicationContext(), path, JsonUtil.toJson2(feed));
				} else {
					RequestManager.clearCache(context.getApplicationContext(), path);
				}
			}

			@Override
			public <T extends BaseFeed> boolean onFailure(T response, boolean isNetError) {
				// The toast uses the server message unless the failure came from the network or
				// the message is empty.
				hideLoading();
				if (isNetError || response == null || TextUtils.isEmpty(response.msg))
					showToast("删除地址失败");
				else
					showToast(response.msg);
				return true;
			}
		});
	}

	/**
	 * 设为默认
	 */
	private void setDefaultAddress(UserAddressBean item) {

		// On success this overlay is left up, and loadAddresses(1) hides it once the reload
		// finishes.
		showLoading();

		//提交参数
		HashMap<String, String> params = new HashMap<String, String>();

		//请求地址
		String path = UrlBuilder.buildUrl("api/v1/user/addr/save");

		// The whole address is resent with is_default and is_new set to 1, so the save endpoint
		// gets every field and not only the flag.
		params.put("id", item.getId());
		params.put("is_default", "1");
		params.put("user_addr", item.getUser_addr());
		params.put("user_mobile", item.getUser_mobile());
		params.put("user_name", item.getUser_name());
		params.put("user_region", item.getUser_region());
		params.put("user_postcode", item.getUser_postcode());
		params.put("is_new", "1");

		//TAG
		String tag = "AddressListActivity";
		//获取服务端接口数据
		RequestManager.post(AddressFeed.class, path, params, tag, new ResponseListener(activity) {

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				if (TextUtils.isEmpty(response.msg))
					showToast("设为默认收货地址成功");
				else
					showToast(response.msg);

				// Reloads in mode 1, which skips the cache and shows the server's order, where row
				// 0 is rendered as the default.
				loadAddresses(1);
			}

			@Override
			public <T extends BaseFeed> boolean onFailure(T response, boolean isNetError) {
				hideLoading();
				if (isNetError || response == null || TextUtils.isEmpty(response.msg))
					showToast("设为默认收货地址失败");
				else
					showToast(response.msg);
				return true;
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address_list;
	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	protected View getScrollableView() {
		return lv_main;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when another screen set the flag, then clears it so that later resumes do
		// not reload again.
		if (needsRefresh) {
			loadAddresses(1);
			needsRefresh = false;
		}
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
		// Every request in this class is sent with the "AddressListActivity" tag, so this cancels
		// all of them.
		RequestManager.cancelAll(activity, "AddressListActivity");
	}

	/**
	 * Thin wrappers that map this screen's offline and message prompts onto the base class's
	 * no-network and message states.
	 */
	private void showOfflineState() {
		showNoNetwork();
	}

	private void showActionPrompt(String msg, View.OnClickListener listener) {
		showMessageState(msg, listener);
	}
}
