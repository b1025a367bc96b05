/*
 * A horizontal bar of filter tabs for region, hospital, specialty and an optional extra tab. Each
 * tab is backed by a SelectTitleBean holding its title, option list, current selection and dialog.
 * On construction it inflates its layout, sets default titles and requests a HosListFeed.
 * initDialog takes such a feed, fills the region and specialty lists and creates one dialog per
 * tab. Clicks are ignored while initFinish is false, and the getters return each tab's current
 * selection.
 */
package cn.velrenex.view;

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
import cn.velrenex.dao.ChildsBean;
import cn.velrenex.dao.LocationBean;
import cn.velrenex.dao.SelectTitleBean;
import cn.velrenex.dao.ZhuanchangBean;
import cn.velrenex.feed.HosListFeed;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTitleView extends LinearLayout {
    /**
     * Field initializers run after super(), so getContext() already returns the context passed to
     * the constructor.
     */
    Context mContext = getContext();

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

    @Bind(R.id.view_ohter)
    View view_ohter;
    @Bind(R.id.ll_other)
    LinearLayout ll_other;

    @Bind(R.id.tv_other)
    TextView tv_other;
    @Bind(R.id.iv_other)
    ImageView iv_other;

    SelectTitleBean mAddress = new SelectTitleBean();
    SelectTitleBean mHospital = new SelectTitleBean();
    SelectTitleBean mAccomplished = new SelectTitleBean();
    SelectTitleBean mOther = new SelectTitleBean();
    /**
     * Maps each region name to its child list from the feed.
     */
    HashMap<String, ArrayList<ChildsBean>> hashMap = new HashMap<>();


    public SelectTitleView(Context context) {
        super(context);
        initView();
    }

    public SelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        setOrientation(HORIZONTAL);

        // Inflating with this as parent attaches the children here and returns this, so
        // ButterKnife finds the ids in this view's own tree.
        ButterKnife.bind(this, inflate(mContext, R.layout.view_select_title, this));


        mAddress.setTitle("地区");
        mHospital.setTitle("医院");
        mAccomplished.setTitle("专长");
        getData();
    }

    /**
     * Choosing a hospital requires a region first: with no region selected, it shows a toast and
     * opens the region dialog instead.
     */
    @OnClick({R.id.ll_accomplished, R.id.ll_other, R.id.ll_hospital, R.id.ll_address})
    public void onViewClick(View view) {
        if (!initFinish)
            return;
        switch (view.getId()) {
            case R.id.ll_address:
                mAddress.getDialog().show();
                iv_address.setSelected(true);
                break;
            case R.id.ll_hospital:
                if (TextUtils.isEmpty(mAddress.getSelect())) {
                    ToastUtil.showToast(mContext, "请先选择地区");
                    iv_address.setSelected(true);
                    mAddress.getDialog().show();
                    break;
                }
                mHospital.getDialog().show();
                iv_hospital.setSelected(true);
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

    private void getData() {

        HashMap<String, String> map = new HashMap<>();
        // The access token defaults to "" when none is stored.
        map.put("accesstoken", UserPrefs.getString(mContext, "user_accesstoken", ""));
        HttpRequest.request(HosListFeed.class, mContext, HttpRequest.getUrl("api/v1/doctor/zhuanchang"), map, "", true, new FeedCallback(this));
    }

    boolean initFinish = false;

    /**
     * With null data nothing is filled and no dialog is created. A repeated region name is listed
     * twice but keeps only the last child list in hashMap. Each dialog gets the title string
     * current at this moment, so a later setTitle does not change it. The hospital list is not
     * filled here.
     */
    final void initDialog(HosListFeed feed) {
        if (feed.getData() != null) {
            if (CommonUtils.isNotEmpty(feed.getData().getLocation())) {
                for (LocationBean bean : feed.getData().getLocation()) {
                    mAddress.getList().add(bean.getName());
                    hashMap.put(bean.getName(), bean.getChilds());
                }
            }
            if (CommonUtils.isNotEmpty(feed.getData().getZhuanchang())) {
                for (ZhuanchangBean bean : feed.getData().getZhuanchang()) {
                    mAccomplished.getList().add(bean.getName());

                }
            }
            mAddress.setDialog(new AddressDialog(this, mContext, mAddress.getTitle(), mAddress.getList(), true));
            mHospital.setDialog(new HospitalDialog(this, mContext, mHospital.getTitle(), mHospital.getList(), true));
            mAccomplished.setDialog(new AccomplishedDialog(this, mContext, mAccomplished.getTitle(), mAccomplished.getList(), true));
            mOther.setDialog(new OtherDialog(this, mContext, mOther.getTitle(), mOther.getList(), true));
        }


    }

    /**
     * An empty argument keeps the existing title; only the beans change, and the tab texts change
     * later in clearSelect.
     */
    public void setTitle(String addressTitle, String hospitalTitle, String accomplishedTitle) {
        if(!TextUtils.isEmpty(addressTitle)){
            mAddress.setTitle(addressTitle);
        }
        if(!TextUtils.isEmpty(hospitalTitle)){
            mHospital.setTitle(hospitalTitle);
        }
        if(!TextUtils.isEmpty(accomplishedTitle)){
            mAccomplished.setTitle(accomplishedTitle);
        }

    }


    /**
     * Resets every selection to "" and shows each tab's title in its text view.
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

    public void showOtherTab(String otherTitle, List<String> list) {
        mOther.setTitle(otherTitle);
        // A null or empty list keeps the previous options, while the title is set regardless.
        if(CommonUtils.isNotEmpty(list)){
            mOther.getList().clear();
            mOther.getList().addAll(list);
        }

        view_ohter.setVisibility(VISIBLE);
        ll_other.setVisibility(VISIBLE);
    }

    /**
     * Hides the tab without clearing its selection, so getOther still returns it.
     */
    public void hideOtherTab() {

        view_ohter.setVisibility(GONE);
        ll_other.setVisibility(GONE);
    }

    public interface Callback {

        public void onDone();
    }

    /**
     * Only one callback is kept; each setCallBack replaces the previous one.
     */
    Callback callBack;

    public void setCallBack(Callback callbackt) {
        this.callBack = callbackt;
    }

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
}
