/*
 * Header holder whose bindData forwards to convert, so subclasses may override either; overriding
 * bindData without super skips convert.
 */
package cn.velrenex.common.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * 单个布局的头部，子类重写 convert 或 bindData 给控件赋值。
 */
public abstract class SingleItemAdapter<T> extends HeaderHolder<T> {

    public SingleItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(T item) {
        convert(item);
    }

    public void convert(T item) {
    }

    /**
     * Both getters return the same root view as getView().
     */
    public View getHeaderView() {
        return getView();
    }

    public View getRootView() {
        return getView();
    }
}
