/*
 * Builds a header showing the user's avatar, name, total and consecutive sign-in day count read
 * from UserPrefs, plus a grid driven by a SignInDaysAdapter. The constructor fills the views once,
 * and refreshStats later rereads only the two counters. Tapping the user info area opens
 * SourceTabActivity.
 */
package cn.velrenex.ui.adapter.head;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.BaseHeadAdapter;
import cn.velrenex.ui.activity.my.SourceTabActivity;
import cn.velrenex.ui.adapter.SignInDaysAdapter;
import cn.velrenex.util.UserPrefs;

import com.facebook.drawee.view.SimpleDraweeView;

public class SignInHead extends BaseHeadAdapter {

	@Bind(R.id.iv_avatar)
	SimpleDraweeView iv_avatar;

	@Bind(R.id.tv_userName)
	TextView tv_userName;

	@Bind(R.id.tv_stickNum)
	TextView tv_stickNum;

	@Bind(R.id.tv_signDays)
	TextView tv_signDays;

	@Bind(R.id.gv_signin)
	GridView gv_signin;

	private SignInDaysAdapter adapter;

	@Override
	protected int getLayoutId() {
		// This layout must contain every bound id plus ll_userinfo.
		return R.layout.item_gift_head;
	}

	@OnClick({
		R.id.ll_userinfo
	})
	public void viewOnClick(View view) {
		switch (view.getId()) {
			case R.id.ll_userinfo:
				Intent intent = new Intent(context,SourceTabActivity.class);
				intent.putExtra("bingxi","bingxi");
				context.startActivity(intent);
				break;
		}
	}

	public SignInHead(Context context,SignInDaysAdapter adapter) {
		// The bound views are used right after super(context), so they must already be inflated
		// and bound by this point.
		super(context);
		String user_icon = UserPrefs.getString(context, "user_icon", "");
		// An empty icon leaves the avatar as it is, and missing counters show empty text.
		if (!TextUtils.isEmpty(user_icon)) {
			iv_avatar.setImageURI(Uri.parse(user_icon));
		}
		tv_userName.setText(UserPrefs.getString(context, "user_name", "游客"));
		tv_stickNum.setText(UserPrefs.getString(context, "user_velrenex_total", ""));
		tv_signDays.setText(UserPrefs.getString(context, "user_continual_punch_day", ""));


		// A null adapter leaves both the grid and the field without an adapter.
		if (adapter != null) {
			this.adapter = adapter;
			gv_signin.setAdapter(adapter);
		}


	}


	public void refreshStats() {
		// When either counter view is null, the method does nothing.
		if (tv_stickNum != null && tv_signDays != null) {
			tv_stickNum.setText(UserPrefs.getString(context, "user_velrenex_total", ""));
			tv_signDays.setText(UserPrefs.getString(context, "user_continual_punch_day", ""));
		}
	}

}
