/*
 * Shows a group's detail page. initViews reads the QuanZiBean and a show-type string from the
 * Intent, then loadDetail fetches "api/v1/quanzi/info" and, on success, stores the response in
 * detailBean and calls bindDetail to fill the header and build the pager. The show type "hospital"
 * gets three pages (a NewGroupChildFragment feed, an intro and members); any other value gets only
 * the members page, with the tabs hidden. Tapping the follow icon posts "api/v1/quanzi/option",
 * flips the local flag on success and rebinds. bindDetail and onViewClick both read detailBean,
 * which is set only in the load callback.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.QuanZiXiangQingBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.QuanZiXiangQingFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.group.NewGroupChildFragment;
import cn.velrenex.ui.fragment.group.QuanZiChengYuanFragment;
import cn.velrenex.ui.fragment.group.QuanZiJianJieFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpCallBack;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 圈子详情
 */

public class QuanZiXiangQingActivity extends BaseTSwipActivity {

    @Bind(R.id.rl_main)
    RelativeLayout rl_main;
    @Bind(R.id.iv_logo)
    SimpleDraweeView iv_logo;
    @Bind(R.id.tv_group_name)
    TextView tv_group_name;
    @Bind(R.id.tv_group_jieshao)
    TextView tv_group_jieshao;
    @Bind(R.id.tv_huaiyunrenshu)
    TextView tv_huaiyunrenshu;
    @Bind(R.id.iv_group_change)
    ImageView iv_group_change;
    @Bind(R.id.mt_title)
    MaterialTabs mt_title;
    @Bind(R.id.ll_material_tabs)
    LinearLayout ll_material_tabs;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.tv_yisheng)
    TextView tv_yisheng;
    private QuanZiBean quanZiBean;
    private NewGroupChildFragment hospitalFragment;
    private QuanZiJianJieFragment introFragment;
    private QuanZiChengYuanFragment memberFragment;
    /**
     * Assigned only in loadDetail's success callback; the follow toggle changes its is_concern
     * value in place instead of fetching it again.
     */
    QuanZiXiangQingBean detailBean;
    /**
     * Intent key under which callers such as QuanZiXuanZeActivity pass the category key; the value
     * "hospital" selects the three-tab layout in bindDetail.
     */
    public static String EXTRA_SHOW_TYPE = "showType";
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Overwritten in initViews by the Intent extra; the value is used both as the "type" request
     * parameter and as the switch key in bindDetail.
     */
    private String showType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quanzi_xiangqing;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        quanZiBean = intent.getParcelableExtra(QuanZiBean.Intent_TAG);
        showType = intent.getStringExtra(EXTRA_SHOW_TYPE);
        setTitleText("圈详情");
        loadDetail();

    }

    /**
     * When offline, shows the network-error view with a retry that calls this method again, so
     * each retry repeats the connectivity check. Otherwise it shows the loading view and sends
     * type, quanzi_id and the stored access token, which defaults to "" when none is saved.
     */
    final void loadDetail() {
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            showNetworkError(new Runnable() {

                @Override
                public void run() {
                    loadDetail();
                }
            });
        } else {
            showLoadingView();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", showType);
            params.put("quanzi_id", quanZiBean.get_id());
            params.put("accesstoken",
                    UserPrefs
                            .getString(mContext, "user_accesstoken", ""));
            String url = HttpRequest
                    .buildUrl("api/v1/quanzi/info");
            HttpRequest.request(QuanZiXiangQingFeed.class, mContext, url,
                    params, new HttpCallBack() {

                        @Override
                        public void onSuccess(BaseFeed bf) {
                            dismissLoading();
                            detailBean = ((QuanZiXiangQingFeed) bf).data;
                            bindDetail();


                        }

                    });
        }
    }

    /**
     * Fills the header from detailBean.getQuanzi() and then builds the pages for showType. The
     * logo is set only when the avatar string is non-empty; otherwise the view keeps whatever
     * image it already shows.
     */
    final void bindDetail() {
        if(!TextUtils.isEmpty(detailBean.getQuanzi().getAvatar())){
            iv_logo.setImageURI(Uri.parse(detailBean.getQuanzi().getAvatar()));
        }
        // is_concern 1 shows the ico_guanzhu_quxiao image and any other value shows ico_guanzhu,
        // matching the add/del choice in onViewClick.
        if (detailBean.getQuanzi().getIs_concern() == 1) {
            iv_group_change.setImageResource(R.drawable.ico_guanzhu_quxiao);
        } else {
            iv_group_change.setImageResource(R.drawable.ico_guanzhu);
        }
        tv_group_name.setText(detailBean.getQuanzi().getName());
        tv_group_jieshao.setText(detailBean.getQuanzi().getTitle());
        // Built by string concatenation, e.g. qa_count 3 gives "有3位医生可咨询".
        tv_yisheng.setText("有"+detailBean.getQuanzi().getQa_count()+"位医生可咨询");
        // With a positive count such as 12, the count view is shown with "12" and the intro line
        // changes from the group title to the fixed label "已怀孕人数"; with 0 or less, both views keep
        // their previous state.
        if(detailBean.getQuanzi().getHuaiyun_count()>0){
            tv_huaiyunrenshu.setVisibility(View.VISIBLE);
            tv_huaiyunrenshu.setText(""+detailBean.getQuanzi().getHuaiyun_count());
            tv_group_jieshao.setText("已怀孕人数");
        }

        // A switch on a String compares with equals, so only the exact key "hospital" takes the
        // first branch.
        switch (showType) {
            // The doctor line is made visible only in this branch. The feed page gets the
            // "is_hospital" key and the group bean from the detail response, not the one from the
            // Intent.
            case "hospital":
                tv_yisheng.setVisibility(View.VISIBLE);
                hospitalFragment = NewGroupChildFragment.newInstance("is_hospital",
                       detailBean.getQuanzi());
                introFragment = QuanZiJianJieFragment.newInstance(detailBean);
                memberFragment = QuanZiChengYuanFragment.newInstance(detailBean);
                fragments.add(hospitalFragment);
                fragments.add(introFragment);
                fragments.add(memberFragment);
                SamplePagerAdapter sampleAdapter = new SamplePagerAdapter(
                        getSupportFragmentManager(), new String[]{"动态", "简介", "成员"});
                vp_main.setAdapter(sampleAdapter);
                // Tabs are linked only in this branch, after the adapter is set, because they read
                // its page titles.
                mt_title.setViewPager(vp_main);

                break;
            // Any other show type hides both tab containers and shows a single members page, so no
            // tabs are linked to the pager.
            default:
                mt_title.setVisibility(View.GONE);
                ll_material_tabs.setVisibility(View.GONE);
                memberFragment = QuanZiChengYuanFragment.newInstance(detailBean);
                fragments.add(memberFragment);
                SamplePagerAdapter sampleAdapterOther = new SamplePagerAdapter(
                        getSupportFragmentManager(), new String[]{"成员"});
                vp_main.setAdapter(sampleAdapterOther);
                break;
        }

    }


    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Returns the root layout as the swipe target, although the flags below keep swiping off.
     */
    @Override
    protected View getSwipeTargetView() {
        return rl_main;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Drops the references to the page fragments before base teardown.
        fragments = new ArrayList<Fragment>();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as QuanZiActivity, so both screens are counted under
        // "GroupFragment".
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    /**
     * Reached through the view binder's debounced listeners for the two ids.
     */
    @OnClick({R.id.iv_group_change, R.id.tv_yisheng})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yisheng:
                // With qa_count 0 the tap does nothing; otherwise the doctor list opens with the
                // group's key as the hospital extra and hospital_name as its title.
                if(detailBean.getQuanzi().getQa_count()!=0){
                    Intent intent = new Intent(mContext,KeZiXunYiShengActivity.class);
                    intent.putExtra(KeZiXunYiShengActivity.EXTRA_HOSPITAL,detailBean.getQuanzi().getKey());
                    intent.putExtra(KeZiXunYiShengActivity.EXTRA_TITLE,detailBean.getQuanzi().getHospital_name());
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_group_change:
                // Only a logged-in user can follow or unfollow; the progress dialog is shown
                // before the request is sent.
                if (LoginChecker.checkLogin(mContext)) {
                    showProgressDialog();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("accesstoken",
                            UserPrefs.getString(
                                    mContext,
                                    "user_accesstoken",
                                    ""));

                    String url = HttpRequest.buildUrl("api/v1/quanzi/option");
                    params.put("quanzi_id", detailBean.getQuanzi().get_id());
                    // is_concern 0 sends "add" and 1 sends "del"; any other value sends no
                    // "option" parameter.
                    if (detailBean.getQuanzi().getIs_concern() == 0) {
                        params.put("option", "add");
                    } else if (detailBean.getQuanzi().getIs_concern() == 1) {
                        params.put("option", "del");
                    }

                    HttpRequest.request(BaseFeed.class, mContext, url, params, new HttpCallBack() {
                        @Override
                        public void onSuccess(BaseFeed bf) {
                            dismissLoading();
                            // On success the local flag is flipped (0 to 1, 1 to 0) instead of
                            // reloading, and bindDetail redraws the icon from the new value.
                            if (detailBean.getQuanzi().getIs_concern() == 0) {
                                detailBean.getQuanzi().setIs_concern(1);
                            } else if (detailBean.getQuanzi().getIs_concern() == 1) {
                                detailBean.getQuanzi().setIs_concern(0);
                            }
                            bindDetail();
                        }
                    });
                }
                break;
        }
    }


    /**
     * Same pattern as in QuanZiActivity: the count comes from the titles, and the items come from
     * the activity's fragments list, so both branches of bindDetail fill the two together and in
     * the same order.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<String> titles = new ArrayList<String>();

        public SamplePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            for (int i = 0; i < titles.length; i++)
                this.titles.add(titles[i]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }
    }

}
