/*
 * Shows the user's messages in three tabs for private letters, reminders and notices. Each tab has
 * a red-dot badge. The ViewPager adapter makes one fragment per tab, and page changes go to
 * MyMessagePageListener. The notice dot is shown from a MineMessageBean passed in the intent and
 * re-evaluated from a stored preference on every resume. The letter dot is refreshed on demand
 * through refreshSixinBadge. Pending HTTP requests tied to this activity are cancelled in onStop.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.MineMessageBean;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.fragment.my.MessageFragment;
import cn.velrenex.ui.fragment.my.MyLetterListFragment;
import cn.velrenex.ui.fragment.my.SystemMsgFragment;
import cn.velrenex.util.ChatLetterDao;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;

/**
 * 项目名称：我的消息（私信,提醒,通知）
 */
public class MyMessageActivity extends MessageTabActivity {

    /**
     * These fields are filled by the view binder's bind, so they must stay non-private and are
     * only usable after binding.
     */
    @Bind(R.id.material_tabs)
    MaterialTabs material_tabs;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.tixin_red_dian)
    TextView tixin_red_dian;
    @Bind(R.id.sixin_red_dian)
    TextView sixin_red_dian;
    @Bind(R.id.tongzhi_red_dian)
    TextView tongzhi_red_dian;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;


    @Override
    protected int getLayoutId() {
        return R.layout.my_message_layout;
    }

    @Override
    protected void initViews() {
        // The pager is built before the intent is read. A missing or empty extras bundle only
        // means no initial badge.
        setupViewPager();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mineMessageBean = getIntent().getExtras().getParcelable("minemessagebean");
            // Only a positive system count shows the notice dot. A zero, a negative count or a
            // null bean leaves the dot as the layout defines it.
            if (mineMessageBean != null && mineMessageBean.system > 0) {
                tongzhi_red_dian.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setupViewPager() {
        view_pager.setAdapter(new SamplePagerAdapter(getSupportFragmentManager()));
        material_tabs.setViewPager(view_pager);
        material_tabs.setOnPageChangeListener(new MyMessagePageListener(this));

    }

    /**
     * 刷新私信消息的红点提醒
     */
    public void refreshSixinBadge() {
        // The count comes from ChatLetterDao. For example, 5 unread letters shows the dot with
        // "5", and 0 hides it completely with GONE.
        int tixingNum = ChatLetterDao.getUnreadCount(context);
        if (tixingNum > 0) {
            sixin_red_dian.setVisibility(View.VISIBLE);
            // The number is concatenated into a String because setText(int) would treat the value
            // as a string resource id.
            sixin_red_dian.setText("" + tixingNum);
        } else {
            sixin_red_dian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // This runs on every return to the screen. An empty or missing "notific_number" hides the
        // notice dot, even if the intent's bean had turned it on in initViews.
        String tongzhiNum = UserPrefs.getString(context, "notific_number", "");
        if (!TextUtils.isEmpty(tongzhiNum)) {
            tongzhi_red_dian.setVisibility(View.VISIBLE);
        } else {
            tongzhi_red_dian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    /**
     * Set only from the "minemessagebean" intent extra in initViews. It stays null when the extra
     * is absent.
     */
    private MineMessageBean mineMessageBean;

    public class SamplePagerAdapter extends FragmentPagerAdapter {

     
        /**
         * The title order must match the getItem cases: letters at 0, reminders at 1 and system
         * notices at 2.
         */
        private final String[] titles = {"私信", "提醒", "通知"};
       
        private final ArrayList<String> titleList;

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
            titleList = new ArrayList<String>();
            // Unlike the count-based adapters elsewhere, all three titles are always used.
            for (int index = 0; index < titles.length; index++) {
                titleList.add(titles[index]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The cast assumes the base class's context field refers to this activity. It
                    // fails with ClassCastException if it holds anything else.
                    fragment = MyLetterListFragment.newInstance((MyMessageActivity) MyMessageActivity.this.context);
                    break;
                case 1:
                    fragment = MessageFragment.newInstance();
                    break;
                case 2:
                    fragment = SystemMsgFragment.newInstance();
                    break;
                default:
                    fragment = MyLetterListFragment.newInstance((MyMessageActivity) MyMessageActivity.this.context);
                    break;
            }
            return fragment;
        }
    }

    /**
     * Only left_btn is routed here, through the view binder, and it closes the screen.
     */
    @OnClick(R.id.left_btn)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Outstanding requests registered for this activity are cancelled once it stops being
        // visible. Nothing in this class sends them again when it restarts.
        HttpRequest.cancelRequests(this, this);
    }
}
