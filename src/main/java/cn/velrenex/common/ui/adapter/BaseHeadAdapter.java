/*
 * Base for list header views: the constructor inflates the subclass layout and binds its annotated
 * views, and getView then hands the root to a list.
 */
package cn.velrenex.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * 列表头部的基类：构造时按 getLayoutId 加载布局并绑定子类的 @Bind 控件，getView 交给列表 addHeaderView。
 */
public abstract class BaseHeadAdapter {
    protected Context context;
    private final View view;

    public BaseHeadAdapter(Context context) {
        this.context = context;
        // getLayoutId is called from this super constructor, before subclass fields are
        // initialized, so it must return a constant and not read instance fields.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
    }

    protected abstract int getLayoutId();

    public View getView() {
        return view;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }
}
