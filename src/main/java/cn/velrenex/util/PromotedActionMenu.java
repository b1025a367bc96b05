/*
 * Fans a set of text items out from a floating action button. init() stores the context and
 * container, addItem() inflates items into that container, and attachFab() makes the button toggle
 * between an expand and a collapse AnimatorSet. Item i of n travels itemOffset × (n − i) along Y
 * in portrait or along X in landscape, so the first added item goes farthest. init() must run
 * before addItem() or either animator method, since they use the context, item list and offset it
 * sets.
 */
package cn.velrenex.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velrenex.R;

import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

/**
 * 飞翔的 FAB
 */
public class PromotedActionMenu {
    Context context;
    ArrayList<View> items;
    FrameLayout container;
    /**
     * Whether the items are fanned out; flipped by the button click and cleared by collapse().
     */
    private boolean opened;
    FloatingActionButton fab;
    RecyclerView recyclerView;

    private static final int ITEM_DURATION = 200;
    /**
     * Pixel distance between neighbouring items, set once in init().
     */
    private int itemOffset;
    /**
     * Reused array with one slot per item; addItem() nulls it so the next animation allocates one
     * sized to the new item count.
     */
    ObjectAnimator animators[];
    /**
     * True from collapse() until a collapse animation ends or is cancelled; it keeps collapse()
     * from starting a second collapse while one is marked running.
     */
    private boolean closing = false;

    public void init(Context context, FrameLayout container) {
        this.context = context;
        items = new ArrayList<>();
        this.container = container;
        // getDimension returns pixels, and the extra 10 px leaves a gap so neighbouring items do
        // not touch.
        itemOffset = (int) context.getResources().getDimension(R.dimen.x70) + 10;
    }

    public FloatingActionButton attachFab(FloatingActionButton fab) {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both animation listeners make the button unclickable while they run, so toggling
                // on opened alone is enough here.
                if (opened) {
                    createCollapseAnimator().start();
                    opened = false;
                } else {
                    opened = true;
                    PromotedActionMenu.this.createExpandAnimator().start();
                }
            }
        });
        this.fab = fab;
        return fab;
    }

    public void addItem(String text, View.OnClickListener onClickListener) {
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.promoted_action_textview, container, false);
        if (!TextUtils.isEmpty(text)) {
            item.setText(text);
        }
        item.setOnClickListener(onClickListener);
        items.add(item);
        // The cached animators array no longer matches the item count, so it is dropped here and
        // rebuilt on the next expand or collapse.
        animators = null;
        container.addView(item);
    }

    public void setup(Context context, FrameLayout container) {
        init(context, container);
    }

    public FloatingActionButton bindButton(FloatingActionButton fab) {
        return attachFab(fab);
    }

    public void close() {
        collapse();
    }

    public boolean isClosing() {
        return closing;
    }

    /**
     * Starts the animation only when no collapse is marked running; closing is set afterwards in
     * either case and is cleared by the collapse listener.
     */
    public void collapse() {
        if (!closing) {
            createCollapseAnimator().start();
            opened = false;
        }
        closing = true;
    }

    public AnimatorSet createCollapseAnimator() {
        if (animators == null) {
            initAnimators();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < items.size(); i++) {
            // Fresh per-item animators are built on every call, because the item count and
            // orientation may have changed since the last one.
            animators[i] = createItemCollapseAnimator(items.get(i), i);
        }
        if (animators.length == 0) {
            animators = null;
        }
        animatorSet.playTogether(animators);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The button stays disabled for the whole animation so a click cannot start the
                // opposite animation halfway through.
                fab.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fab.setClickable(true);
                closing = false;
                // The container is hidden only after the items have slid back, which keeps the
                // collapse motion visible; expand makes it visible again before starting.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                fab.setClickable(true);
                closing = false;
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animatorSet;
    }

    public AnimatorSet createExpandAnimator() {
        if (animators == null) {
            initAnimators();
        }
        // The container must be visible before the items move, otherwise the expansion would not
        // be drawn.
        container.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < items.size(); i++) {
            animators[i] = createItemExpandAnimator(items.get(i), i);
        }
        if (animators.length == 0) {
            animators = null;
        }
        animatorSet.playTogether(animators);

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

                fab.setClickable(false);
                // showItems runs at animation start because each item was set GONE by its own
                // collapse animator.
                showItems();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fab.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                fab.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animatorSet;
    }

    private void initAnimators() {
        animators = new ObjectAnimator[items.size()];
    }

    private ObjectAnimator createItemCollapseAnimator(final View item, int position) {
        final AnticipateInterpolator interpolator = new AnticipateInterpolator();
        ObjectAnimator animator;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: with three items and itemOffset 80, item 0 starts at −240, item 1 at −160
            // and item 2 at −80. They return to 0 over 600, 400 and 200 ms, so farther items take
            // longer.
            animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, -itemOffset * (items.size() - position),
                    0);
            animator.setRepeatCount(0);
            animator.setDuration(ITEM_DURATION * (items.size() - position));
            animator.setInterpolator(interpolator);
        } else {
            animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, -itemOffset * (items.size() - position),
                    0);
            animator.setRepeatCount(0);
            animator.setDuration(ITEM_DURATION * (items.size() - position));
            animator.setInterpolator(interpolator);
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each item hides itself when its own slide finishes, so items vanish one by one
                // as they reach the button.
                item.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                item.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animator;
    }

    private ObjectAnimator createItemExpandAnimator(final View item, int position) {
        final OvershootInterpolator interpolator = new OvershootInterpolator();
        ObjectAnimator animator;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Expansion mirrors collapse, from 0 to −itemOffset × (n − position), and the
            // overshoot interpolator goes slightly past the end point before settling.
            animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, 0,
                    -itemOffset * (items.size() - position));
            animator.setRepeatCount(0);
            animator.setDuration(ITEM_DURATION * (items.size() - position));
            animator.setInterpolator(interpolator);
        } else {
            animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, 0,
                    -itemOffset * (items.size() - position));
            animator.setRepeatCount(0);
            animator.setDuration(ITEM_DURATION * (items.size() - position));
            animator.setInterpolator(interpolator);
        }

        return animator;
    }

    private void hideItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVisibility(View.GONE);
        }
    }

    private void showItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVisibility(View.VISIBLE);
        }
    }
}
