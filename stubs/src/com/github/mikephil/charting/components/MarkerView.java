// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.components.MarkerView): the view drawn
// over the selected point; subclasses fill it in refreshContent and place it with the offsets.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public abstract void refreshContent(Entry e, int dataSetIndex);

    public abstract int getXOffset();

    public abstract int getYOffset();
}
