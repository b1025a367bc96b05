// Stand-in for CircularReveal (io.codetail.animation.ViewAnimationUtils): on API 21 and later the
// library hands the reveal to the framework, as this does.
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimationUtils {
    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
