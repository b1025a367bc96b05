/*
 * When the doctor bar's slide-in animation ends, makes placeholderView visible again, undoing what
 * DoctorSlideOutListener hid.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 医生信息栏滑回来后，把让出的占位再放回去
 */
class DoctorSlideInListener extends AnimatorListenerAdapter {
    private final AdvisoryQuesActivity activity;

    DoctorSlideInListener(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.placeholderView.setVisibility(View.VISIBLE);
    }
}
