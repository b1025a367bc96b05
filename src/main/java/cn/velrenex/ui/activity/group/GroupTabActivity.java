/*
 * Shows one topic group, or a tag-scoped version of it, as a collapsible header above four tabbed
 * topic lists, with a side-scrolling strip of the user's hospital entries. initView depends on the
 * quanZi and tagBean fields that initData reads from the extras. It picks the title source, builds
 * the adapters and pager, and starts the network loads. The group info, hospital-strip and delete
 * requests all use TAG, so onStop can cancel them together, and their results go to bindGroupInfo,
 * the strip adapter or toasts. Whether the header is shown is tracked only by the selected state
 * of iv_title_arrow, which the click, animation and back-key code all read and change.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.view.layout.ScrollableHelper;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.GroupInfoBean;
import cn.velrenex.dao.HosGroupBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.RankBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.GroupInfoFeed;
import cn.velrenex.feed.HosGroupFeed;
import cn.velrenex.ui.activity.advisory.HospitalDetailActivity;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.GroupAdminAdapter;
import cn.velrenex.ui.adapter.HosGroupTagAdapter;
import cn.velrenex.ui.fragment.group.TopicAllListFragment;
import cn.velrenex.ui.fragment.group.TopicListFragment;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.dialog.GroupAddNewDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子
 */
public class GroupTabActivity extends BaseSwipeBackActivity {

    /**
     * Request tag shared by all three network calls and used by onStop to cancel them as a group.
     */
    public static final String TAG = "GroupTabActivity";
    /**
     * The bound view fields below are null until the generated binder runs and after it unbinds.
     */
    @Bind(R.id.iv_logo)
    SimpleDraweeView iv_logo;
    @Bind(R.id.tv_group_name)
    TextView tv_group_name;
    @Bind(R.id.tv_group_jieshao)
    TextView tv_group_jieshao;
    @Bind(R.id.tv_huaiyunrenshu)
    TextView tv_huaiyunrenshu;
    @Bind(R.id.iv_jiantou)
    ImageView iv_jiantou;
    @Bind(R.id.gv_admin)
    GridView gv_admin;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.iv_title_arrow)
    ImageView iv_title_arrow;
    @Bind(R.id.rv_tags)
    RecyclerView rv_tags;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    @Bind(R.id.v_black)
    View v_black;
    @Bind(R.id.fab_add_new)
    FloatingActionButton fab_add_new;
    //管理员列表
    private List<RankBean> admins = new ArrayList<>();
    /**
     * The adapter is built around the same admins list instance. bindGroupInfo changes that list
     * in place and then notifies, so the adapter never has to be replaced.
     */
    private GroupAdminAdapter adminAdapter;
    /**
     * Created once in initView with the group id, which may be null. It is shown from the floating
     * button only after a login check passes.
     */
    private GroupAddNewDialog addNewDialog;
    /**
     * Extras key for the group parcelable read in initData. TAG_INFO_KEY is the matching key for
     * the tag.
     */
    public static String GROUP_INFO_KEY = "group_info";
    public static String TAG_INFO_KEY = "tag_info";
    /**
     * The initial empty instance is overwritten in initData, and becomes null when the extras lack
     * the key.
     */
    private QuanZiBean quanZi = new QuanZiBean();
    private boolean sortAscending = true;
    private HosGroupTagAdapter tagAdapter;
    private long lastUpdateTime = 0;
    /**
     * When non-null, the title comes from the tag, the group info request is skipped and the
     * header toggle is disabled.
     */
    private GroupTagBean tagBean;
    /**
     * Holds the most recent long-press dialog so a successful delete can dismiss it.
     */
    private ConfirmDialog confirmDialog;
    /**
     * An empty value means no rules page; tv_right is shown only when this is non-empty.
     */
    private String rulesUrl = "";

    /**
     * extras must be non-null. getParcelable returns null for a missing key, so either field can
     * end up null, and initView deals with the case where both are.
     */
    @Override
    protected void initData(Bundle extras) {
        quanZi = extras.getParcelable(GROUP_INFO_KEY);
        tagBean = extras.getParcelable(TAG_INFO_KEY);
    }

    /**
     * Delivered on the main thread because the handler touches views. Only type 1 reloads the
     * header data; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(StageSelectEvent event) {
        if (event.getType() == 1) {//更新群信息
            loadGroupInfo();
        }
    }

    /**
     * Event types not listed here fall through and are ignored.
     */
    @Override
    protected void onEventComming(HaoEvent event) {
        switch (event.getEventType()) {
            case "add_hos_group":
                loadHosGroups();
                break;
            case "jing_change":
                // Index 3 is the fourth fragment added in initView, the jing list.
                vp_main.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void initView() {

        // With neither source there is no title or id to work from. return stops setup after
        // finish() is requested.
        if (tagBean == null && quanZi == null) {
            showToast("出错了。。。请重试。。。");
            finish();
            return;
        }
        // The tag takes priority: the group's name and avatar are used only when no tag was
        // passed.
        if (tagBean == null) {
            tv_title.setText(quanZi.getName());
            tv_group_name.setText(quanZi.getName());
            // An empty avatar leaves the logo at whatever the layout provides.
            if (!TextUtils.isEmpty(quanZi.getAvatar())) {
                iv_logo.setImageURI(Uri.parse(quanZi.getAvatar()));
            }
        } else {
            tv_title.setText(tagBean.getName());
            tv_group_name.setText(tagBean.getName());
        }

        // Seven known group ids map to a rules page. Any other id leaves rulesUrl empty, and the
        // check below then hides tv_right.
        if (quanZi != null && !TextUtils.isEmpty(quanZi.get_id())) {
            switch (quanZi.get_id()) {
                case "55f24fed27a4d98023c691f4":
                    rulesUrl = "http://app.example/v/48";
                    break;
                case "55f2500a27a4d98023c691f5":
                    rulesUrl = "http://app.example/v/47";
                    break;
                case "55f2501527a4d98023c691f6":
                    rulesUrl = "http://app.example/v/46";
                    break;
                case "55f2502627a4d98023c691f7":
                    rulesUrl = "http://app.example/v/50";
                    break;
                case "57b3ca81d6ce0e5d1fe16951":
                    rulesUrl = "http://app.example/v/49";
                    break;
                case "57e0f0f273393b6587fcfaec":
                    rulesUrl = "http://app.example/v/51";
                    break;
                case "5a45b6010cf25f98b8c05a0a":
                    rulesUrl = "http://app.example/v/391";
                    break;
            }
            if (!TextUtils.isEmpty(rulesUrl)) {
                tv_right.setText("圈规");
                tv_right.setVisibility(View.VISIBLE);
            } else {
                tv_right.setVisibility(View.GONE);
            }
        } else {
            tv_right.setVisibility(View.GONE);
        }
        // Null when only a tag was given. The same value is passed to the dialog, all four
        // fragments and the statistics calls.
        final String quanziId = quanZi == null ? null : quanZi.get_id();
        addNewDialog = new GroupAddNewDialog(mActivity, quanziId);
        adminAdapter = new GroupAdminAdapter(mActivity, admins);
        gv_admin.setAdapter(adminAdapter);
        // Opens the profile of the tapped admin, passing the current user's id as well as the
        // admin's uid.
        gv_admin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (admins.size() < position) {
                    return;
                }
                RankBean rank = admins.get(position);
                // Entries without a uid have no profile to open, so the tap is ignored.
                if (rank == null || TextUtils.isEmpty(rank.getUid())) {
                    return;
                }
                Intent intent = new Intent(mActivity, NewUserInfoActivity.class);
                intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                intent.putExtra("id", rank.getUid());
                startActivity(intent);
            }
        });
        tagAdapter = new HosGroupTagAdapter();
        // One span with horizontal orientation makes the strip a single row that scrolls sideways.
        rv_tags.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // loadHosGroups appends an entry with type 0 as the last item. Tapping it opens the
        // selection screen with the select_hos_group flag, and any other entry opens that
        // hospital's detail page.
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                HosGroupBean hosGroup = (HosGroupBean) adapter.getItem(i);
                if (hosGroup == null) {
                    return;
                }
                // type 0 为末尾的“添加”项
                if (hosGroup.getType() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, HospitalSelectActivity.class);
                    intent.putExtra("select_hos_group", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, HospitalDetailActivity.class);
                    intent.putExtra("hospital_id", hosGroup.getHospital_id());
                    startActivity(intent);
                }

            }
        });
        // Long press asks for confirmation before deleting. Returning true consumes the press once
        // a dialog is shown.
        tagAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final HosGroupBean hosGroup = (HosGroupBean) adapter.getItem(position);
                if (hosGroup == null) {
                    return false;
                }
                // Confirm starts the request and leaves the dialog open; deleteHosGroup's success
                // path dismisses it. Cancel dismisses it at once.
                confirmDialog = new ConfirmDialog(mActivity) {
                    @Override
                    public void onConfirm() {
                        deleteHosGroup(hosGroup.getHospital_id());
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                };
                confirmDialog.setMessage("确定要删除" + hosGroup.getHospital_name() + "圈？");
                confirmDialog.show();
                return true;
            }
        });
        rv_tags.setAdapter(tagAdapter);
        // The order sets the tab indices: 0 all, 1 newest, 2 help, 3 jing. The titles,
        // onPageSelected's labels and the jing_change jump all rely on this order.
        final List<BaseScrollableFragment> fragments = new ArrayList<BaseScrollableFragment>();
        fragments.add(TopicAllListFragment.newInstance(TopicInfoBean.ListTab.all, quanziId, tagBean));
        sortAscending = true;
        fragments.add(TopicListFragment.newInstance(TopicInfoBean.ListTab.newest, quanziId, tagBean, true));
        sortAscending = false;
        fragments.add(TopicListFragment.newInstance(TopicInfoBean.ListTab.help, quanziId, tagBean, false));
        sortAscending = true;
        fragments.add(TopicListFragment.newInstance(TopicInfoBean.ListTab.jing, quanziId, tagBean, true));
        // Every list is given the same floating button instance.
        for (BaseScrollableFragment fragment : fragments) {
            if (fragment instanceof TopicAllListFragment) {
                ((TopicAllListFragment) fragment).setFloatingButton(fab_add_new);
            } else if (fragment instanceof TopicListFragment) {
                ((TopicListFragment) fragment).setFloatingButton(fab_add_new);
            }
        }

        // Titles are matched to fragments by position, so the two arrays must stay the same length
        // and order.
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"全部", "最新", "求助", "精华"})
                .setFragments(fragments)
                .attach(vp_main, mt_title);
        // Keeps up to two pages on each side alive. From page 0, pages 1 and 2 stay loaded; from
        // page 1 or 2, all four stay loaded.
        vp_main.setOffscreenPageLimit(2);
        // The scroll layout has to know which list is scrolling. It starts with page 0 and is
        // switched on every page change below.
        sl_root.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));

        // Each page change swaps the scroll container, shows the button again and sends a
        // statistics event labelled by position: 1 new, 2 help, 3 essence, anything else all.
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                sl_root.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
                fab_add_new.show();
                String stringType = "all";
                if (position == 1) {
                    stringType = "new";
                } else if (position == 2) {
                    stringType = "help";
                } else if (position == 3) {
                    stringType = "essence";
                }
                StatisticsUtil.track(mActivity, "forum_detail", "view", quanziId, "forum", "", stringType);
            }
        });
        // onPageSelected does not fire for the starting page, so page 0 is reported once here.
        StatisticsUtil.track(mActivity, "forum_detail", "view", quanziId, "forum", "", "all");
        // The strip loads in both the group mode and the tag mode.
        loadHosGroups();
        // In tag mode the arrow is hidden, and the ll_title click returns early when the arrow is
        // not shown, so the header cannot be expanded.
        if (tagBean != null) {
            iv_title_arrow.setVisibility(View.GONE);
        } else {
            loadGroupInfo();
            // Starts with the header shifted up by its own height and the overlay transparent,
            // matching the unselected arrow that means collapsed.
            ll_head.setTranslationY(-ll_head.getHeight());
            v_black.setAlpha(0);
        }
    }

    /**
     * The generated binder attaches this handler to the same six ids listed here.
     */
    @OnClick({R.id.left_btn, R.id.tv_right, R.id.ll_group, R.id.ll_title, R.id.v_black, R.id.fab_add_new})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add_new:
                // checkLogin returning false stops here, so the dialog is shown only to logged-in
                // users.
                if (!CommonUserUtil.INSTANCE.checkLogin(mActivity)) {
                    return;
                }
                addNewDialog.show();
                break;
            case R.id.tv_right:
                if (!TextUtils.isEmpty(rulesUrl)) {
                    Intent intent = new Intent(mActivity, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, rulesUrl);
                    startActivity(intent);
                }
                break;
            case R.id.ll_group:
                // Passes the whole group parcelable to the info screen.
                Intent intent = new Intent(mActivity, GroupInfoActivity.class);
                intent.putExtra(QuanZiBean.Intent_TAG, quanZi);
                mActivity.startActivity(intent);
                break;
            case R.id.v_black:
                // Tapping the dimmed overlay closes the header.
                collapseHeader();

                break;
            case R.id.left_btn:
                finish();
                break;
            // Toggles the header based on the arrow's selected state, unless the arrow is hidden.
            case R.id.ll_title:
                if (!iv_title_arrow.isShown()) {
                    return;
                }
                if (iv_title_arrow.isSelected()) {
                    collapseHeader();
                } else {
                    expandHeader();
                }
                break;
        }
    }

    /**
     * 请求圈子信息
     */
    private void loadGroupInfo() {
        // Sends the access token and group id, which needs a non-null quanZi. Success binds the
        // data only when present, and every outcome hides the loading view.
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/info", new String[0]);
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        param.put("quanzi_id", quanZi.get_id());
        RequestManager.request(GroupInfoFeed.class, mContext, url, param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                hideLoadingView();
                GroupInfoFeed groupinfoFeed = (GroupInfoFeed) feed;
                if (groupinfoFeed.data != null) {
                    bindGroupInfo(groupinfoFeed.data);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                hideLoadingView();

            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoadingView();
            }
        });
    }

    /**
     * 加载圈子数据
     */
    public void bindGroupInfo(GroupInfoBean data) {
        // A response without admins keeps the previous admin list instead of clearing it.
        if (data == null) {
            return;
        }
        tv_group_jieshao.setText(data.getQuanzi().getTitle());
        if (ListUtil.isNotEmpty(data.getAdmins())) {
            admins.clear();
            admins.addAll(data.getAdmins());
            adminAdapter.notifyDataSetChanged();
        }
        // When the count is above zero, the count is shown and tv_group_jieshao's text is replaced
        // by a fixed label, overwriting the title set above. A count of 0 keeps the title.
        if (data.getQuanzi().getHuaiyun_count() > 0) {
            tv_huaiyunrenshu.setVisibility(View.VISIBLE);
            tv_huaiyunrenshu.setText(data.getQuanzi().getHuaiyun_count() + "");
            tv_group_jieshao.setText("已怀孕人数");
        }
    }

    /**
     * 加载我的圈子
     */
    private void loadHosGroups() {
        // Fetches the user's hospital entries and marks each with type 1, then appends one type 0
        // entry. The strip therefore always ends with the add item that the click listener checks
        // for.
        String url = ApiEndpoints.buildApiUrl("/topic/user_added_hosgroup", new String[0]);
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.request(HosGroupFeed.class, mContext, url, param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                HosGroupFeed hosGroupFeed = (HosGroupFeed) feed;
                List<HosGroupBean> datas = hosGroupFeed.data;
                for (HosGroupBean data : datas) {
                    data.setType(1);
                }
                // 末尾追加“添加”项
                HosGroupBean beean = new HosGroupBean();
                beean.setType(0);
                datas.add(beean);
                tagAdapter.setNewData(datas);
                if (datas.size() < 1) {
                    rv_tags.setVisibility(View.GONE);
                }
            }

            // Failures and errors leave the strip as it was, with no message shown.
            @Override
            public <T extends BaseFeed> void onFail(T feed) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * Runs only while the header is shown. The selected state is cleared before animating, so a
     * second call during the animation returns early. Slide and fade run together, and both views
     * are set GONE when the fade ends so they stop taking touches.
     */
    public void collapseHeader() {
        if (!iv_title_arrow.isSelected()) {
            return;
        }
        iv_title_arrow.setSelected(false);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_head, "translationY", 0, -ll_head.getHeight());
        // Fades the overlay from 0.7 to 0, the reverse of expandHeader.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v_black, "alpha", 0.7f, 0);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_head.setVisibility(View.GONE);
                v_black.setVisibility(View.GONE);
            }
        });
        animator.setDuration(300);
        set.play(animator);
        set.play(alpha);
        set.start();
    }

    /**
     * Mirror of collapseHeader. Both views become visible when the fade starts, so the header is
     * seen while it slides down from its own height above to 0.
     */
    private void expandHeader() {
        if (iv_title_arrow.isSelected()) {
            return;
        }
        iv_title_arrow.setSelected(true);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_head, "translationY", -ll_head.getHeight(), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v_black, "alpha", 0, 0.7f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ll_head.setVisibility(View.VISIBLE);
                v_black.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(300);
        set.play(animator);
        set.play(alpha);
        set.start();
    }

    /**
     * 删除圈子
     */
    private void deleteHosGroup(String hospitalId) {
        // Shows a loading dialog while the request runs. Success closes the confirmation, reloads
        // the strip and reports success. Fail and error show different string resources and leave
        // the confirmation open.
        String url = ApiEndpoints.buildApiUrl("/topic/user_delete_hosgroup", new String[0]);
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        param.put("hospital_id", hospitalId);
        showLoadingDialog();
        RequestManager.request(BaseFeed.class, mContext, url, param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoadingDialog();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                loadHosGroups();
                showToast("删除成功!");
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                dismissLoadingDialog();
                showToast(mActivity.getResources().getString(R.string.update_fail));
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                showToast(mActivity.getResources().getString(R.string.post_fail));
            }
        });

    }


    /**
     * Back while the header is shown only collapses it. super is not called for this press, so the
     * default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && iv_title_arrow.isSelected()) {
            collapseHeader();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_tab;
    }

    @Override
    protected View getContentView() {
        return sl_root;
    }

    /**
     * Shows the floating button again on every resume. The null check covers the field not being
     * bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fab_add_new != null) {
            fab_add_new.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request issued with TAG, including a group info, strip or delete request
        // still in flight.
        RequestManager.cancel(mContext, TAG);
    }
}
