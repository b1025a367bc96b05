/*
 * Enum of fixed dp sizes, each constant carrying its own number. The several getters all return
 * that raw number unchanged, while the toPx and getPx methods convert it to whole pixels for the
 * given context's display density.
 */
package cn.velrenex.commonhyb.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸表：xN 为 N dp，与 res/values/dimens.xml 中同名的 xN 一致。
 * getValue 等返回数值本身（用作 dp 或文字大小），toPx 换算为当前屏幕的像素。
 */
public enum DimenUtil {
    x2(2f),
    x10(10f),
    x15(15f),
    x18(18f),
    x20(20f),
    x22(22f),
    x23(23f),
    x24(24f),
    x25(25f),
    x26(26f),
    x30(30f),
    x35(35f),
    x40(40f),
    x50(50f),
    x52(52f),
    x57(57f),
    x58(58f),
    x64(64f),
    x70(70f),
    x80(80f),
    x85(85f),
    x90(90f),
    x95(95f),
    x130(130f),
    x200(200f),
    x290(290f),
    x370(370f),
    x390(390f),
    x440(440f),
    x1125(1125f);

    private final float value;

    DimenUtil(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public float value() {
        return value;
    }

    public float getSize() {
        return value;
    }

    public float toSize() {
        return value;
    }

    public float toTextSize() {
        return value;
    }

    public int toPx(Context context) {
        return toPx(context, value);
    }

    public int getPx(Context context) {
        return toPx(context, value);
    }

    /**
     * dp 值换算为像素，四舍五入
     */
    public static int toPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and Math.round rounds half up, so
        // x25 at density 1.5 gives 37.5, which becomes 38 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
