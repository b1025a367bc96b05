/*
 * Shows one clinic's detail page. It reads a hospital id from the extras, requests the detail feed
 * for that id, and fills the banner, name, level, address, intro and tags from the response. Each
 * of the four optional lists is filled, or hidden when it comes back empty. The phone and
 * add-to-group dialogs are only created once a response with info has arrived, so clicking those
 * views earlier does nothing. Scrolling fades in the title bar across the banner's measured
 * height. Requests carry TAG, are cancelled in onStop and are reissued in onRestart while
 * detailPending is still set. Banner autoplay follows onResume and onPause.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.HospitalDetailBean;
import cn.velrenex.feed.HospitalDetailNewFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.dialog.GroupAddNewDialog;
import cn.velrenex.view.dialog.IphoneDialog;
import cn.velrenex.view.edittext.ExpandLongTextView;
import cn.velrenex.view.layout.DoctorTagListView;
import cn.velrenex.view.layout.DoctorsListView;
import cn.velrenex.view.layout.HospitalPartListView;
import cn.velrenex.view.scrollview.SmoothScrollView;
import cn.velrenex.widget.viewpager.FrescoImageLoader;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 作用: 诊室详情
 */

public class ClinicDetailActivity extends BaseSwipeBackActivity {

    /**
     * Also used as the request tag, so that onStop can cancel exactly this screen's requests.
     */
    public static final String TAG = "ClinicDetailActivity";

    /**
     * Both dialogs stay null until a successful detail response with info creates them, and the
     * click handler checks for that.
     */
    private IphoneDialog phoneDialog;
    private GroupAddNewDialog groupAddDialog;

    //头部
    @Bind(R.id.sv_main)
    SmoothScrollView sv_main;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.v_title_bg)
    View v_title_bg;
    @Bind(R.id.tv_title_top)
    TextView tv_title_top;

    //banner
    @Bind(R.id.banner)
    Banner banner;

    //标题部分
    @Bind(R.id.tv_name)
    TextView tv_name;//医院名
    @Bind(R.id.tv_level)
    TextView tv_level;//医院等级
    @Bind(R.id.tv_address)
    TextView tv_address;//医院地址
    @Bind(R.id.iv_phone)
    ImageView iv_phone;

    //诊室简介
    @Bind(R.id.tv_hospital_info)
    ExpandLongTextView tv_hospital_info;

    //诊室标签
    @Bind(R.id.dtl_tag)
    DoctorTagListView dtl_tag;

    //诊室话题
    @Bind(R.id.lv_hospital_topic)
    HospitalPartListView lv_hospital_topic;

    //相关服务
    @Bind(R.id.lv_hospital_services)
    HospitalPartListView lv_hospital_services;

    //诊室专家
    @Bind(R.id.lv_hospital_experts)
    DoctorsListView lv_hospital_experts;

    //相关文章
    @Bind(R.id.lv_hospital_article)
    HospitalPartListView lv_hospital_article;

    public static final String HOSPITAL_ID_KEY = "hospital_id";

    /**
     * Zero until the banner's first layout pass; the scroll fade uses it as the distance over
     * which the title goes from transparent to opaque.
     */
    private int bannerHeight;

    /**
     * Falls back to the empty string when the extra is absent, and the request URL is then built
     * with an empty id.
     */
    private String hospitalId = "";

    /**
     * Null until a response arrives. It is replaced by an empty bean when the response carries no
     * info, so the list sections can still read it.
     */
    private HospitalBean hospitalInfo; //诊室信息

    /**
     * True while a detail request is in flight. A request cancelled in onStop never calls back,
     * so this stays true and onRestart loads again.
     */
    private boolean detailPending;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_clinic_detail;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected void readExtras(Bundle extras) {
        // The default keeps hospitalId non-null even when the extra is missing.
        hospitalId = extras.getString(HOSPITAL_ID_KEY, "");
    }

    @Override
    protected void initView() {

        //头部
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener unregisters itself on its first call, so the height is captured
                // once and later layouts do not overwrite it.
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight = banner.getHeight();
            }
        });

        sv_main.setOnScrollChangeListener(new SmoothScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollY, int oldScrollY) {
                //计算头部透明渐变
                if (bannerHeight > 0 && scrollY <= bannerHeight) {
                    float alpah = 0;
                    if (scrollY > 0 && bannerHeight > 0) {
                        alpah = (float) scrollY / bannerHeight;
                    }
                    v_title_bg.setAlpha(alpah);
                    tv_title_top.setAlpha(alpah);
                } else if (scrollY > bannerHeight) {
                    v_title_bg.setAlpha(1);
                    tv_title_top.setAlpha(1);
                }
            }
        });


        // The load starts here, and a view event carrying the hospital id is logged straight
        // after, without waiting for the response.
        loadHospitalDetail();

        StatisticsUtil.logEvent(context, "hospital_detail", "view", hospitalId, "hospital", "", "clinic");

    }

    @OnClick({R.id.iv_left, R.id.iv_phone, R.id.tv_hospital_info, R.id.iv_add_new})
    public void onViewClick(View view) {
        // A single handler serves all four clickable views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;

            case R.id.tv_hospital_info:
                Bundle bundle = new Bundle();
                // Passes whatever hospitalInfo holds at click time, which is null if the detail
                // has not loaded yet.
                bundle.putParcelable("hospital_info", hospitalInfo);
                openActivity(HospitalReferralActivity.class, bundle);
                break;

            case R.id.iv_add_new:
                // The login check runs before the null check, so a logged-out user stops here even
                // when the dialog already exists.
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) {
                    return;
                }
                // Null until the detail response creates the dialog, so taps before that are
                // ignored.
                if (groupAddDialog == null) {
                    return;
                }
                groupAddDialog.show();
                break;

            case R.id.iv_phone:
                if (phoneDialog == null) {
                    return;
                }
                phoneDialog.show();
                break;
        }
    }

    /**
     * 获取医院详情
     */
    private void loadHospitalDetail() {

        // When offline, no request is sent and detailPending is left unchanged; the retry button
        // on the no-network view calls this method again.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNoNetworkView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadHospitalDetail();
                }
            });
            return;
        }

        showLoading();
        // Set before sending, so that if onStop cancels the request, the flag is still true and
        // onRestart will load again.
        detailPending = true;

        // The endpoint is the hospital path joined with the id.
        String url = ApiEndpoints.buildApiUrl("/hospital/", hospitalId);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        // Tagging with TAG lets RequestManager.cancel(activity, TAG) in onStop drop this request.
        RequestManager.get(HospitalDetailNewFeed.class, url, params, TAG,
                new ResponseListener(activity) {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // Each callback clears the pending flag and the loading state first,
                        // whatever the outcome.
                        detailPending = false;
                        hideLoading();
                        final HospitalDetailNewFeed f = (HospitalDetailNewFeed) response;
                        // A null feed or null data only hides the loading state; every view keeps
                        // whatever it showed before.
                        if (f == null || f.data == null) {
                            return;
                        }
                        HospitalDetailBean data = f.data;
                        if (data.info != null) {
                            hospitalInfo = data.info;

                            // The dialog is rebuilt from the fresh info on every successful load,
                            // replacing any earlier one.
                            groupAddDialog = GroupAddNewDialog.create(context, "57e0f0f273393b6587fcfaec", hospitalInfo);
                            //头部
                            if (!TextUtils.isEmpty(data.info.getHospital_img())
                                    && data.info.getHospital_img().contains(ImageUtil.IMAGE_HOST_PREFIX)) {
                                data.info.setHospital_img(
                                        data.info.getHospital_img().replace(ImageUtil.IMAGE_HOST_PREFIX, ""));
                            }

                            if (!TextUtils.isEmpty(data.info.getDetail_imgs())) {
                                // detail_imgs is a comma-separated list, so a.jpg,b.jpg becomes
                                // two banner pages.
                                String[] urls = data.info.getDetail_imgs().split(",");
                                if (banner != null && AppUtil.isNotEmpty(urls)) {
                                    banner.setBannerStyle(2);
                                    banner.setImageLoader(new FrescoImageLoader());
                                    banner.setImages(Arrays.asList(urls));
                                    banner.start();
                                    banner.setDelayTime(3000);
                                }
                            }

                            tv_name.setText(data.info.getHospital_name());
                            tv_title_top.setText(data.info.getHospital_name());
                            tv_level.setText(data.info.getHospital_level());

                            //诊室介绍
                            tv_hospital_info.setText(hospitalInfo.getHospital_info());
                            // The expand behaviour is only set up for a non-empty intro. It is
                            // measured against the full screen width and collapsed to three lines
                            // with an expand label.
                            if (!TextUtils.isEmpty(hospitalInfo.getHospital_info())) {
                                tv_hospital_info.initWidth(AppUtil.getScreenWidth(context));
                                //传入maxLine的值
                                tv_hospital_info.setMaxLines(3);
                                tv_hospital_info.setSpecialExpandText(hospitalInfo.getHospital_info(), "查看详情", "");
                            }

                            //诊室标签
                            if (AppUtil.isNotEmpty(hospitalInfo.getHospital_qualify().split(","))) {
                                dtl_tag.setUseInHospitalDetail(true);
                                dtl_tag.init(Arrays.asList(hospitalInfo.getHospital_qualify().split(",")));
                            } else {
                                dtl_tag.setVisibility(View.GONE);
                            }

                            //诊室地址
                            tv_address.setText("地址：" + data.info.getHospital_addr());

                            //打电话dialog
                            phoneDialog = new IphoneDialog(context, "拨打医院电话？",
                                    new IphoneDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                                    Uri.parse("tel:" + data.info.getHospital_mobile()));
                                            startActivity(intent);
                                            phoneDialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel() {
                                            phoneDialog.dismiss();
                                        }
                                    });
                        } else {
                            // An empty bean stands in when the response has no info, so the
                            // sections below can set the id and read the name without a null
                            // check.
                            hospitalInfo = new HospitalBean();
                        }

                        //诊室话题
                        if (AppUtil.isNotEmpty(data.topic_list)) {
                            // The topic list receives a bean whose id is forced to the id this
                            // screen was opened with.
                            hospitalInfo.setHospital_id(hospitalId);
                            lv_hospital_topic.initTopic(data.topic_list, hospitalInfo);
                        } else {
                            lv_hospital_topic.setVisibility(View.GONE);
                        }

                        //相关服务
                        if (AppUtil.isNotEmpty(data.service_list)) {
                            lv_hospital_services.initServices(data.service_list, hospitalInfo.getHospital_name());
                        } else {
                            lv_hospital_services.setVisibility(View.GONE);
                        }

                        //诊室专家
                        if (AppUtil.isNotEmpty(data.doctor_list)) {
                            lv_hospital_experts.setDoctorsData(data.doctor_list, 2, "", "", "", hospitalInfo.getHospital_name(), null, null);
                        } else {
                            lv_hospital_experts.setVisibility(View.GONE);
                        }

                        //相关文章
                        if (AppUtil.isNotEmpty(data.article_list)) {
                            lv_hospital_article.initArticle(data.article_list, hospitalInfo.getHospital_name());
                        } else {
                            lv_hospital_article.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public <T extends BaseFeed> boolean onFailure(T response, boolean isReLogined) {
                        // A failure response clears the pending state and shows an error view
                        // whose retry button reruns the whole load.
                        detailPending = false;
                        hideLoading();
                        showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadHospitalDetail();
                            }
                        });
                        return true;
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A transport error is handled the same way as a failure response, with
                        // the same retry path.
                        detailPending = false;
                        hideLoading();
                        showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadHospitalDetail();
                            }
                        });
                    }
                }
        );

    }

    @Override
    protected View getContentView() {
        // Supplies ll_main as the content view for the base activity.
        return ll_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session and the banner's autoplay both resume together with the screen.
        MobclickAgent.onResume(this);
        if (banner != null) {
            banner.startAutoPlay();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (banner != null) {
            // Autoplay stops while the screen is paused and restarts in onResume.
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any request still tagged with TAG when the screen is no longer visible.
        RequestManager.cancel(activity, TAG);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A reload happens only when the previous request never reached a callback; a finished
        // load is not repeated.
        if (detailPending) {
            loadHospitalDetail();
        }
    }


    /**
     * Left empty because isEventBusEnabled returns false for this screen.
     */
    @Override
    protected void onEventComming(HaoEvent event) {

    }


}
