/*
 * A FrameLayout that inflates the load-more footer into itself; HybRefreshLayout adds it to a
 * ListView as a footer view when load more is enabled.
 */
package cn.velrenex.common.ui.widget.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.velrenex.common.R;

public class ListFootView extends FrameLayout {
    public ListFootView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hybrefresh_foot, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
