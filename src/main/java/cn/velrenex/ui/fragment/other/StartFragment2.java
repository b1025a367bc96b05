/*
 * One page of the start guide, which offers three choices and an already-have-an-account link.
 * Each of the three layouts advances StartActivity to its next page and stores a different status
 * code through UserPrefs.saveUserStatus. The link opens LoginActivity instead. The StartActivity
 * reference comes from newInstance, or from getActivity when the fragment was created another way.
 */
package cn.velrenex.ui.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.other.LoginActivity;
import cn.velrenex.ui.activity.other.StartActivity;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

/**
 * Function: 指导二
 */
public class StartFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Set directly by newInstance. A fragment the system re-creates through the default
     * constructor will not have it, which is why onCreateView falls back to getActivity.
     */
    private StartActivity activity;

    // 组件
    private RelativeLayout beiyunLayout;
    private RelativeLayout jiuyiLayout;
    private RelativeLayout shiguanLayout;

    private TextView hasAccountText;

    public static StartFragment2 newInstance(StartActivity activity) {
        StartFragment2 fragment = new StartFragment2();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the fragment is always hosted by StartActivity.
        View view = inflater.inflate(R.layout.start_guide_two, null);
        if (activity == null) {
            activity = (StartActivity) getActivity();
        }
        initViews(view);
        return view;
    }

    /**
     * 控件初始化
     */
    private void initViews(View view) {
        beiyunLayout = (RelativeLayout) view.findViewById(R.id.beiyun_layout);
        jiuyiLayout = (RelativeLayout) view.findViewById(R.id.jiuyi_layout);
        shiguanLayout = (RelativeLayout) view.findViewById(R.id.shiguan_layout);

        hasAccountText = (TextView) view.findViewById(R.id.haszhanghao_text);

        beiyunLayout.setOnClickListener(this);
        jiuyiLayout.setOnClickListener(this);
        shiguanLayout.setOnClickListener(this);

        hasAccountText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StartFragment2");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StartFragment2");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.haszhanghao_text:
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                // Enter animation 0 means the new screen appears without animation; push_bottom_in
                // is used as the exit animation.
                activity.overridePendingTransition(0, R.anim.push_bottom_in);
                break;
            case R.id.beiyun_layout:
                // The three choices differ only in the status code they save (4, 2 or 3); each
                // first moves the guide to its next page.
                activity.nextPage();
                UserPrefs.saveUserStatus(activity, 4);
                break;
            case R.id.jiuyi_layout:
                activity.nextPage();
                UserPrefs.saveUserStatus(activity, 2);
                break;
            case R.id.shiguan_layout:
                activity.nextPage();
                UserPrefs.saveUserStatus(activity, 3);
                break;
        }
    }
}
