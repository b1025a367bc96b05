/*
 * Collects one question and posts it. readExtras reads the optional doctor id and name, the
 * original question id and the follow-up flag, and initData labels the form from them. submit
 * validates the text, blocks a second tap with the submitting flag, and posts to one of two
 * endpoints, chosen by whether a doctor id is set. On success the page returns RESULT_OK and
 * closes; every outcome clears submitting so the button works again.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UrlUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 提问：向医生提交问题（有医生时向该医生提问，追问时带上原问题id）
 */
public class NewAdvisoryActivity extends BaseTSwipActivity {

    public static final String TAG = "NewAdvisoryActivity";
    public static final String DOCTOR_ID_KEY = "doctor_id";
    public static final String DOCTOR_NAME_KEY = "doctor_name";
    public static final String QUESTION_ID_KEY = "question_id";
    public static final String AGAIN_TAG_KEY = "again_tag";

    private TextView tv_title;
    private EditText et_content;
    private TextView tv_submit;

    /**
     * All extras default to empty or false, so opening the page with no bundle values gives a
     * general question addressed to no doctor.
     */
    private String doctorId = "";
    private String doctorName = "";
    private String questionId = "";
    private boolean again = false;
    /**
     * Set before the request and cleared in each callback; it is the only thing that stops
     * duplicate posts while one is pending.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_form;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        doctorId = bundle.getString(DOCTOR_ID_KEY, "");
        doctorName = bundle.getString(DOCTOR_NAME_KEY, "");
        questionId = bundle.getString(QUESTION_ID_KEY, "");
        again = bundle.getBoolean(AGAIN_TAG_KEY, false);
    }

    @Override
    protected void initData() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Subclasses can override getTitleName, but a follow-up always shows "追问" whatever that
        // method returns.
        setTitleText(again ? "追问" : getTitleName());
        if (!TextUtils.isEmpty(doctorName)) {
            tv_title.setText("向" + doctorName + "医生提问");
        }
        et_content.setHint("请详细描述您的问题");
        tv_submit.setText("提交");
        tv_submit.setOnClickListener(v -> submit());
    }

    protected String getTitleName() {
        return "提问";
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入问题");
            return;
        }
        // Checked after validation, so an empty form still shows its hint toast even while a post
        // is pending.
        if (submitting) {
            return;
        }
        submitting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", CommonUserUtil.INSTANCE.getUserId());
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("qa_imgs", "");
        params.put("doctor_id", doctorId);
        params.put("qa_info", content);
        // A follow-up links to questionId as its parent, while a new question sends parent "0".
        // Example: again true with questionId "42" sends parent_id 42.
        params.put("parent_id", again ? questionId : "0");
        params.put("flag", "0");
        // 没有医生时为普通提问，有医生时向该医生提问
        String path = TextUtils.isEmpty(doctorId) ? "api/v1/doctor/advice" : "api/v1/doctor/advicenew";
        RequestManager.request(ChatDetailList.class, this, UrlUtils.getUrl(this, path), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                submitting = false;
                showToast("提交成功");
                // RESULT_OK tells a caller that used startActivityForResult that the post went
                // through.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                submitting = false;
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                submitting = false;
                showToast(getString(R.string.no_net_connet));
            }
        });
    }
}
