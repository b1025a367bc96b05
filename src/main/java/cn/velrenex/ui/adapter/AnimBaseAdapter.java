/*
 * Base list adapter that stores a data list and the screen size, sends every getView call to the
 * subclass's getAnimatedView, and calls defineInterpolator once during construction. Count, item
 * and id all come straight from the list, and the id is the position itself.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 行带进入动画的列表适配器基类：getView 交给子类的 getAnimatedView，子类在 defineInterpolator 里选插值器，
 * 用 positionsMapper 记下已经播过动画的位置。height、width 是屏幕的高和宽。
 */
public abstract class AnimBaseAdapter extends BaseAdapter {
	protected Context context;
	protected List<? extends Object> list;
	protected View v;
	protected Interpolator interpolator;
	protected SparseBooleanArray positionsMapper = new SparseBooleanArray();
	protected int previousPostition = -1;
	protected int height;
	protected int width;

	public AnimBaseAdapter(Context context, List<? extends Object> list) {
		this.context = context;
		this.list = list;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		// Called from the constructor, so a subclass override runs before the subclass's own field
		// initializers and constructor body and must not rely on those fields.
		defineInterpolator();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getAnimatedView(position, convertView, parent);
	}

	protected abstract void defineInterpolator();

	protected abstract View getAnimatedView(int position, View convertView, ViewGroup parent);
}
