/*
 * When the doctor bar's slide-out animation ends, sets placeholderView to GONE so it takes no
 * layout space; DoctorSlideInListener restores it.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 医生信息栏滑上去后占位保持收起，列表用满让出的地方
 */
class DoctorSlideOutListener extends AnimatorListenerAdapter {
    private final AdvisoryQuesActivity activity;

    DoctorSlideOutListener(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.placeholderView.setVisibility(View.GONE);
    }
}
