/*
 * Wraps a header area and a two-column grid in one vertical LinearLayout, which is the
 * ScrollView's single child, so the headers and the grid scroll as one block. addHeaderView
 * appends headers in call order, while the adapter and the item-click listener go straight to the
 * grid.
 */
package cn.velrenex.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * 可以加头部的网格：头部在上，下面是不滚动的 GridView，整体一起滚动
 */
public class HeadFootGridView extends ScrollView {

    private LinearLayout container;
    private LinearLayout headerContainer;
    private HaoGridView gridView;

    public HeadFootGridView(Context context) {
        this(context, null);
    }

    public HeadFootGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        gridView = new HaoGridView(context);
        gridView.setNumColumns(2);
        container.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.addView(gridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A ScrollView holds only one direct child, which is why headers go into headerContainer
        // rather than being added here.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }
}
