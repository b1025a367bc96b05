/*
 * List of users who rewarded a post. It loads them by topic id with the access token and shows
 * each user's name and avatar. When the caller passes can_reward, a right title button opens the
 * reward screen with the same topic and author and closes this list. The empty label shows the
 * empty, failure or no-network text whenever the list is empty.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.RewardAuthorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.UserRewardListFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赞赏列表: 帖子(topic_id)的赞赏用户; 当前用户还能赞赏时(can_reward)右上角可去赞赏
 */
public class UserRewardListActivity extends BaseTSwipActivity {
    public static final String TAG = "UserRewardListActivity";

    private ListView lv_screen;
    private TextView tv_screen_empty;

    private String topicId = "";
    /**
     * Defaults to false, so the reward button is shown only when the caller passes can_reward
     * true.
     */
    private boolean canReward = false;
    /**
     * Passed to RewardDresserActivity as it was received, even if null.
     */
    private AuthorBean authorInfo;
    private final List<RewardAuthorBean> rewards = new ArrayList<>();
    private ArrayAdapter<RewardAuthorBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        topicId = bundle.getString("topic_id", "");
        canReward = bundle.getBoolean("can_reward", false);
        authorInfo = bundle.getParcelable("author_info");
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        tv_screen_empty = (TextView) findViewById(R.id.tv_screen_empty);
        setTitleText("赞赏列表");
        if (canReward) {
            setRightButton2Text("赞赏");
            setRightButton2Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RewardDresserActivity.class);
                    intent.putExtra("topic_id", topicId);
                    intent.putExtra("author_info", authorInfo);
                    startActivity(intent);
                    // This list closes when the reward screen opens, so it is not refreshed when
                    // that screen returns.
                    finish();
                }
            });
        }
        // The layout id given to the superclass is not used for inflating, because getView builds
        // or reuses its own rows.
        adapter = new ArrayAdapter<RewardAuthorBean>(this, R.layout.item_user_reward_list, rewards) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when given one. That row may still hold the previous name
                // and avatar if the next author is null, since those views are then left alone.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_user_reward_list, parent, false);
                AuthorBean author = getItem(position).getAuthor();
                if (author != null) {
                    ((TextView) view.findViewById(R.id.tv_name)).setText(author.loginname);
                    ImageLoader.displayImage((SimpleDraweeView) view.findViewById(R.id.iv_avatar), author.avatar);
                }
                return view;
            }
        };
        lv_screen.setAdapter(adapter);
        loadRewards();
    }

    /**
     * Posts the access token and topic id to the reward list endpoint. The result replaces the
     * whole list.
     */
    private void loadRewards() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        String url = ApiEndpoints.buildApiUrl(ApiEndpoints.rewardList);
        RequestManager.request(UserRewardListFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                UserRewardListFeed feed = (UserRewardListFeed) response;
                // The list is cleared before adding, so null data leaves an empty list and shows
                // the empty text.
                rewards.clear();
                if (feed.data != null) {
                    rewards.addAll(feed.data);
                }
                adapter.notifyDataSetChanged();
                showEmpty("还没有人赞赏");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
                showEmpty(response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showEmpty(getString(R.string.no_net_connet));
            }
        });
    }

    private void showEmpty(String text) {
        tv_screen_empty.setText(text);
        // The label is shown only when the list is empty, so a failure after an earlier load
        // leaves the old rows visible and the label hidden.
        tv_screen_empty.setVisibility(rewards.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
