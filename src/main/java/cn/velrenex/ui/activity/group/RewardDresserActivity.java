/*
 * Confirm screen for rewarding a post's author. It reads the post id and the author from the
 * intent extras, shows the author's name and avatar, and sends the reward request when the confirm
 * button is tapped. A loading dialog covers the request and is dismissed in every callback. On
 * success the screen sets RESULT_OK and closes, so the caller can refresh. On failure it stays
 * open and shows a toast.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * 赞赏作者: 显示帖子(topic_id)作者(author_info), 确认后提交赞赏
 */
public class RewardDresserActivity extends BaseTSwipActivity {
    public static final String TAG = "RewardDresserActivity";

    private SimpleDraweeView iv_screen_avatar;
    private TextView tv_screen_name;
    private Button btn_screen_confirm;

    /**
     * Defaults to an empty string when the caller sends no topic_id, and the request is still sent
     * with that empty value.
     */
    private String topicId = "";
    private AuthorBean authorInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_reward;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        topicId = bundle.getString("topic_id", "");
        // May be null if the caller sends no author; initViews then leaves the name and avatar at
        // their layout defaults.
        authorInfo = bundle.getParcelable("author_info");
    }

    @Override
    protected void initViews() {
        iv_screen_avatar = (SimpleDraweeView) findViewById(R.id.iv_screen_avatar);
        tv_screen_name = (TextView) findViewById(R.id.tv_screen_name);
        btn_screen_confirm = (Button) findViewById(R.id.btn_screen_confirm);
        setTitleText("赞赏");
        if (authorInfo != null) {
            tv_screen_name.setText(authorInfo.loginname);
            ImageLoader.displayImage(iv_screen_avatar, authorInfo.avatar);
        }
        btn_screen_confirm.setText("赞赏");
        btn_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reward();
            }
        });
    }

    /**
     * Posts the access token and topic id to the reward endpoint. There is no guard against a
     * second tap while the request is running, so each tap sends one more request.
     */
    private void reward() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        String url = ApiEndpoints.buildApiUrl(ApiEndpoints.reward);
        RequestManager.request(BaseFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                ToastUtil.show(context, "赞赏成功");
                // RESULT_OK is set only on this path, so a caller using startActivityForResult
                // sees a cancel on failure or when the user backs out.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
                // Server-side failures show the server's msg text, and network errors show the
                // shared no-network string; both keep the screen open for a retry.
                ToastUtil.show(context, response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                ToastUtil.show(context, getString(R.string.no_net_connet));
            }
        });
    }
}
