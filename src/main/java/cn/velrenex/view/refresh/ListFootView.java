/*
 * Inflates hybrefresh_foot into itself on construction; HybRefreshLayout adds it as a ListView
 * footer when load-more is on and the SDK is above 18.
 */
package cn.velrenex.view.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.velrenex.R;

public class ListFootView extends FrameLayout {
    public ListFootView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.hybrefresh_foot, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
