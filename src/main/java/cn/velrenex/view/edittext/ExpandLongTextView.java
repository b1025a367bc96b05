/*
 * Truncates long text to a line limit and appends a colored trailing label, measuring candidate
 * strings with StaticLayout at a caller-supplied width. Callers set that width through initWidth
 * before calling setExpandText or setSpecialExpandText, because every trial layout uses it minus
 * padding rather than the view's measured width. Both setters fit the text and label into the line
 * count, set the text, append the label span and enable LinkMovementMethod. A line limit of -1
 * leaves the text whole with no label.
 */
package cn.velrenex.view.edittext;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.velrenex.R;

public class ExpandLongTextView extends TextView {

    private String                   originText;
    private int                      initWidth  = 0;
    /**
     * Line limit used below Jelly Bean, where getMaxLines is not called; the setMaxLines override
     * keeps it current.
     */
    private int                      mMaxLines  = 6;
    /**
     * Label shared by setExpandText; only the three-argument constructor creates it, so the other
     * constructors rely on the lazy init in setExpandText.
     */
    private SpannableString          ELLIPSIS   = null;

    public ExpandLongTextView(Context context) {
        super(context);
    }

    public ExpandLongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLongTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化 "查看详情"的颜色
     */
    private void init() {
        ELLIPSIS = new SpannableString("查看详情");
        // The span covers the whole label, and its inclusive end lets text inserted right after it
        // take the same color.
        ELLIPSIS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pink)), 0, "查看详情".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.mMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    /**
     * 获取这个view最初的width
     *
     * @param initWidth
     */
    public void initWidth(int initWidth) {
        this.initWidth = initWidth;
    }

    /**
     * 设置多的文本
     *
     * @param source
     */
    public void setExpandText(CharSequence source) {
        // 初始化省略号
        if (ELLIPSIS == null) {
            init();
        }
        this.originText = source.toString();
        int maxLine = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLine = getMaxLines();
        } else {
            maxLine = mMaxLines;
        }
        Layout layout = null;
        String text = new StringBuilder(originText).toString();
        // -1 means no limit, so the whole text is shown and no label is appended.
        boolean isFinished = maxLine == -1 ? true : false;
        if (!isFinished) {
            layout = createWorkingLayout(text);
            int lineCount = layout.getLineCount();
            if (lineCount > maxLine) {
                int index = maxLine - 1;
                // Example: with maxLine 3 and a five-line layout, index 2 cuts at the end of the
                // third line, then surrounding whitespace is trimmed.
                text = originText.substring(0, layout.getLineEnd(index)).trim();
                // Concatenation uses the label's plain string, so only its width is measured, not
                // its color.
                Layout workingLayout = createWorkingLayout(text + "  " + ELLIPSIS);
                // Drops one trailing character per pass until text, dots and label fit within
                // maxLine lines, stopping if the text runs empty; the dots are only measured, and
                // the final text ends with two spaces instead.
                while (workingLayout.getLineCount() > maxLine) {
                    int lastSpace = text.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    text = text.substring(0, lastSpace);
                    workingLayout = createWorkingLayout(text + "..." + ELLIPSIS);
                }
                text = text + "  ";
            } else {
                text = originText + "  ";
            }
        }
        setText(text);
        // 不限行数时不追加"查看详情"
        if (!isFinished) {
            append(ELLIPSIS);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 不同版本重新实现这个方法
     *
     * @param source
     * @return
     */
    private Layout createWorkingLayout(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Spacing matches the view on Jelly Bean and later, where these getters exist; older
            // versions measure with multiplier 1 and extra 0.
            return new StaticLayout(source, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        }
        return new StaticLayout(source, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    /**
     * 传入tag
     *
     * @param description
     * @param tag
     */
    public void setSpecialExpandText(CharSequence description, String tag, String tag_color) {
        // This local label shadows the field, so the shared label used by setExpandText stays
        // unchanged.
        SpannableString ELLIPSIS;
        if (TextUtils.isEmpty(tag))
            //  初始化省略号
            tag = "进入专题";
        ELLIPSIS = new SpannableString(tag);
        if (TextUtils.isEmpty(tag_color))
            ELLIPSIS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pink)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        else {
            // Color.parseColor accepts forms such as #RRGGBB or a color name, and throws
            // IllegalArgumentException on a value it cannot parse.
            ELLIPSIS.setSpan(new ForegroundColorSpan(Color.parseColor(tag_color)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        this.originText = description.toString();
        int maxLine = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLine = getMaxLines();
        } else {
            maxLine = mMaxLines;
        }
        Layout layout = null;
        String text = new StringBuilder(originText).toString();
        boolean isFinished = maxLine == -1 ? true : false;
        if (!isFinished) {
            layout = createWorkingLayout(text);
            int lineCount = layout.getLineCount();
            if (lineCount > maxLine) {
                // Unlike setExpandText, the cut is made at the end of the second-to-last allowed
                // line (or the first line) plus up to 4 characters.
                int index = Math.max(maxLine - 2, 0);
                // Example: maxLine 3, lineEnd(1) of 40 and text length 100 give a cut at 44
                // characters; Math.min keeps the cut inside the text.
                text = originText.substring(0, Math.min(layout.getLineEnd(index) + 4, originText.length())).trim();
                // The first check measures the cut text alone; later passes include the dots and
                // the tag.
                Layout workingLayout = createWorkingLayout(text);
                while (workingLayout.getLineCount() > maxLine) {
                    int lastSpace = text.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    text = text.substring(0, lastSpace);
                    workingLayout = createWorkingLayout(text + "..." + ELLIPSIS);
                }
                // Three dots end the text whether or not it was cut, and the tag is appended after
                // them.
                text = text + "...";
            } else {
                text = originText + "...";
            }
        }
        setText(text);
        if (!isFinished) {
            append(ELLIPSIS);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
