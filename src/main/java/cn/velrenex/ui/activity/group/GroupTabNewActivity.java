/*
 * Shows one group's page: a header with name, logo, description and an admin grid, above a
 * four-tab pager of topic lists that share a single floating add button. The bundle extras are
 * read first, then initViewsAndEvents takes the title from the tag or the group, maps known group
 * ids to a rules link and builds the tabs. When no tag is given, it also requests group details,
 * and the response fills the header through showGroupInfo. A sliding header panel and its dim
 * overlay open and close on title taps, overlay taps and the back key, and the arrow's selected
 * state records whether the panel is open. Network requests are tagged with TAG so onStop can
 * cancel them.
 */
package cn.velrenex.ui.activity.group;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.GroupInfoBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.RankBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.GroupInfoFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.GroupAdminAdapter;
import cn.velrenex.ui.fragment.group.TopicAllListFragment;
import cn.velrenex.ui.fragment.group.TopicListFragment;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.dialog.GroupAddNewDialog;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupTabNewActivity extends BaseSwipeBackActivity {

    /**
     * Used as the tag on the group-info request and again in onStop to cancel by that tag.
     */
    public static final String TAG = "GroupTabActivity";

    public static String GROUP_INFO_EXTRA = "group_info";
    public static String TAG_INFO_EXTRA   = "tag_info";

    @Bind(R.id.iv_logo) SimpleDraweeView iv_logo;
    @Bind(R.id.tv_group_name) TextView tv_group_name;
    @Bind(R.id.tv_group_jieshao) TextView tv_group_jieshao;
    @Bind(R.id.tv_huaiyunrenshu) TextView tv_huaiyunrenshu;
    @Bind(R.id.gv_admin) GridView gv_admin;
    private GroupAdminAdapter adminAdapter;
    /**
     * The adapter is built on this same list instance, so updates clear and refill it in place and
     * then notify the adapter rather than replacing the list.
     */
    private List<RankBean> admins = new ArrayList<>();

    @Bind(R.id.mt_title) SmartTabLayout mt_title;
    @Bind(R.id.vp_main) ViewPager vp_main;

    @Bind(R.id.ll_root) LinearLayout ll_root;
    /**
     * Serves only as the per-tab flag while the fragments are built: true for the newest and
     * essence tabs, false for the help tab.
     */
    private boolean showRefresh;

    //header相关
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.tv_right) TextView tv_right;
    @Bind(R.id.iv_title_arrow) ImageView iv_title_arrow;
    @Bind(R.id.ll_head) LinearLayout ll_head;
    @Bind(R.id.v_black) View v_black;
    @Bind(R.id.fab_add_new) FloatingActionButton fab_add_new;

    /**
     * getBundleExtras overwrites this default, possibly with null when the extra is absent.
     * initViewsAndEvents puts an empty bean back in that case.
     */
    private QuanZiBean quanZi = new QuanZiBean();
    private GroupTagBean tagBean;

    private long timestamp = 0;
    private GroupAddNewDialog addNewDialog;

    /**
     * An empty value means the group has no rules link. tv_right is shown only when this is
     * non-empty, and its click handler checks it again.
     */
    private String ruleUrl = "";

    /**
     * Either extra may be absent and come back null. initViewsAndEvents checks for that before
     * using them.
     */
    @Override protected void getBundleExtras(Bundle bundle) {
        quanZi = bundle.getParcelable(GROUP_INFO_EXTRA);
        tagBean = bundle.getParcelable(TAG_INFO_EXTRA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(StageSelectEvent event) {
        // Only type 1 triggers a fresh group-info request. Every other stage event is ignored
        // here.
        if (event.getType() == 1) {
            loadGroupInfo();
        }
    }

    @Override protected void onEventComming(HaoEvent event) {
        switch (event.getEventType()) {
            case "jing_change":
                // Index 3 is the essence tab in the fragment and title order built in
                // initViewsAndEvents.
                vp_main.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // With neither a tag nor a group there is nothing to show, so the activity closes before
        // any view is filled.
        if (tagBean == null && quanZi == null) {
            showShortToast("出错了。。。请重试。。。");
            finish();
            return;
        }
        // From here on quanZi is non-null, so the later get_id calls do not throw even when only a
        // tag was passed.
        if (quanZi == null) {
            quanZi = new QuanZiBean();
        }

        // A tag's name wins over the group name. The logo is set only in the group case, and only
        // when the avatar string is non-empty.
        if (tagBean == null) {
            tv_title.setText(quanZi.getName());
            tv_group_name.setText(quanZi.getName());
            if (!TextUtils.isEmpty(quanZi.getAvatar())) {
                iv_logo.setImageURI(Uri.parse(quanZi.getAvatar()));
            }
        } else {
            tv_title.setText(tagBean.getName());
            tv_group_name.setText(tagBean.getName());
        }

        // Only the listed group ids get a rules link. Any other id leaves ruleUrl empty, which
        // hides tv_right below.
        if (quanZi != null && !TextUtils.isEmpty(quanZi.get_id())) {
            switch (quanZi.get_id()) {
                case "55f2501527a4d98023c691f6":
                    ruleUrl = "http://forum.example/v/46";
                    break;
                case "55f2500a27a4d98023c691f5":
                    ruleUrl = "http://forum.example/v/47";
                    break;
                case "55f24fed27a4d98023c691f4":
                    ruleUrl = "http://forum.example/v/48";
                    break;
                case "55f2502627a4d98023c691f7":
                    ruleUrl = "http://forum.example/v/50";
                    break;
                case "57b3ca81d6ce0e5d1fe16951":
                    ruleUrl = "http://forum.example/v/49";
                    break;
                case "57e0f0f273393b6587fcfaec":
                    ruleUrl = "http://forum.example/v/51";
                    break;
                case "5a45b6010cf25f98b8c05a0a":
                    ruleUrl = "http://forum.example/v/391";
                    break;
            }
            if (!TextUtils.isEmpty(ruleUrl)) {
                tv_right.setText("圈规");
                tv_right.setVisibility(View.VISIBLE);
            } else {
                tv_right.setVisibility(View.GONE);
            }
        } else {
            tv_right.setVisibility(View.GONE);
        }

        // Built once with the group id and reused each time the floating button opens it.
        addNewDialog = new GroupAddNewDialog(context, quanZi.get_id());

        adminAdapter = new GroupAdminAdapter(context, admins);
        gv_admin.setAdapter(adminAdapter);

        gv_admin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping an admin cell opens that admin's profile, passing both the current
                // user's id and the admin's uid. Rows with a null bean or an empty uid do nothing.
                if (admins.size() < i) {
                    return;
                }
                RankBean rankBean = admins.get(i);
                if (rankBean != null && !TextUtils.isEmpty(rankBean.getUid())) {
                    Intent intent = new Intent(context, NewUserInfoActivity.class);
                    intent.putExtra("user_id",
                            CommonUserUtil.INSTANCE.getUserId());
                    intent.putExtra("id", rankBean.getUid());
                    startActivity(intent);
                }
            }
        });

        // The order here fixes the tab indices: 0 all, 1 newest, 2 help, 3 essence. The titles
        // array, the tab names in onPageSelected and the jump to index 3 all depend on it.
        List<BaseScrollableFragment> fragments = new ArrayList<>();
        //加载页面
        fragments.add(
                TopicAllListFragment.newInstance(TopicInfoBean.ListTab.all, quanZi.get_id(),
                        tagBean));

        showRefresh = true;
        fragments.add(TopicListFragment.newInstance(//最新
                TopicInfoBean.ListTab.newest, quanZi.get_id(), tagBean, showRefresh));

        showRefresh = false;
        fragments.add(TopicListFragment.newInstance(//求助
                TopicInfoBean.ListTab.help, quanZi.get_id(), tagBean, showRefresh));

        showRefresh = true;
        fragments.add(TopicListFragment.newInstance(//精华
                TopicInfoBean.ListTab.jing, quanZi.get_id(), tagBean, showRefresh));

        //切换按钮
        for (BaseScrollableFragment fragment : fragments) {
            if (fragment instanceof TopicAllListFragment) {
                ((TopicAllListFragment) fragment).setFloatingButton(fab_add_new);
            } else if (fragment instanceof TopicListFragment) {
                ((TopicListFragment) fragment).setFloatingButton(fab_add_new);
            }
        }

        // The titles array must keep the same length and order as the fragments list, or tab
        // labels and pages fall out of step.
        UniversalVPAdapter.with(this)
                .setTitles(new String[] {
                        "全部", "最新", "求助", "精华"
                })
                .setFragments(fragments)
                .bind(vp_main, mt_title);
        // Pages within two positions of the current one stay alive. For example, on tab 0 tabs 1
        // and 2 are kept, while tab 3 may be torn down and rebuilt when reached.
        vp_main.setOffscreenPageLimit(2);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button is shown again on every tab switch, so a tab that hid it does not
                // leave it hidden on the next one.
                fab_add_new.show();
                // Maps the page index to the reported tab name. For example, position 2 gives
                // "help", and any position outside 1 to 3 reports "all".
                String tabName = "all";
                if (position == 1) {
                    tabName = "new";
                } else if (position == 2) {
                    tabName = "help";
                } else if (position == 3) {
                    tabName = "essence";
                }
                StatisticsUtil.track(context, "forum_detail", "view",
                        quanZi.get_id(), "forum", "", tabName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reports the first tab by hand, because the page-change listener does not fire for the
        // page shown at start.
        StatisticsUtil.track(context, "forum_detail", "view",
                quanZi.get_id(), "forum", "", "all");

        // With a tag, the hidden arrow makes ll_title taps return early, so the header panel can
        // never open, and no group info is fetched. Without a tag, the panel starts shifted up by
        // its height and the overlay starts fully transparent.
        if (this.tagBean != null) {
            iv_title_arrow.setVisibility(View.GONE);
        } else {
            loadGroupInfo();
            ll_head.setTranslationY(0 - ll_head.getHeight());
            v_black.setAlpha(0);
        }
    }

    @OnClick({
            R.id.fab_add_new, R.id.left_btn, R.id.ll_group, R.id.ll_title, R.id.v_black,
            R.id.tv_right
    })
    public void onViewClick(View view) {
        // All six bound click targets arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.fab_add_new:
                // checkLogin returning false stops here. A loginState of 0 posts a "one_login"
                // event instead of opening the dialog.
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) return;
                if (NewVelrenexActivity.loginState == 0) {
                    EventBus.getDefault().post(new HaoEvent("one_login"));
                    return;
                }
                addNewDialog.show();
                break;
            case R.id.left_btn:
                finish();
                break;

            case R.id.ll_group:
                Intent intent = new Intent(context, GroupInfoActivity.class);
                // The whole group object travels to the info screen under QuanZiBean.Intent_TAG.
                intent.putExtra(QuanZiBean.Intent_TAG, quanZi);
                context.startActivity(intent);
                break;
            case R.id.ll_title:
                // isShown is false when the arrow or any ancestor is not visible, which covers the
                // tag case where the arrow is hidden.
                if (!iv_title_arrow.isShown()) {
                    return;
                }
                // The arrow's selected state is the open flag: selected means the panel is open,
                // so this tap toggles it.
                if (iv_title_arrow.isSelected()) {
                    collapseHeader();
                } else {
                    expandHeader();
                }
                break;
            case R.id.v_black:
                collapseHeader();
                break;
            case R.id.tv_right://规则
                if (!TextUtils.isEmpty(ruleUrl)) {
                    Intent intent1 = new Intent(context, BaseH5Activity.class);
                    intent1.putExtra(BaseH5Activity.EXTRA_URL, ruleUrl);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Every response path, success, failure or error, dismisses the loading dialog. A success with
     * null data leaves the header unchanged.
     */
    private void loadGroupInfo() {//加载圈子头部信息
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/info", new String[0]);
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("quanzi_id", quanZi.get_id());
        RequestManager.sendRequest(GroupInfoFeed.class, requestContext, url, params, GroupTabNewActivity.TAG,
                new ResponseCallback() {
                    @Override public <T extends BaseFeed> void onSuccess(T t) {
                        hideLoadingDialog();
                        GroupInfoFeed feed = (GroupInfoFeed) t;
                        if (feed.data != null) {
                            showGroupInfo(feed.data);
                        }
                    }

                    @Override public <T extends BaseFeed> void onFailure(T t) {
                        hideLoadingDialog();
                    }

                    @Override public void onError(VolleyError error) {
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Admins are replaced only when the reply has a non-empty list, so an empty list keeps the
     * admins already shown. When the count is above zero it is shown and the description text is
     * replaced by a fixed label. A count of 0 leaves tv_huaiyunrenshu as it was.
     */
    public void showGroupInfo(GroupInfoBean feed) {
        if (feed == null) {
            return;
        }
        tv_group_jieshao.setText(feed.getQuanzi().getTitle());

        if (ListUtil.isNotEmpty(feed.getAdmins())) {
            admins.clear();
            admins.addAll(feed.getAdmins());
            adminAdapter.notifyDataSetChanged();
        }

        if (feed.getQuanzi().getHuaiyun_count() > 0) {
            tv_huaiyunrenshu.setVisibility(View.VISIBLE);
            tv_huaiyunrenshu.setText(feed.getQuanzi().getHuaiyun_count() + "");
            tv_group_jieshao.setText("已怀孕人数");
        }
    }

    /**
     * Does nothing if the panel is already closed. The panel slides from 0 to minus its height,
     * for example from 0 to -400 px for a 400 px panel, while the overlay fades from 0.7 to 0.
     * Both views are set to GONE once the fade ends.
     */
    public void collapseHeader() {
        if (!iv_title_arrow.isSelected()) {
            return;
        }
        iv_title_arrow.setSelected(false);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator y = ObjectAnimator.ofFloat(ll_head, "translationY", 0,
                0 - ll_head.getHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v_black, "alpha", 0.7f, 0f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_head.setVisibility(View.GONE);
                v_black.setVisibility(View.GONE);
            }
        });
        y.setDuration(300);
        // Two separate play calls with no ordering between them start the slide and the fade
        // together.
        animatorSet.play(y);
        animatorSet.play(alpha);
        animatorSet.start();
    }

    /**
     * Does nothing if the panel is already open. It mirrors collapseHeader: the panel slides from
     * minus its height to 0 and the overlay fades from 0 to 0.7.
     */
    private void expandHeader() {
        if (iv_title_arrow.isSelected()) {
            return;
        }
        iv_title_arrow.setSelected(true);
        // 创建一个AnimatorSet
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator y =
                ObjectAnimator.ofFloat(ll_head, "translationY", 0 - ll_head.getHeight(), 0);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(v_black, "alpha", 0f, 0.7f);
        alpha.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Views are made visible when the fade starts, so both are drawn for the whole
                // animation rather than appearing only at its end.
                ll_head.setVisibility(View.VISIBLE);
                v_black.setVisibility(View.VISIBLE);
            }
        });
        // 动画的时间设置
        y.setDuration(300);
        animatorSet.play(y);
        animatorSet.play(alpha);
        animatorSet.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is open, Back only closes the panel and skips the default handling, so
        // the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && iv_title_arrow.isSelected()) {
            collapseHeader();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected View getContentView() {
        return ll_root;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_group_tab_new;
    }

    @Override protected boolean isEventBusEnabled() {
        return true;
    }

    @Override protected void onResume() {
        super.onResume();
        // Guards against a null field before re-showing the button on every return to this screen.
        if (fab_add_new != null) {
            fab_add_new.show();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // Cancels requests tagged with TAG, which covers the group-info request, once the activity
        // is no longer visible.
        RequestManager.cancelRequests(requestContext, TAG);
    }

    /**
     * 关闭加载对话框
     */
    private void hideLoadingDialog() {
        dismissLoadingDialog();
    }
}
