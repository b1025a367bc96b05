/*
 * Moves one chart point toward its target in fixed steps, one step per frame. update changes only
 * the target and the value, never x or y, so the point glides from wherever it currently is.
 * Callers call animate once per frame until isDone reports that both coordinates have reached the
 * target.
 */
package cn.velrenex.widget.chart.model;

import android.content.Context;

import cn.velrenex.widget.chart.util.ChartUtil;

/**
 * 图表上的一个点: 从 (x, y) 动画移动到 (valueX, valueY); value 为这个点的数值
 */
public class ChartDot {

    /**
     * 每一帧移动的距离, dp
     */
    private static final int STEP_DP = 4;

    public float x;
    public float y;
    /**
     * 与 y 相同, 柱状图按它画柱顶
     */
    public float currentY;
    public float valueX;
    public float valueY;
    /**
     * 与 valueX / valueY 相同
     */
    public float targetX;
    public float targetY;
    public float value;
    public int state;

    /**
     * Starting x, y and the target may differ; when they do, the first animate calls move the
     * point from the start toward the target.
     */
    public ChartDot(float x, float y, float valueX, float valueY, float value, int state) {
        this.x = x;
        this.y = y;
        this.currentY = y;
        this.valueX = valueX;
        this.valueY = valueY;
        this.targetX = valueX;
        this.targetY = valueY;
        this.value = value;
        this.state = state;
    }

    /**
     * 设置新的目标位置和数值, 当前位置从原处动画过去
     */
    public ChartDot update(float valueX, float valueY, float value, int state) {
        // The current x and y are left untouched on purpose; that gap is what the next animate
        // calls close.
        this.valueX = valueX;
        this.valueY = valueY;
        this.targetX = valueX;
        this.targetY = valueY;
        this.value = value;
        this.state = state;
        return this;
    }

    public ChartDot setTarget(float valueX, float valueY, float value, int state) {
        return update(valueX, valueY, value, state);
    }

    /**
     * 向目标移动一帧
     */
    public void animate(Context context) {
        // Converted again on every frame. At density 2.0 the step is 8 px, so y going from 0 to 20
        // takes the values 8, 16 and then 20.
        float step = ChartUtil.dp2px(context, STEP_DP);
        x = approach(x, valueX, step);
        y = approach(y, valueY, step);
        currentY = y;
    }

    public void update(Context context) {
        animate(context);
    }

    public boolean isDone() {
        // Exact float comparison works here because approach returns the target itself once the
        // step would reach or pass it.
        return x == valueX && y == valueY;
    }

    public boolean isFinished() {
        return isDone();
    }

    /**
     * Clamps so that the point never overshoots: moving from 30 toward 25 with step 8 returns
     * max(22, 25) = 25.
     */
    private static float approach(float from, float to, float step) {
        if (from < to)
            return Math.min(from + step, to);
        return Math.max(from - step, to);
    }
}
