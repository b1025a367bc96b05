/*
 * A horizontal filter bar with region, hospital and specialty tabs plus an optional extra tab;
 * each tab opens a ListDialog of names and shows the current choice as its text. initData requests
 * the option lists with the stored access token, and initDialog fills the region and specialty
 * lists and a region-to-hospitals map and builds all four dialogs; only then does initFinish let
 * taps open them. Picking a region refills the hospital list from the map and clears the hospital
 * choice, so a hospital can only be chosen within a region. Selections and clears that pass the
 * network check notify the registered SelectCallBack, and the getters report current choices.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.ChildsBean;
import cn.velrenex.dao.LocationBean;
import cn.velrenex.dao.SelectTitleBean;
import cn.velrenex.dao.ZhuanchangBean;
import cn.velrenex.feed.HosListFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.ListDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTitleView extends LinearLayout {

    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.iv_address)
    ImageView iv_address;

    @Bind(R.id.tv_hospital)
    TextView tv_hospital;
    @Bind(R.id.iv_hospital)
    ImageView iv_hospital;

    @Bind(R.id.tv_accomplished)
    TextView tv_accomplished;
    @Bind(R.id.iv_accomplished)
    ImageView iv_accomplished;

    /**
     * The divider and the extra tab container are shown and hidden together by showOtherTab and
     * hideOtherTab.
     */
    @Bind(R.id.view_ohter)
    View view_ohter;
    @Bind(R.id.ll_other)
    LinearLayout ll_other;
    @Bind(R.id.tv_other)
    TextView tv_other;
    @Bind(R.id.iv_other)
    ImageView iv_other;

    /**
     * Each SelectTitleBean keeps one tab's title, option names, current selection and dialog;
     * initDialog reads the title once when it builds the dialog.
     */
    private SelectTitleBean<LocationBean> mAddress = new SelectTitleBean<>();//地区
    private SelectTitleBean<ChildsBean> mHospital = new SelectTitleBean<>();//医院
    private SelectTitleBean<ZhuanchangBean> mAccomplished = new SelectTitleBean<>();//专长
    private SelectTitleBean<String> mOther = new SelectTitleBean<>();//可自定义独立添加


    /**
     * Region name to its hospitals, filled in initDialog and read by updataAddress; a repeated
     * region name keeps the last list seen.
     */
    private HashMap<String, ArrayList<ChildsBean>> hashMap = new HashMap<>();

    /**
     * Stays false until the region dialog exists, so onViewClick never calls show on a dialog that
     * has not been built.
     */
    private boolean initFinish = false;//是否初始化完毕

    private Context mContext;

    /**
     * Registered through setCallBack and called after a selection changes or is cleared.
     */
    private SelectCallBack callBack;//选择变化时回调

    public SelectTitleView(Context context) {
        super(context);
        initView();
    }

    public SelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the parent attaches the layout children to this bar before
     * ButterKnife fills the bound fields; the titles set here are defaults that setTitle can
     * replace.
     */
    public void initView() {
        mContext = getContext();
        setOrientation(LinearLayout.HORIZONTAL);
        View view = inflate(mContext, R.layout.view_select_title, this);
        ButterKnife.bind(this, view);

        mAddress.setTitle("地区");
        mHospital.setTitle("医院");
        mAccomplished.setTitle("专长");
    }

    /**
     * Hospital needs a region first: with no region chosen it shows a toast and opens the region
     * dialog instead. Setting the arrow icon selected marks the open tab; each dialog's dismiss
     * listener unselects it.
     */
    @OnClick({R.id.ll_address, R.id.ll_hospital, R.id.ll_accomplished, R.id.ll_other})
    public void onViewClick(View view) {
        if (!initFinish) return;
        switch (view.getId()) {
            case R.id.ll_address:
                mAddress.getDialog().show();
                iv_address.setSelected(true);
                break;
            case R.id.ll_hospital:
                if (!TextUtils.isEmpty(mAddress.getSelect())) {
                    mHospital.getDialog().show();
                    iv_hospital.setSelected(true);
                } else {
                    ToastUtil.showTitleToast(mContext, "请先选择地区");
                    iv_address.setSelected(true);
                    mAddress.getDialog().show();
                }
                break;
            case R.id.ll_accomplished:
                mAccomplished.getDialog().show();
                iv_accomplished.setSelected(true);
                break;
            case R.id.ll_other:
                mOther.getDialog().show();
                iv_other.setSelected(true);
                break;
        }
    }

    /**
     * The token comes from preferences, or "" if none is stored. Both onCheck and onSuccess build
     * the dialogs from the feed; onCheck with a null feed sets initFinish to false, while onError
     * changes nothing.
     */
    public void initData() {
        //加载地区、医院、专长列表
        HashMap<String, String> hashMap = new HashMap<>();
        String accessToken = UserPrefs2.getStringPref(mContext, "user_accesstoken", "");
        hashMap.put("accesstoken", accessToken);
        RequestManager.requestFeed(HosListFeed.class, mContext.getApplicationContext(), UrlBuilder.buildUrl("api/v1/doctor/zhuanchang", new String[0]), hashMap, "", true, TAG, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCheck(T feed) {
                if (feed != null) {
                    initDialog((HosListFeed) feed);
                    initFinish = mAddress.getDialog() != null;
                } else {
                    initFinish = false;
                }
                return false;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                initDialog((HosListFeed) feed);
                initFinish = mAddress.getDialog() != null;
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public <T extends BaseFeed> void onFinish(T feed) {

            }
        });
    }


    private void initLocation() {
    }


    /******************************************初始化选择框********************************************/
    private void initDialog(HosListFeed hosFeed1) {
        // With no data the method returns before any dialog is built, so on a first load
        // initFinish stays false.
        if (hosFeed1.getData() == null) return;
        // Lists are cleared before refilling so a repeated load does not duplicate names; hashMap
        // is not cleared, only overwritten per region name.
        mAddress.getList().clear();
        mAccomplished.getList().clear();
        if (AppUtil.isNotEmpty(hosFeed1.getData().getLocation())) {
            for (LocationBean bean : hosFeed1.getData().getLocation()) {
                mAddress.getList().add(bean.getName());
                hashMap.put(bean.getName(), bean.getChilds());
            }
        }

        if (AppUtil.isNotEmpty(hosFeed1.getData().getZhuanchang())) {
            for (ZhuanchangBean bean : hosFeed1.getData().getZhuanchang()) {
                mAccomplished.getList().add(bean.getName());
            }
        }

        //选择地区
        mAddress.setDialog(new ListDialog(mContext, mAddress.getTitle(), mAddress.getList(), true) {

            @Override
            public void onItemSelected(int position) {
                // Without a network the choice is refused with a toast and the current selection
                // is left as it was.
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                // The list index is position minus one, e.g. position 3 reads element 2.
                mAddress.setSelect(mAddress.getList().get(position - 1));
                updataAddress();

            }

            @Override
            public void onClear() {
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                // Clearing the region also clears the hospital choice and its text, since a
                // hospital only makes sense within a region.
                mAddress.setSelect("");
                mHospital.setSelect("");
                tv_address.setText(mAddress.getTitle());
                tv_hospital.setText(mHospital.getTitle());
                callBack.selectCallBack();
                iv_address.setSelected(false);
            }
        });

        // Runs however the dialog closes, so the arrow is reset on a pick, a clear or a cancel.
        mAddress.getDialog().setOnDismissListener(dialog -> {
            iv_address.setSelected(false);
        });

        //选择医院
        mHospital.setDialog(new ListDialog(mContext, mHospital.getTitle(), mHospital.getList(), true) {

            @Override
            public void onItemSelected(int position) {
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                // Unlike a region pick, a hospital pick changes only its own tab and leaves the
                // other selections untouched.
                mHospital.setSelect(mHospital.getList().get(position - 1));
                tv_hospital.setText(mHospital.getSelect());
                callBack.selectCallBack();
                iv_hospital.setSelected(false);
            }

            @Override
            public void onClear() {
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                mHospital.setSelect("");
                tv_hospital.setText(mHospital.getTitle());
                callBack.selectCallBack();
                iv_hospital.setSelected(false);
            }
        });

        mHospital.getDialog().setOnDismissListener(dialog -> {
            iv_hospital.setSelected(false);
        });

        //选择专长
        mAccomplished.setDialog(new ListDialog(mContext, mAccomplished.getTitle(), mAccomplished.getList(), true) {

            @Override
            public void onItemSelected(int position) {
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                mAccomplished.setSelect(mAccomplished.getList().get(position - 1));
                tv_accomplished.setText(mAccomplished.getSelect());
                callBack.selectCallBack();
                iv_accomplished.setSelected(false);
            }

            @Override
            public void onClear() {
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                mAccomplished.setSelect("");
                tv_accomplished.setText(mAccomplished.getTitle());
                callBack.selectCallBack();
                iv_accomplished.setSelected(false);
            }
        });

        mAccomplished.getDialog().setOnDismissListener(dialog -> {
            iv_accomplished.setSelected(false);
        });

        //其他
        mOther.setDialog(new ListDialog(mContext, mOther.getTitle(), mOther.getList(), true) {

            @Override
            public void onItemSelected(int position) {
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                mOther.setSelect(mOther.getList().get(position - 1));
                tv_other.setText(mOther.getSelect());
                callBack.selectCallBack();
                iv_other.setSelected(false);
            }

            @Override
            public void onClear() {
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                mOther.setSelect("");
                tv_other.setText(mOther.getTitle());
                callBack.selectCallBack();
                iv_other.setSelected(false);
            }
        });

        mOther.getDialog().setOnDismissListener(dialog -> {
            iv_other.setSelected(false);
        });
    }

    /**
     * Resets the hospital choice, shows the new region, then rebuilds the hospital names from
     * hashMap before refreshing that dialog and notifying the callback. Example: picking "A"
     * mapped to beans named h1 and h2 leaves the hospital list as h1, h2 with no hospital
     * selected.
     */
    private void updataAddress() {
        mHospital.setSelect("");
        tv_address.setText(mAddress.getSelect());
        tv_hospital.setText(mHospital.getTitle());
        mHospital.getList().clear();
        for (ChildsBean bean : hashMap.get(mAddress.getSelect())) {
            mHospital.getList().add(bean.getName());
        }
        mHospital.getDialog().refreshList();
        callBack.selectCallBack();
        iv_address.setSelected(false);
    }

    /**
     * Null or empty arguments keep the current title. Only the stored titles change, not the tab
     * texts, and dialogs already built keep their old titles, so this has to be called before
     * initData to affect them.
     */
    public void setTitle(String address, String hospital, String accomplished) {
        if (!TextUtils.isEmpty(address)) {
            mAddress.setTitle(address);
        }
        if (!TextUtils.isEmpty(hospital)) {
            mHospital.setTitle(hospital);
        }
        if (!TextUtils.isEmpty(accomplished)) {
            mAccomplished.setTitle(accomplished);
        }
    }

    /**
     * Resets all four choices and texts to their titles without a network check and without
     * calling the callback.
     */
    public void clearSelect() {
        mAddress.setSelect("");
        tv_address.setText(mAddress.getTitle());

        mHospital.setSelect("");
        tv_hospital.setText(mHospital.getTitle());

        mAccomplished.setSelect("");
        tv_accomplished.setText(mAccomplished.getTitle());

        mOther.setSelect("");
        tv_other.setText(mOther.getTitle());
    }

    /**
     * A null or empty dataList keeps the previous options; the divider and tab are made visible
     * either way.
     */
    public void showOtherTab(String title, List<String> dataList) {
        mOther.setTitle(title);

        if (AppUtil.isNotEmpty(dataList)) {
            mOther.getList().clear();
            mOther.getList().addAll(dataList);
        }

        view_ohter.setVisibility(VISIBLE);
        ll_other.setVisibility(VISIBLE);
    }

    /**
     * Carries no arguments; the listener reads the new state through the getters below.
     */
    public interface SelectCallBack {
        void selectCallBack();
    }

    public void setCallBack(SelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns the region name last picked, or "" after a clear.
     */
    public String getAddress() {
        return mAddress.getSelect();
    }

    public String getHospital() {
        return mHospital.getSelect();
    }

    public String getAccomplished() {
        return mAccomplished.getSelect();
    }

    public String getOther() {
        return mOther.getSelect();
    }

    /**
     * Hides the extra tab without clearing its selection, so getOther can still return a value.
     */
    public void hideOtherTab() {
        view_ohter.setVisibility(GONE);
        ll_other.setVisibility(GONE);
    }

    /**
     * Passed as the request tag in initData.
     */
    public static final String TAG = "SelectTitleView";
}
