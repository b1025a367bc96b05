/*
 * Shows a three-question preparation-stage questionnaire and posts the answers to the server.
 * initView collects the question-two and question-three option views into two ordered lists.
 * onViewClick handles the two mutually exclusive question-one rows, which show or hide the block
 * with the other questions, and the submit button, which checks and encodes the answers before
 * submitAnswers posts them. Requests carry TAG and requestContext, so onStop can cancel any that
 * are still pending.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.view.layout.MoreChoiceView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PregnantQuestionActivity extends BaseTSwipActivity{

    /**
     * The same tag marks the post in submitAnswers and the cancel in onStop.
     */
    public static final String TAG = "PregnantQuestionActivity";
    /**
     * Shown only while the first question-one answer is selected.
     */
    @Bind(R.id.ll_q23)
    LinearLayout ll_q23;//问题2和3根布局
    @Bind(R.id.rv_q1_1)
    RelativeLayout rv_q1_1;
    @Bind(R.id.rv_q1_2)
    RelativeLayout rv_q1_2;
    /**
     * The selected states of iv_q1_1 and iv_q1_2 are the only record of the question-one answer,
     * and after any row click at most one of them is selected.
     */
    @Bind(R.id.iv_q1_1)
    ImageView iv_q1_1;
    @Bind(R.id.iv_q1_2)
    ImageView iv_q1_2;
    /**
     * Each option's position in choiceViewsQ2, counted from 1, is the number sent for it.
     */
    @Bind(R.id.mcv_q2_1)
    MoreChoiceView mcv_q2_1;
    @Bind(R.id.mcv_q2_2)
    MoreChoiceView mcv_q2_2;
    @Bind(R.id.mcv_q2_3)
    MoreChoiceView mcv_q2_3;
    @Bind(R.id.mcv_q2_4)
    MoreChoiceView mcv_q2_4;
    @Bind(R.id.mcv_q2_5)
    MoreChoiceView mcv_q2_5;
    @Bind(R.id.mcv_q2_6)
    MoreChoiceView mcv_q2_6;
    @Bind(R.id.mcv_q2_7)
    MoreChoiceView mcv_q2_7;
    @Bind(R.id.mcv_q3_1)
    MoreChoiceView mcv_q3_1;
    @Bind(R.id.mcv_q3_2)
    MoreChoiceView mcv_q3_2;
    @Bind(R.id.mcv_q3_3)
    MoreChoiceView mcv_q3_3;
    @Bind(R.id.mcv_q3_4)
    MoreChoiceView mcv_q3_4;
    @Bind(R.id.mcv_q3_5)
    MoreChoiceView mcv_q3_5;

    /**
     * List order is the answer numbering: index 0 is sent as "1", index 1 as "2", and so on.
     */
    private List<MoreChoiceView> choiceViewsQ2 = new ArrayList<>();
    private List<MoreChoiceView> choiceViewsQ3 = new ArrayList<>();
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pregnant_question;
    }

    @Override
    protected void initView() {
        setTitle("备孕阶段问卷");
        // Clearing first keeps a repeated initView from appending a second copy, which would give
        // the lists 14 and 10 entries and send numbers past 7 and 5.
        choiceViewsQ2.clear();
        choiceViewsQ3.clear();
        choiceViewsQ2.add(mcv_q2_1);
        choiceViewsQ2.add(mcv_q2_2);
        choiceViewsQ2.add(mcv_q2_3);
        choiceViewsQ2.add(mcv_q2_4);
        choiceViewsQ2.add(mcv_q2_5);
        choiceViewsQ2.add(mcv_q2_6);
        choiceViewsQ2.add(mcv_q2_7);
        choiceViewsQ3.add(mcv_q3_1);
        choiceViewsQ3.add(mcv_q3_2);
        choiceViewsQ3.add(mcv_q3_3);
        choiceViewsQ3.add(mcv_q3_4);
        choiceViewsQ3.add(mcv_q3_5);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    @OnClick({R.id.rv_q1_2, R.id.rv_q1_1, R.id.tv_submit})
    public void onViewClick(View view){
        switch(view.getId()){
            case R.id.rv_q1_1:
                // The guard makes a click on the row that is already chosen do nothing.
                if(!iv_q1_1.isSelected()){
                    iv_q1_1.setSelected(true);
                    iv_q1_2.setSelected(false);
                    ll_q23.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rv_q1_2:
                if(!iv_q1_2.isSelected()){
                    iv_q1_1.setSelected(false);
                    iv_q1_2.setSelected(true);
                    // Hiding questions two and three keeps their choices on screen state, but they
                    // are not sent, because they are read only when questionOne is "1".
                    ll_q23.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_submit:
                // With neither row selected, the toast is shown and nothing is sent.
                if(!iv_q1_1.isSelected() && !iv_q1_2.isSelected()){
                    ToastUtil.show(context,"请将问卷填写完整再提交");
                    break;
                }else {
                    String questionOne = null;
                    String questionTwo = "";
                    String questionThree = "";
                    if (iv_q1_1.isSelected()) {
                        questionOne = "1";
                    } else {
                        questionOne = "2";
                    }
                    if ("1".equals(questionOne)) {
                        // The counter i starts at 1 so that list index i-1 is sent as number i,
                        // joined by commas; with options 2 and 5 chosen, questionTwo becomes "2"
                        // and then "2,5".
                        for (int i = 1; i < choiceViewsQ2.size() + 1; i++) {
                            if (choiceViewsQ2.get(i - 1).isChoice()) {
                                if (!TextUtils.isEmpty(questionTwo)) {
                                    questionTwo += ("," + i);
                                } else {
                                    questionTwo += i;
                                }
                            }
                        }
                        for (int i = 1; i < choiceViewsQ3.size() + 1; i++) {
                            if (choiceViewsQ3.get(i - 1).isChoice()) {
                                if (!TextUtils.isEmpty(questionThree)) {
                                    questionThree += ("," + i);
                                } else {
                                    questionThree += i;
                                }
                            }
                        }
                        // After the first answer, both later questions need at least one choice;
                        // break leaves the switch before submitAnswers runs.
                        if(TextUtils.isEmpty(questionTwo) || TextUtils.isEmpty(questionThree)){
                            ToastUtil.show(context,"请将问卷填写完整再提交");
                            break;
                        }
                    }
                    // For the second answer, questionTwo and questionThree are still empty strings
                    // when they are sent.
                    submitAnswers(questionOne, questionTwo, questionThree);
                }
                break;
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswers(String questionOne,String questionTwo,String questionThree) {
        // The relative path is built with no extra arguments.
        String url = UrlBuilder.build("api/v1/user/updatePhase", new String[0]);
        HashMap<String,String> params = new HashMap<>();
        // The access token comes from the shared user state and goes with the three answers.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("q_1",questionOne);
        params.put("q_2",questionTwo);
        params.put("q_3",questionThree);
        // The response is parsed as BaseFeed and tagged with TAG under requestContext, so onStop
        // can cancel it.
        RequestManager.postRequest(BaseFeed.class, requestContext,url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The activity closes only on success.
                showToast("提交成功");
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                // On failure the activity stays open with the answers still selected, so the user
                // can submit again.
                showToast("提交失败");
            }

            @Override
            public void onError(VolleyError error) {
                // onError covers transport-level errors and shows a message from a string resource
                // instead of the failure text.
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session starts here and ends in onPause, as a matching pair.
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
        // The context and tag match those used in submitAnswers, so a submit still pending when
        // the screen stops is cancelled through them.
        RequestManager.cancelRequests(requestContext, TAG);
    }
}
