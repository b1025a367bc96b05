/*
 * Shows one doctor's header (avatar, name, title, hospital) above a two-page pager, and lets the
 * user open that doctor's profile, go on to the adviser goods screen, or use a toolbar menu to
 * chat or dial a hotline. initViews reads the doctor and category values that readExtras stores,
 * so readExtras must run first. Whichever pager page is selected becomes the scroll container that
 * sl_root consults, and an AdviserPayFinish event closes the screen.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.view.layout.ScrollableHelper;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.ui.fragment.advisory.AdviserDoctorInfoH5Fragment;
import cn.velrenex.ui.fragment.advisory.AdviserDoctorInfoListFragment;
import cn.velrenex.util.SobotChatHelper;
import cn.velrenex.view.dialog.LoadingDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AdviserDoctorTabActivity extends BaseTSwipActivity {

    public static final String categoryIdKey = "category_id";
    public static String categoryImgKey = "category_img";
    public static String categoryNameKey = "category_name";
    public static final String doctorInfoKey = "doctor_info";
    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.tv_hospital)
    TextView tv_hospital;
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    @Bind(R.id.sl_root)
    ScrollableLayout sl_root;
    private String categoryId = "";
    private String categoryImg = "";
    private String categoryName = "";
    private NewDoctorBean doctor;
    private LoadingDialog popupDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_doctor_info;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Missing extras fall back to empty strings, and a missing doctor to an empty
        // NewDoctorBean, so later code can read doctor's fields without a null check on doctor
        // itself.
        categoryId = bundle.getString(categoryIdKey, "");
        categoryImg = bundle.getString(categoryImgKey, "");
        categoryName = bundle.getString(categoryNameKey, "");
        doctor = bundle.getParcelable(doctorInfoKey);
        if (doctor == null) {
            doctor = new NewDoctorBean();
        }
    }

    @Override
    protected void initViews() {
        setTitleText("选择私人顾问");
        setRightIcon(R.drawable.ico_server);
        // The menu is built before the right icon's listener is set; showPopup still ignores taps
        // while popupDialog is null.
        initPopupMenu();
        setRightClickListener(v -> showPopup(v));
        ImageLoader.displayAvatar(iv_avatar, doctor.doct_avatar);
        tv_name.setText(doctor.doct_name);
        tv_position.setText(doctor.doct_pro);
        tv_hospital.setText(doctor.doct_hospital);
        // Fragment order must match the titles array below: index 0 is the page for doct_url,
        // index 1 the list for doct_id.
        List fragments = new ArrayList<>();
        fragments.add(AdviserDoctorInfoH5Fragment.newInstance(doctor.doct_url));
        fragments.add(AdviserDoctorInfoListFragment.newInstance(doctor.doct_id));
        UniversalVPAdapter.with(this).setTitles(new String []{"医生风采", "服务评价"})
                .setFragments(fragments).bind(vp_main, mt_title);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate the web page or the list.
        vp_main.setOffscreenPageLimit(2);
        // Both fragments are cast to ScrollableContainer, so each must implement it or this throws
        // ClassCastException; page 0 is registered first because the pager opens on it.
        sl_root.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Keeps sl_root pointed at the visible page's container, e.g. selecting tab 1
                // hands it the list fragment.
                sl_root.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)fragments.get(position));
            }
        });
    }

    private void showPopup(View v) {
        if (popupDialog != null) {
            popupDialog.show(v, true);
        }
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // The guard matters because switching on a null string throws NullPointerException; events
        // of any other type are ignored.
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        switch (event.getEventType()) {
            case "AdviserPayFinish":
                finish();
                break;
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @OnClick({R.id.tv_next, R.id.fl_docter})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_docter:
                // An empty doct_id, as in the placeholder doctor from readExtras, makes the
                // profile tap do nothing.
                if (!TextUtils.isEmpty(doctor.doct_id)) {
                    Intent intent = new Intent(context, YiShengJianJieActivity.class);
                    intent.putExtra(YiShengJianJieActivity.doctorInfoKey, doctor);
                    startActivity(intent);
                }
                break;
            case R.id.tv_next:
                // Unlike the profile tap this is not gated on doct_id, so the goods screen opens
                // with whatever doctor was received.
                Intent intent = new Intent(context, AdviserGoodsActivity.class);
                intent.putExtra(AdviserGoodsActivity.categoryIdKey, categoryId);
                intent.putExtra(AdviserGoodsActivity.doctorInfoKey, doctor);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化PopupMenu
     */
    public void initPopupMenu() {
        // Dismissing and dropping any earlier dialog keeps repeated calls from leaving an old menu
        // on screen.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        popupDialog = new LoadingDialog(context);
        popupDialog.setItemOnClickListener((item, position) -> onPopupItemClick(item, position));
        // Action order sets the positions handled in onPopupItemClick: chat is 0, phone is 1.
        popupDialog.addAction(new ActionItem(this, "在线咨询"));
        popupDialog.addAction(new ActionItem(this, "免费电话"));
    }

    /**
     * popUpMenu的点击事件
     */
    private void onPopupItemClick(ActionItem item, int position) {
        switch (position) {
            case 0:
                String title;
                // categoryName only decides the format; the title always ends with the doctor's
                // name, e.g. categoryName "Diet" and doct_name "Li" give "私人顾问-Li", while an empty
                // categoryName gives "Li".
                if (android.text.TextUtils.isEmpty(categoryName)) {
                    title = doctor.doct_name;
                } else {
                    title = "私人顾问-" + doctor.doct_name;
                }
                SobotChatHelper.startConsultWithGoods(context, title, categoryImg, categoryId);
                break;
            case 1:
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can measure time spent
        // on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
