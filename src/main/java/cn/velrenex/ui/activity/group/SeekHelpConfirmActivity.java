/*
 * Confirm screen for accepting a reply as the answer to a help post. It reads the reply's author,
 * the reply id and the post id from the extras, shows the author (with a doctor suffix when
 * flagged), and sends the adoption request on confirm. On success it sets RESULT_OK and closes. On
 * failure or a network error it stays open and shows a toast. It reuses the reward screen's
 * layout.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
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
 * 采纳回答: 显示回答的作者, 确认后把这条回复(reply_id)采纳为求助帖(seek_help_id 或 topic_id)的答案
 */
public class SeekHelpConfirmActivity extends BaseTSwipActivity {
    public static final String TAG = "SeekHelpConfirmActivity";

    /**
     * Extra keys callers must use. The post id may come under either seek_help_id or topic_id.
     */
    public static final String EXTRA_AUTHOR = "author";
    public static final String EXTRA_REPLY_ID = "reply_id";
    public static final String EXTRA_SEEK_HELP_ID = "seek_help_id";
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_IS_DOCTOR = "is_doctor";

    private SimpleDraweeView iv_screen_avatar;
    private TextView tv_screen_name;
    private Button btn_screen_confirm;

    private AuthorBean author;
    private String replyId = "";
    private String topicId = "";
    private boolean isDoctor = false;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_reward;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        author = bundle.getParcelable(EXTRA_AUTHOR);
        replyId = bundle.getString(EXTRA_REPLY_ID, "");
        // seek_help_id takes priority. topic_id is read only when seek_help_id is missing or
        // empty, and topicId stays "" if both are absent.
        topicId = bundle.getString(EXTRA_SEEK_HELP_ID, "");
        if (TextUtils.isEmpty(topicId)) {
            topicId = bundle.getString(EXTRA_TOPIC_ID, "");
        }
        // Only changes how the name is shown; the request is the same for doctors and non-doctors.
        isDoctor = bundle.getBoolean(EXTRA_IS_DOCTOR, false);
    }

    @Override
    protected void initViews() {
        iv_screen_avatar = (SimpleDraweeView) findViewById(R.id.iv_screen_avatar);
        tv_screen_name = (TextView) findViewById(R.id.tv_screen_name);
        btn_screen_confirm = (Button) findViewById(R.id.btn_screen_confirm);
        setTitleText("采纳回答");
        if (author != null) {
            // With isDoctor true, a loginname "abc" is shown as "abc" followed by a space and the
            // doctor suffix.
            tv_screen_name.setText(isDoctor ? author.loginname + " 医生" : author.loginname);
            ImageLoader.displayImage(iv_screen_avatar, author.avatar);
        }
        btn_screen_confirm.setText("采纳");
        btn_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adopt();
            }
        });
    }

    /**
     * Posts the access token, the post id and the reply id to the adoption endpoint. The post id
     * is always sent as topic_id, whichever extra it came from.
     */
    private void adopt() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("reply_id", replyId);
        String url = ApiEndpoints.buildApiUrl(ApiEndpoints.topicAdoption);
        RequestManager.request(BaseFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                ToastUtil.show(context, "采纳成功");
                // RESULT_OK is set only here, so a caller refreshes its answer state only after a
                // real adoption.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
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
