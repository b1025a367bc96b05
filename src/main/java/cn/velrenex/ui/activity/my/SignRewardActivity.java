/*
 * Shows a sign-in reward screen: a background image spins while a message and a button label,
 * taken from a SignInRewardBean passed in the intent, are displayed. Tapping the button does one
 * of three things, chosen by the bean's take_success_type: open GiftCenterActivity, just close, or
 * open BaseH5Activity with the bean's url name. The screen closes by itself five seconds after it
 * opens. It also closes at once when no reward is passed in.
 */
package cn.velrenex.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.SignInRewardBean;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Class: SignRewardActivity
 * Description:签到奖励
 */
public class SignRewardActivity  extends Activity {

    /**
     * Intent extra key under which callers must put the parcelable reward; initReward reads it
     * back with getParcelable.
     */
    public static String rewardDataKey="reward_data";

    private SignInRewardBean reward;

    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Bind(R.id.tv_content)
    TextView tv_content;

    @Bind(R.id.tv_ok)
    TextView tv_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_reward);
        ButterKnife.bind(this);
        // initReward uses iv_background, tv_content and tv_ok, so it must run after
        // ButterKnife.bind.
        initReward();
    }

    @OnClick({R.id.tv_ok})
    public void onViewClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.tv_ok:
                // The constant string is the receiver of equals, so a null type does not throw and
                // falls through to the web page branch.
                if("jfsc".equals(reward.getTake_success_type())){
                    intent.setClass(this, GiftCenterActivity.class);
                    startActivity(intent);
                    finish();
                }else if("nothing".equals(reward.getTake_success_type())){
                    finish();

                }else{
                    intent.setClass(this, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                    intent.putExtra(BaseH5Activity.EXTRA_URL_NAME,reward.getTake_success_url_name());
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    private void initReward() {
        startRotation(0f,720f);
        // Both the intent and its extras are checked because getExtras returns null when no extra
        // was set.
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            reward=getIntent().getExtras().getParcelable(rewardDataKey);
        }
        // finish only schedules closing, so the method keeps running; the null check below keeps
        // the text lines from touching a missing bean.
        if (reward==null){
            //奖励数据错误
            finish();
        }
        if (reward!=null){
            tv_content.setText(reward.getTake_success_msg());
            tv_ok.setText(reward.getTake_success_url_name());
        }
        // Closes the screen 5000 ms after it opens, even if the user never taps the button.
        new Handler().postDelayed(()->{
            finish();
        },5000);

    }

    private void startRotation(float from,float to) {

        // The pivot at half width and half height spins the image about its centre. Turning 720
        // degrees in 30000 ms at a linear rate gives 24 degrees per second. Because 720 is a whole
        // number of turns, each infinite repeat restarting from 0 looks seamless.
        RotateAnimation rotate = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.50f,
                Animation.RELATIVE_TO_SELF, 0.50f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(30000);
        rotate.setRepeatCount(Animation.INFINITE);
        iv_background.startAnimation(rotate);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can time how long this screen
        // is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
