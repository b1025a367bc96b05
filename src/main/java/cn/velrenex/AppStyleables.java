/*
 * Re-exports generated R.styleable arrays under two nested holders, so views can index their
 * TypedArray through this class. Each constant refers to the same array object as R, so index
 * order follows the generated class.
 */
package cn.velrenex;

/**
 * Attribute arrays of the views that read their TypedArray through this class instead of
 * R.styleable. Each array is the declare-styleable of the same name in values/attrs.xml.
 */
public final class AppStyleables {

    public static final class styleable {
        /** Index 0: the column count. */
        public static final int[] AddPicTureGridView = R.styleable.AddPicTureGridView;
        /** Index 0: the orientation (left or right bubble). */
        public static final int[] ico_voice_flow = R.styleable.ico_voice_flow;
    }

    /**
     * Differs from styleable only in the capitalised name. Callers must use whichever holder
     * declares the array they need.
     */
    public static final class Styleable {
        /** Indices 0 to 2: widget_x, widget_y and the reference direction. */
        public static final int[] ProportionLayout = R.styleable.ProportionLayout;
    }
}
