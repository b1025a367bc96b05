/*
 * ListView adapter for user rows that binds the avatar, the name with the search keyword coloured,
 * the phase and a follow button, and hides that button on the current user's own row. Tapping the
 * button runs toggleFollow, which posts to the add or cancel relation endpoint depending on
 * is_concern and reports back to the owning screen only through Handler messages 6, 5 and 3. On
 * success the bean is changed in place, so the screen's redraw on message 3 picks up the new
 * button state.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.FriendListBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.my.UserInfoActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关注/粉丝/搜索到的用户列表：头像、名字（搜索时关键词显示为粉色）、阶段和关注按钮。
 * 点行打开用户主页；点关注按钮加关注或取消关注，请求前后给 handler 发 6（显示进度）和 5（关闭进度），
 * 成功后改 is_concern 并发 3 让列表重画。
 */
public class FriendListAdapter extends BaseAdapter {
	private static final String TAG = "FriendListAdapter";
	private static final int MSG_FINISH_REFRESH = 5;
	private static final int MSG_FINISH_LOAD = 6;
	private static final int MSG_NOTIFY_DATA = 3;

	private Activity activity;
	private ArrayList<FriendListBean> list;
	private Handler handler;
	private String keyword;

	/**
	 * The list and handler are kept by reference; the handler's owner must react to the message
	 * codes this adapter sends.
	 */
	public FriendListAdapter(Activity activity, ArrayList<FriendListBean> list, Handler handler) {
		this.activity = activity;
		this.list = list;
		this.handler = handler;
	}

	/**
	 * Only this constructor sets keyword, so rows from the other constructor are never
	 * highlighted.
	 */
	public FriendListAdapter(Activity activity, ArrayList<FriendListBean> list, Handler handler, String keyword) {
		this(activity, list, handler);
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FriendListBean bean = list.get(position);
		FriendViewHolder holder;
		if (convertView != null) {
			holder = (FriendViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.item_friend_list, null);
			holder = new FriendViewHolder(convertView);
			convertView.setTag(holder);
		}
		ImageLoader.loadImage(holder.avatar, bean.avatar);
		holder.name.setText(highlight(bean.name));
		holder.phase.setText(bean.phase);
		// Only an is_concern of 1 counts as followed; any other value shows the follow button.
		boolean followed = bean.is_concern == 1;
		holder.follow.setText(followed ? "已关注" : "+关注");
		holder.follow.setTextColor(followed ? Color.parseColor("#999999") : Color.parseColor("#ff6a8f"));
		// 自己不显示关注按钮
		holder.follow.setVisibility(TextUtils.equals(bean.uid, CommonUserUtil.INSTANCE.getUid()) ? View.GONE : View.VISIBLE);
		// Listeners are replaced on every bind, so a recycled row always acts on the bean at its
		// current position.
		holder.follow.setOnClickListener(v -> toggleFollow(bean));
		convertView.setOnClickListener(v -> {
			Intent intent = new Intent(activity, UserInfoActivity.class);
			intent.putExtra(UserInfoActivity.EXTRA_USER_ID, bean.uid);
			activity.startActivity(intent);
		});
		return convertView;
	}

	private CharSequence highlight(String name) {
		if (name == null) {
			return "";
		}
		SpannableString text = new SpannableString(name);
		// Only the first occurrence is coloured; for example, keyword "ma" in "Emma" starts at 2
		// and colours indices 2 up to 4 exclusive.
		int start = TextUtils.isEmpty(keyword) ? -1 : name.indexOf(keyword);
		if (start >= 0) {
			text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6a8f")), start, start + keyword.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	private void toggleFollow(final FriendListBean bean) {
		// The direction is fixed when the tap happens, so the callbacks below use the same follow
		// value to set is_concern and to pick the error text.
		final boolean follow = bean.is_concern != 1;
		// Message 6 goes out before the request, and each of the three callbacks sends 5 first, so
		// every request is paired with exactly one 5.
		handler.sendEmptyMessage(MSG_FINISH_LOAD);
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
		params.put("uid", bean.uid);
		String url = follow ? ApiEndpoints.buildApiUrl("/user/relation/add") : ApiEndpoints.buildApiUrl("/user/relation/cancel");
		RequestManager.request(BaseFeed.class, activity.getApplicationContext(), url, params, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T feed) {
				handler.sendEmptyMessage(MSG_FINISH_REFRESH);
				// is_concern changes only after the server confirms, and message 3 then lets the
				// owner redraw; failures leave the bean unchanged.
				bean.is_concern = follow ? 1 : 0;
				handler.sendEmptyMessage(MSG_NOTIFY_DATA);
			}

			@Override
			public <T extends BaseFeed> void onFailure(T feed) {
				handler.sendEmptyMessage(MSG_FINISH_REFRESH);
				// Prefers the server's msg; a null feed or empty msg falls back to the local
				// failure text for the current direction.
				String msg = feed == null || TextUtils.isEmpty(feed.msg) ? (follow ? "添加关注失败" : "取消关注失败") : feed.msg;
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(com.android.volley.VolleyError error) {
				handler.sendEmptyMessage(MSG_FINISH_REFRESH);
				Toast.makeText(activity, follow ? "添加关注失败" : "取消关注失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private class FriendViewHolder {
		SimpleDraweeView avatar;
		TextView name;
		TextView phase;
		TextView follow;

		public FriendViewHolder(View view) {
			avatar = (SimpleDraweeView) view.findViewById(R.id.friend_avatar);
			name = (TextView) view.findViewById(R.id.friend_name);
			phase = (TextView) view.findViewById(R.id.friend_phase);
			follow = (TextView) view.findViewById(R.id.friend_follow);
		}
	}
}
