/*
 * Header holder that only adds getContentView, which returns the same root as getView();
 * subclasses still implement bindData.
 */
package cn.velrenex.common.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * 单个布局的头部，子类在 bindData 里给控件赋值，getContentView 交给 addHeaderView。
 */
public abstract class SingleViewAdapter<T> extends HeaderHolder<T> {

    public SingleViewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public View getContentView() {
        return getView();
    }
}
