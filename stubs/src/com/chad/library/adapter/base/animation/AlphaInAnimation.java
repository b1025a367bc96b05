// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the default item animation (fade in).
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaInAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // Always starts at alpha 0; the library also lets a start alpha be given.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
