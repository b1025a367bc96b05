/*
 * Single callback that reports a changed integer position to a listener.
 */
package cn.velrenex.widget.chart.chartview.listener;

public interface PositionListener {
    void onPositionChanged(int position);
}
