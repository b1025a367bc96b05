/*
 * Shows a horizontal strip of recommended doctors that stays hidden until setDoctorsData receives
 * a non-empty list. setDoctorsData styles the strip by type (0, 1 or 2) and fills a RecyclerView
 * whose item taps open the doctor detail screen. For types 0 and 2 it also adds an over-scroll
 * listener that slides the ll_more_h panel in from the right as the list is pulled left past its
 * end. Tapping the arrow, or pulling far enough and releasing, calls jump, which picks the list
 * screen from the same type.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.ui.activity.advisory.DoctorExpertListActivity;
import cn.velrenex.ui.activity.advisory.HospitalDoctorListActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DoctorsListView extends FrameLayout {
    private Context mContext;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_arrow_right)
    SimpleDraweeView iv_arrow_right;
    @Bind(R.id.rv_doctors)
    RecyclerView rv_doctors;
    @Bind(R.id.ll_more_h)
    LinearLayout ll_more_h;
    @Bind(R.id.iv_look_more)
    ImageView iv_look_more;
    @Bind(R.id.tv_look_more)
    TextView tv_look_more;
    /**
     * Width of ll_more_h in pixels, taken at its first pre-draw after setDoctorsData; while it is
     * 0, over-scroll updates are ignored.
     */
    private int mLlMoreX = 0;
    /**
     * Set on a dragging update whose pull reached the threshold and read on the next update, so a
     * release right after such a drag triggers jump.
     */
    private boolean canJump = false;

    public DoctorsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public DoctorsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Attaches the layout to this view and binds the annotated fields; the strip starts GONE
        // so an empty list leaves nothing on screen.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_doctors_list, this, true);
        ButterKnife.bind(this, root);
        ll_root.setVisibility(GONE);
        rv_doctors.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_doctors.setHasFixedSize(true);
    }

    /**
     * Preconditions: a non-empty descColor, and itemDescColor whenever type is 1, must be strings
     * Color.parseColor accepts. A type outside 0 to 2 keeps the layout's colours, gets no
     * over-scroll and makes jump do nothing.
     */
    public void setDoctorsData(final List<NewDoctorBean> doctors, final int type, String descColor, final String itemDescColor, String arrowImage, final String
            goodAtId,
                               final List<String> yibBrandSids,
                               final List<String> yibDeptSids) {
        // An empty list returns before any view changes, so the strip keeps whatever state it
        // already had.
        if (AppUtil.isEmpty(doctors)) {
            return;
        }
        ll_root.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(arrowImage)) {
            ImageLoader.loadImageRes(iv_arrow_right, R.drawable.icon_arrow_right_gray);
        } else {
            ImageLoader.loadImage(iv_arrow_right, arrowImage);
        }
        // getWidth is 0 until layout, so the width is read at pre-draw. The listener removes
        // itself so it runs once, then shifts the panel right by its full width to start
        // off-screen: a width of 120 px gives translationX 120.
        ViewTreeObserver vto = ll_more_h.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ll_more_h.getViewTreeObserver().removeOnPreDrawListener(this);
                mLlMoreX = ll_more_h.getWidth();
                ll_more_h.setTranslationX(ll_more_h.getWidth());
                return true;
            }
        });
        // The arrow opens the same target as a completed pull; it is made visible here only for
        // type 1.
        iv_arrow_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(type, goodAtId, yibBrandSids, yibDeptSids);
            }
        });
        switch (type) {
            case 0:
                ll_root.setBackgroundColor(mContext.getResources().getColor(R.color.color_hospital_doctor_list_bg));
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_hospital_doctor_list_title));
                break;
            case 1:
                ll_root.setBackgroundResource(R.drawable.white_solid_radius5);
                if (TextUtils.isEmpty(descColor)) {
                    tv_title.setTextColor(mContext.getResources().getColor(R.color.pink2));
                } else {
                    tv_title.setTextColor(Color.parseColor(descColor));
                }
                iv_arrow_right.setVisibility(VISIBLE);
                break;
            case 2:
                ll_root.setBackgroundColor(mContext.getResources().getColor(R.color.topic_line));
                tv_title.setTextColor(mContext.getResources().getColor(R.color.topic_detail_reply_floor));
                break;
        }
        // Created with an empty list and filled by setNewData below; the closures capture type,
        // itemDescColor and the other final parameters.
        BaseQuickAdapter doctorAdapter = new BaseQuickAdapter<NewDoctorBean, BaseViewHolder>(R.layout.item_doctor_recommend, new ArrayList<NewDoctorBean>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, NewDoctorBean item) {
                if (type == 1) {
                    // Type 1 gives each card a rounded background tinted with itemDescColor; the
                    // cast expects a shape drawable, and tinting is skipped if there is no
                    // background.
                    baseViewHolder.setBackgroundRes(R.id.ll_doctor_item_root, R.drawable.white_solid_radius5_doctor);
                    GradientDrawable gd = (GradientDrawable) baseViewHolder.getView(R.id.ll_doctor_item_root).getBackground();
                    if (gd != null) {
                        gd.setColor(Color.parseColor(itemDescColor));
                    }
                }
                // v_left is hidden only at layout position 0, so only the first card differs.
                baseViewHolder.setGone(R.id.v_left, baseViewHolder.getLayoutPosition() == 0);
                baseViewHolder.setText(R.id.tv_doctor_name, item.doct_name);
                baseViewHolder.setText(R.id.tv_doctor_zhicheng, item.doct_pro);
                baseViewHolder.setText(R.id.tv_doctor_hospital, item.doct_hospital);
                baseViewHolder.setText(R.id.tv_doctor_good, "擅长：" + item.doct_info);
                ImageLoader.loadImage((SimpleDraweeView) baseViewHolder.getView(R.id.iv_avatar), item.doct_img);
            }
        };
        doctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Checks the index against the adapter's current data before reading the clicked
                // doctor; a null entry does nothing.
                if (AppUtil.isNotEmpty(baseQuickAdapter.getData()) && i < baseQuickAdapter.getData().size()) {
                    NewDoctorBean doctor = (NewDoctorBean) baseQuickAdapter.getData().get(i);
                    if (doctor != null) {
                        Intent intent = new Intent(mContext, YiShengXiangQingActivity.class);
                        intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, doctor.doct_id);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        doctorAdapter.setNewData(doctors);
        rv_doctors.setAdapter(doctorAdapter);
        if (type == 0 || type == 2) {
            // 1: horizontal over-scroll
            OverScrollDecoratorHelper.setUpOverScroll(rv_doctors, 1).setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                @Override
                public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                    // Positive offsets come from pulling at the start side and are ignored, as is
                    // any update before mLlMoreX is known.
                    if(offset > 0 || mLlMoreX <= 0)
                        return;

                    // Moves the panel in by the pull distance: width 120 and offset -50 give
                    // translationX 70, so 50 px of the panel show.
                    ViewCompat.setTranslationX(ll_more_h, mLlMoreX + offset);
                    //offset 右拉是正值，左拉是负值
                    if (offset <= 0 && mLlMoreX > 0) {
                        // needHeight is the pull threshold in pixels. With a 270 px threshold, a
                        // 135 px pull gives ratio 0.5 and arrow rotation 90. A pull of 270 px or
                        // more gives rotation 0 and the release prompt.
                        int needHeight = AppUtil.dp2px(mContext, DimenUtil.x90.getValue());
                        float canPullDistance = -offset;

                        float currentPullDistance = canPullDistance / needHeight;
                        float drawRotate = 1 - currentPullDistance;
                        iv_look_more.setRotation((Math.max(0, 180 * (drawRotate))));
                        tv_look_more.setText(currentPullDistance >= 1 ? "释放查看更多" : "左滑查看更多");
                        // state 3: bouncing back after release, state 2: dragging from the end side
                        if (canJump && state == 3) {
                            jump(type, goodAtId, yibBrandSids, yibDeptSids);
                        }
                        canJump = canPullDistance >= needHeight && state == 2;

                    }


                }
            });
        }
    }

    /**
     * Types 0 and 1 open the expert list filtered by goodAtId and the joined sid lists. Type 2
     * opens the hospital doctor list, passing goodAtId as hospital_id.
     */
    private void jump(int type, String goodAtId, List<String> yibBrandSids, List<String> yibDeptSids) {
        switch (type) {
            case 0:
            case 1:
                Intent doctor = new Intent(mContext, DoctorExpertListActivity.class);
                doctor.putExtra(DoctorExpertListActivity.EXTRA_GOOD_AT_ID, goodAtId);
                doctor.putExtra(DoctorExpertListActivity.EXTRA_OPTIONAL, "");
                if (AppUtil.isNotEmpty(yibBrandSids)) {
                    // Joins the sids with commas and no trailing comma, so a, b, c gives a,b,c;
                    // when isNotEmpty is false the extra is left out, and department sids below
                    // follow the same rule.
                    StringBuilder yibBrandSids2 = new StringBuilder();
                    for (int j = 0; j < yibBrandSids.size(); j++) {
                        yibBrandSids2.append(yibBrandSids.get(j));
                        if (j != yibBrandSids.size() - 1) {
                            yibBrandSids2.append(",");
                        }
                    }
                    doctor.putExtra(DoctorExpertListActivity.EXTRA_BRAND_SIDS, yibBrandSids2.toString());
                }
                if (AppUtil.isNotEmpty(yibDeptSids)) {
                    StringBuilder yibDeptSids2 = new StringBuilder();
                    for (int j = 0; j < yibDeptSids.size(); j++) {
                        yibDeptSids2.append(yibDeptSids.get(j));
                        if (j != yibDeptSids.size() - 1) {
                            yibDeptSids2.append(",");
                        }
                    }
                    doctor.putExtra(DoctorExpertListActivity.EXTRA_DEPT_SIDS, yibDeptSids2.toString());
                }
                mContext.startActivity(doctor);
                break;
            case 2:
                Intent doctor2 = new Intent(mContext, HospitalDoctorListActivity.class);
                doctor2.putExtra("hospital_id", goodAtId);
                mContext.startActivity(doctor2);
                break;
        }
    }

}
