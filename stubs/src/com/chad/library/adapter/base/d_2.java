// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the obfuscated name of BaseViewHolder.
package com.chad.library.adapter.base;

import android.view.View;

public class d_2 extends BaseViewHolder {
    public d_2(View view) {
        super(view);
    }
}
