/*
 * Gives rows supplied by subclasses through getRowView a one-time entrance animation as the list
 * scrolls down. The tracking state and sizes used here are fields of AnimBaseAdapter.
 */
package cn.velrenex.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

@SuppressLint("NewApi")
public abstract class AnimListAdapter extends AnimBaseAdapter {

	private static final String TRANSLATION_Y = "translationY";

	public AnimListAdapter(Context pContext,List<? extends Object> list) {
		super(pContext, list);
	}

	@Override
	protected void defineInterpolator() {
		interpolator = new DecelerateInterpolator();
	}

	@Override
	protected View getAnimatedView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity, or this cast throws.
		View currentFocus = ((Activity)context).getCurrentFocus();
		if(currentFocus!=null){
			currentFocus.clearFocus();
		}
		v = getRowView(position, convertView, parent);

		// 每个位置只在首次向下滚动到时播放一次进入动画
		if(position>2 && v!=null && !positionsMapper.get(position) && position>previousPostition){
			previousPostition=position;
			// The row starts half the height lower and slides up over 500ms with the decelerate
			// interpolator. The first three positions never animate. A position below the last
			// animated one is skipped, so after row 9 animates, row 6 does not.
			v.setTranslationY(height/2);
			v.setPivotX(width/2);
			v.setPivotY(height/2);
			v.animate().rotation(0f).translationX(0).translationY(0).setDuration(500).alpha(1).setInterpolator(interpolator).start();
			positionsMapper.put(position, true);
		}

		return v;
	}

	protected abstract View getRowView(int position, View convertView, ViewGroup parent);
}
