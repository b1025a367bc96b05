package cn.velrenex.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.home.HybNewHomeFragment;
import cn.velrenex.ui.fragment.AskDoctorHomeFragment;
import cn.velrenex.ui.fragment.HospitalWebFragment;
import cn.velrenex.ui.fragment.group.NewGoupHomeFragment;
import cn.velrenex.ui.fragment.my.NewMyInfoFragment;
import cn.velrenex.view.fragment.FragmentTabHost;

/**
 * 新版主页：底部 Tab 为首页、圈子、问医生、好孕医院、我。
 * 登录同步后、深度链接、聊天通知和发帖页返回时打开。
 */
public class NewVelrenexActivity extends BaseAppCompatActivity {

    public static final String TAG = "NewVelrenexActivity";

    /**
     * 登录状态（PrefsUtil 的 isLogin）：0 未登录（游客），1 已登录。
     * 各页面点赞、评论等操作前据此决定是否先去登录。
     */
    public static int loginState = 0;
    public static int loginStatus = 0;

    private static final String[] TAB_NAMES = {"首页", "圈子", "问医生", "好孕医院", "我"};
    private static final Class[] TAB_CLASSES = {HybNewHomeFragment.class, NewGoupHomeFragment.class,
            AskDoctorHomeFragment.class, HospitalWebFragment.class, NewMyInfoFragment.class};

    private FragmentTabHost tabHost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_velrenex;
    }

    @Override
    protected void initViewsAndEvents() {
        updateLoginState();
        tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.contentLayout);
        tabHost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            TabHost.TabSpec tab = tabHost.newTabSpec(TAB_NAMES[i]).setIndicator(getIndicator(TAB_NAMES[i]));
            tabHost.addTab(tab, TAB_CLASSES[i], null);
        }
        tabHost.setCurrentTab(0);
    }

    private View getIndicator(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView title = (TextView) view.findViewById(R.id.tab_item_text);
        title.setText(name);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从登录页、设置页（退出登录）回来时状态可能已变
        updateLoginState();
    }

    private void updateLoginState() {
        loginState = PrefsUtil.getInt(this, "isLogin", 0);
        loginStatus = loginState;
    }
}
