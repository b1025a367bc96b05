/*
 * Holds one inflated layout, such as a list header, and offers chained setters that find child
 * views by id through a per-holder cache. Subclasses fill the views in bindData.
 */
package cn.velrenex.common.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 列表头部这类单个布局的持有者：构造时加载布局，子类在 bindData 里给控件赋值，getView 交给 addHeaderView。
 */
public abstract class HeaderHolder<T> {
    protected Context mContext;
    protected Resources mResources;
    private final View rootView;
    /**
     * Caches findViewById results by view id. An id that isn't found stays null and is searched
     * again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public HeaderHolder(Context context, int layoutId) {
        this.mContext = context;
        this.mResources = context.getResources();
        // Inflated without a parent, so the root's layout_* attributes are dropped and it gets
        // default params when added to a list.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public abstract void bindData(T item);

    public View getView() {
        return rootView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The view must be a TextView or the cast throws ClassCastException. The other setters cast
     * the same way and return this for chaining.
     */
    public HeaderHolder<T> setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public HeaderHolder<T> setImageUrl(int viewId, String url) {
        ((SimpleDraweeView) getView(viewId)).setImageURI(url);
        return this;
    }

    public HeaderHolder<T> setImage(int viewId, String url) {
        return setImageUrl(viewId, url);
    }

    public HeaderHolder<T> setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    public HeaderHolder<T> setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
