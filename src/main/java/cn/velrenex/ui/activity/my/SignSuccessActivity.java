/*
 * Shows a sign-in success screen with a spinning background and the score text passed in under the
 * extra addScro. Its only button opens GiftCenterActivity and closes this screen. Otherwise the
 * screen closes itself five seconds after opening. The rotation and the analytics calls behave the
 * same as in SignRewardActivity.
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

import com.umeng.analytics.MobclickAgent;

/**
 * Class: SignSuccessActivity
 * Description:签到成功
 */
public class SignSuccessActivity extends Activity {

    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Bind(R.id.tv_score)
    TextView tv_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_success);
        ButterKnife.bind(this);
        // initViews reads iv_background and tv_score, so it must follow ButterKnife.bind.
        initViews();
    }

    @OnClick({R.id.tv_go_gift_center})
    public void onViewClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.tv_go_gift_center:
                intent.setClass(this, GiftCenterActivity.class);
                startActivity(intent);
                // finish follows startActivity, so pressing back in the gift center does not
                // return to this screen.
                finish();
                break;
        }

    }
    private void initViews() {
        startRotation(0f,720f);
        if (getIntent()!=null&&getIntent().getExtras()!=null){
            // getString returns null when the key is absent, and a TextView shows null text as
            // empty.
            tv_score.setText(getIntent().getExtras().getString("addScro"));
        }
        // Closes the screen 5000 ms after it opens, whatever the user does in the meantime.
        new Handler().postDelayed(()->{
            finish();
        },5000);



    }

    private void startRotation(float from,float to) {

        // Same spin as the reward screen: centre pivot, 720 degrees per 30000 ms, linear, repeated
        // without end.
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
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }




}
