/*
 * Row holder for UniversalAdapter. It inflates a row layout once and stores itself as the row
 * view's tag; on reuse it is taken back from that tag and its position is updated. Child views are
 * looked up by id once and cached, and chained setters cast them to the expected widget type.
 */
package cn.velrenex.common.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;

import cn.velrenex.ui.adapter.ItemImgsAdapter;

/**
 * UniversalAdapter 的通用 ViewHolder：缓存条目布局里的控件，提供链式的赋值方法。
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    /**
     * Not final because a reused holder moves to the position of the row now being drawn.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // Inflating against the parent without attaching keeps the layout's own layout params and
        // leaves attaching to the list.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get() relies on this tag to recover the holder from a recycled view.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Assumes every recycled view came from this class with the same layout; a view carrying
        // any other tag would fail the cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Cached per holder, so a row does one findViewById per id for its whole lifetime.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * Takes a color resource id and resolves it through the context; setTextColor above expects a
     * resolved color value instead.
     */
    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackgroundColorRes(int viewId, int colorRes) {
        getView(viewId).setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ((SimpleDraweeView) getView(viewId)).setImageURI(url);
        return this;
    }

    /**
     * 逗号分隔的图片地址显示到九宫格里，没有图片时隐藏
     */
    public ViewHolder setImages(int viewId, String imgs) {
        GridView gridView = (GridView) getView(viewId);
        // Null or empty hides the grid. Otherwise a new adapter is built on every bind by
        // splitting on a single comma, so "a.jpg,b.jpg" gives two cells.
        if (TextUtils.isEmpty(imgs)) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setAdapter(new ItemImgsAdapter(mContext, Arrays.asList(imgs.split("[,]")), 3));
            gridView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE also frees the view's space; setShown makes the same call.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setShown(int viewId, boolean shown) {
        return setVisible(viewId, shown);
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
