/*
 * Shows a cycle bar of four segments keyed "menst", "safe1", "ovulate" and "safe2" with an alert
 * text, driven by the CycleTip that MenstrualCycleUtil returns for the context. The constructors
 * chain to init, which caches every child view and then runs notifyView; notifyView can be called
 * again later to refresh. It dispatches on the tip's type to menstNotify, a fixed arrangement, or
 * to normalNotify, which picks the active segment from the tip's state and scales it by current
 * over total. Tapping the alert row opens HyCalendarActivity.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.model.CycleTip;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.layout.ShapeLinearLayout;

public class MenstPeriodView extends LinearLayout {

    /**
     * Bars whose widths normalNotify sets; the *_end views are shown for the segments that are not
     * active, and spll_safe_view2full replaces spll_safe_view2 when the last segment is full.
     */
    private ShapeLinearLayout spll_menst_view;
    private ShapeLinearLayout spll_safe_view1;
    private ShapeLinearLayout spll_ovulate_view;
    private ShapeLinearLayout spll_safe_view2;
    private ShapeLinearLayout spll_safe_view2full;
    private ShapeLinearLayout spll_menst_view_end;
    private ShapeLinearLayout spll_safe_view1_end;
    private ShapeLinearLayout spll_ovulate_view_end;
    private ShapeLinearLayout spll_safe_view2_end;
    private FrameLayout fl_menst;
    private FrameLayout fl_safe1;
    private FrameLayout fl_ovulate;
    private FrameLayout fl_safe2;
    private LinearLayout ll_menst;
    private TextView tv_menst_alert;

    /**
     * Full width of one segment in pixels. Field initializers run right after the superclass
     * constructor, so getResources works here and the value exists before init calls notifyView.
     */
    private int length = getResources().getDimensionPixelSize(R.dimen.x140);

    private Context mContext;

    public MenstPeriodView(Context context) {
        this(context,null);
    }

    public MenstPeriodView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MenstPeriodView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        mContext = context;
        init();
    }



    /**
     * Inflates with attachToRoot true, so v is this view itself; notifyView stays last because it
     * uses every field assigned above.
     */
    private void init(){
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_menst_period,this,true);
        ll_menst = (LinearLayout) v.findViewById(R.id.ll_menst);
        ll_menst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, HyCalendarActivity.class);
                mContext.startActivity(i);
            }
        });
        tv_menst_alert = (TextView) v.findViewById(R.id.tv_menst_alert);
        spll_menst_view = (ShapeLinearLayout) v.findViewById(R.id.spll_menst_view);
        spll_safe_view1 = (ShapeLinearLayout) v.findViewById(R.id.spll_safe_view1);
        spll_ovulate_view = (ShapeLinearLayout) v.findViewById(R.id.spll_ovulate_view);
        spll_safe_view2 = (ShapeLinearLayout) v.findViewById(R.id.spll_safe_view2);
        spll_safe_view2full = (ShapeLinearLayout) v.findViewById(R.id.spll_safe_view2full);
        spll_menst_view_end = (ShapeLinearLayout) v.findViewById(R.id.spll_menst_view_end);
        spll_safe_view1_end = (ShapeLinearLayout) v.findViewById(R.id.spll_safe_view1_end);
        spll_ovulate_view_end = (ShapeLinearLayout) v.findViewById(R.id.spll_ovulate_view_end);
        spll_safe_view2_end = (ShapeLinearLayout) v.findViewById(R.id.spll_safe_view2_end);
        fl_menst = (FrameLayout) v.findViewById(R.id.fl_menst);
        fl_safe1 = (FrameLayout) v.findViewById(R.id.fl_safe1);
        fl_ovulate = (FrameLayout) v.findViewById(R.id.fl_ovulate);
        fl_safe2 = (FrameLayout) v.findViewById(R.id.fl_safe2);
        notifyView();
    }

    /**
     * A null tip, or a type other than "menst" or "normal", changes nothing, so the view keeps
     * what it showed before, including the layout's own visibility for ll_menst.
     */
    public void notifyView(){
        CycleTip cycleTip = MenstrualCycleUtil.getCycleTip(mContext);
        if (cycleTip != null){
            if ("menst".equals(cycleTip.getType())){
                ll_menst.setVisibility(View.VISIBLE);
                tv_menst_alert.setText(cycleTip.getText());
                menstNotify();
            } else if ("normal".equals(cycleTip.getType())){
                ll_menst.setVisibility(View.VISIBLE);
                tv_menst_alert.setText(cycleTip.getText());
                normalNotify(cycleTip);
            }
        }
    }

    /**
     * Fixed arrangement for the "menst" type: only the first container shows, its bar and end
     * marker are hidden, and the other segments show their end markers. Widths are not touched.
     */
    private void menstNotify(){
        spll_menst_view_end.setVisibility(GONE);
        spll_safe_view1_end.setVisibility(VISIBLE);
        spll_ovulate_view_end.setVisibility(VISIBLE);
        spll_safe_view2_end.setVisibility(VISIBLE);
        fl_menst.setVisibility(VISIBLE);
        fl_safe1.setVisibility(GONE);
        fl_ovulate.setVisibility(GONE);
        fl_safe2.setVisibility(GONE);
        spll_menst_view.setVisibility(GONE);
    }

    /**
     * Resets to a baseline on every call, with all containers and end markers hidden and all five
     * bars at full length, so nothing from an earlier call leaks. Then the branch matching the
     * tip's state shows its container and the other three end markers and narrows its own bar; an
     * unknown state leaves everything hidden.
     */
    private void normalNotify(CycleTip cycleTip){
        if (cycleTip == null)return;
        fl_menst.setVisibility(GONE);
        fl_safe1.setVisibility(GONE);
        fl_ovulate.setVisibility(GONE);
        fl_safe2.setVisibility(GONE);
        spll_menst_view_end.setVisibility(GONE);
        spll_safe_view1_end.setVisibility(GONE);
        spll_ovulate_view_end.setVisibility(GONE);
        spll_safe_view2_end.setVisibility(GONE);
        FrameLayout.LayoutParams menstLP = (FrameLayout.LayoutParams) spll_menst_view.getLayoutParams();
        FrameLayout.LayoutParams safe1LP = (FrameLayout.LayoutParams) spll_safe_view1.getLayoutParams();
        FrameLayout.LayoutParams ovuLP = (FrameLayout.LayoutParams) spll_ovulate_view.getLayoutParams();
        FrameLayout.LayoutParams safe2LP = (FrameLayout.LayoutParams) spll_safe_view2.getLayoutParams();
        FrameLayout.LayoutParams safe2FullLP = (FrameLayout.LayoutParams) spll_safe_view2full.getLayoutParams();
        menstLP.width = length;
        safe1LP.width = length;
        ovuLP.width = length;
        safe2LP.width = length;
        safe2FullLP.width = length;
        spll_menst_view.setLayoutParams(menstLP);
        spll_safe_view1.setLayoutParams(safe1LP);
        spll_ovulate_view.setLayoutParams(ovuLP);
        spll_safe_view2.setLayoutParams(safe2LP);
        spll_safe_view2full.setLayoutParams(safe2FullLP);
        if ("menst".equals(cycleTip.getState())){
            fl_menst.setVisibility(VISIBLE);
            spll_safe_view1_end.setVisibility(VISIBLE);
            spll_ovulate_view_end.setVisibility(VISIBLE);
            spll_safe_view2_end.setVisibility(VISIBLE);
            // Skips scaling for a negative current or a total of zero or less, which also prevents
            // division by zero; the bar then keeps the full length.
            if (cycleTip.getCurrent() >= 0 && cycleTip.getTotal() > 0){
                // Integer division truncates: with length 280, current 3 and total 7 the width is
                // 120; with current 1 and total 30 it is 9, which the check below raises to the
                // x20 size.
                int wi = cycleTip.getCurrent() * length / cycleTip.getTotal();
                if (wi < (getResources().getDimensionPixelSize(R.dimen.x20))){
                    menstLP.width = getResources().getDimensionPixelSize(R.dimen.x20);
                }else{
                    menstLP.width = wi;
                }

            }
            spll_menst_view.setLayoutParams(menstLP);
        } else if ("safe1".equals(cycleTip.getState())){
            fl_safe1.setVisibility(VISIBLE);
            spll_menst_view_end.setVisibility(VISIBLE);
            spll_ovulate_view_end.setVisibility(VISIBLE);
            spll_safe_view2_end.setVisibility(VISIBLE);
            if (cycleTip.getCurrent() >= 0 && cycleTip.getTotal() > 0){
                // No minimum here, so current 0 gives width 0.
                safe1LP.width = (length * cycleTip.getCurrent()) / cycleTip.getTotal();
            }
            spll_safe_view1.setLayoutParams(safe1LP);
        } else  if ("ovulate".equals(cycleTip.getState())){
            fl_ovulate.setVisibility(VISIBLE);
            spll_menst_view_end.setVisibility(VISIBLE);
            spll_safe_view1_end.setVisibility(VISIBLE);
            spll_safe_view2_end.setVisibility(VISIBLE);
            if (cycleTip.getCurrent() >= 0 && cycleTip.getTotal() > 0){
                ovuLP.width = (length * cycleTip.getCurrent()) / cycleTip.getTotal();
            }
            spll_ovulate_view.setLayoutParams(ovuLP);
        } else if ("safe2".equals(cycleTip.getState())){
            fl_safe2.setVisibility(VISIBLE);
            spll_menst_view_end.setVisibility(VISIBLE);
            spll_safe_view1_end.setVisibility(VISIBLE);
            spll_ovulate_view_end.setVisibility(VISIBLE);
            spll_safe_view2.setVisibility(VISIBLE);
            spll_safe_view2full.setVisibility(GONE);
            if (cycleTip.getCurrent() >= 0 && cycleTip.getTotal() > 0){
                // Keeps the remaining gap length - wi at least the x20 size: if x20 were 40,
                // length 280, current 9 and total 10 give wi 252 and a gap of 28, so the width
                // becomes 240. Current equal to total makes wi equal length and swaps in the full
                // variant; a current above total makes wi larger than length, giving the clamped
                // width without the full variant.
                int wi = (length * cycleTip.getCurrent()) / cycleTip.getTotal();
                if (length - wi < (getResources().getDimensionPixelSize(R.dimen.x20))){
                    safe2LP.width = length - getResources().getDimensionPixelSize(R.dimen.x20);
                }else{
                    safe2LP.width = wi;
                }
                if (length == wi){
                    safe2FullLP.width = wi;
                    spll_safe_view2.setVisibility(GONE);
                    spll_safe_view2full.setVisibility(VISIBLE);
                }
            }
            // Applied even when the guard failed, leaving both bars at the full length set above.
            spll_safe_view2.setLayoutParams(safe2LP);
            spll_safe_view2full.setLayoutParams(safe2FullLP);
        }
    }

}
