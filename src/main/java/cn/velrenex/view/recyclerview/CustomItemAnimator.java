/*
 * Turns off change animations and lets RecyclerView keep the same ViewHolder for every updated
 * item, so changed rows are rebound in place instead of being cross-faded.
 */
package cn.velrenex.view.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * 列表项动画：内容变化时不做闪烁的淡入淡出
 */
public class CustomItemAnimator extends DefaultItemAnimator {

    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
