// Stand-in for BaseRecyclerViewAdapterHelper: an obfuscated SimpleClickListener whose four callbacks
// are optional: d = item click, c = item long click, a = child click, b = child long click.
package com.chad.library.adapter.base.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

public abstract class a_2 extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        d(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        c(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        a(adapter, view, position);
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        b(adapter, view, position);
    }

    public void a(BaseQuickAdapter adapter, View view, int position) {
    }

    public void b(BaseQuickAdapter adapter, View view, int position) {
    }

    public void c(BaseQuickAdapter adapter, View view, int position) {
    }

    public void d(BaseQuickAdapter adapter, View view, int position) {
    }
}
