/*
 * Shows one shipping address passed in the intent and lets the user make it the default.
 * readIntentExtras reads the parcelable bean before initViews fills the text views from it. The
 * set-default button is shown only when the bean's is_default is 0. A successful save hides the
 * button, sets AddressListActivity.needsRefresh so the list reloads when it resumes, and finishes
 * this screen.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.UserAddressBean;
import cn.velrenex.feed.AddressFeed;
import cn.velrenex.commonhyb.UrlBuilder;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AddressShowActivity extends BaseTSwipActivity {
	public static final String TAG = "AddressShowActivity";
	/**
	 * The same key AddressListActivity.itemClick uses when it puts the selected bean into the
	 * intent.
	 */
	public static String EXTRA_ADDRESS_INFO = "address_info";
	private UserAddressBean address;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_phone)
	TextView tv_phone;
	@Bind(R.id.tv_city)
	TextView tv_city;
	@Bind(R.id.tv_address_detail)
	TextView tv_address_detail;
	@Bind(R.id.tv_mail_code)
	TextView tv_mail_code;
	@Bind(R.id.tv_default)
	TextView tv_default;

	@Override
	protected void readIntentExtras(Bundle bundle) {
		// initViews dereferences address straight away, so the starting intent has to carry this
		// extra.
		address = bundle.getParcelable(EXTRA_ADDRESS_INFO);
	}

	@Override
	protected void onEventComming(HaoEvent event) {

	}

	@Override
	protected void initViews() {
		setTitleText("收货地址");

		tv_address_detail.setText(address.getUser_addr());
		tv_phone.setText(address.getUser_mobile());
		tv_name.setText(address.getUser_name());
		tv_city.setText(address.getUser_region());
		tv_mail_code.setText(address.getUser_postcode());

		tv_default.setVisibility(address.getIs_default() == 0 ? View.VISIBLE : View.GONE);
	}

	@OnClick({R.id.tv_default})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.tv_default:
				//设为默认地址
				setDefaultAddress();
				break;
		}
	}

	/**
	 * 设为默认
	 */
	private void setDefaultAddress() {

		showLoading();

		//提交参数
		HashMap<String, String> params = new HashMap<String, String>();

		//请求地址
		String path = UrlBuilder.buildUrl("api/v1/user/addr/save");

		// Sends every field of the bean with is_default and is_new set to 1, the same parameters
		// as the list screen's set-default request.
		params.put("id", address.getId());
		params.put("is_default", "1");
		params.put("user_addr", address.getUser_addr());
		params.put("user_mobile", address.getUser_mobile());
		params.put("user_name", address.getUser_name());
		params.put("user_region", address.getUser_region());
		params.put("user_postcode", address.getUser_postcode());
		params.put("is_new", "1");

		//TAG
		String tag = "AddressShowActivity";
		//获取服务端接口数据
		RequestManager.request(AddressFeed.class, activity, path, params, tag, new ResponseCallback() {

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {

				if (TextUtils.isEmpty(response.msg))
					showToast("设为默认收货地址成功");
				else
					showToast(response.msg);

				tv_default.setVisibility(View.GONE);
				// The list screen checks this static flag on its next onResume, reloads in mode 1,
				// and then clears it.
				AddressListActivity.needsRefresh = true;
				postAction(() -> finish());
			}

			@Override
			public <T extends BaseFeed> void onFailure(T response) {
				// A failure hides the overlay and keeps the screen and button in place for another
				// try, preferring the server message when one is present.
				hideLoading();
				if (response == null || TextUtils.isEmpty(response.msg))
					showToast("设为默认收货地址失败");
				else
					showToast(response.msg);
			}

			@Override
			public void onError(VolleyError error) {
				hideLoading();
				showToast("设为默认收货地址失败");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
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
		// Cancels the set-default request, the only request this class sends under the
		// "AddressShowActivity" tag.
		RequestManager.cancelAll(activity, "AddressShowActivity");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address_show;
	}

	@Override
	protected boolean isRefreshEnabled() {
		return false;
	}

	@Override
	protected View getScrollableView() {
		return null;
	}
}
