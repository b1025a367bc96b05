/*
 * Callbacks reporting a float progress value, new left/right/top/bottom bounds, and a visibility
 * flag.
 */
package cn.velrenex.widget.chart.chartview.listener;

public interface AnimationListener {

    void onProgress(float value);

    void onBoundsChanged(int left,int right,int top,int bottom);

    void onVisibilityChanged(boolean visibility);
}
