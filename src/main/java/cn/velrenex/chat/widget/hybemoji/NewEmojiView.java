/*
 * Shows every emoji from EmojiManager's flat list in one scrolling six-column grid with a white
 * background. Tapping an emoji inserts its span at the cursor of an EditText supplied through
 * newInstance. All three constructors run the same setup: adapter, grid settings, click handler,
 * overscroll limit and glow removal. Overscroll is always enabled but capped vertically at a
 * density-scaled distance. The edge glow drawables are swapped for transparent ones through
 * reflection on AbsListView, so pulling past either end shows no coloured glow.
 */
package cn.velrenex.chat.widget.hybemoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import cn.velrenex.chat.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewEmojiView extends GridView {
    private Context mContext;
    public List<EmojiCorpus> emojis = new ArrayList<EmojiCorpus>();
    /**
     * Vertical overscroll limit in pixels, set in init from MAX_Y_OVERSCROLL_DISTANCE, which is in
     * density-independent units.
     */
    private int mMaxYOverscrollDistance;
    private static final int MAX_Y_OVERSCROLL_DISTANCE = 100;
    /**
     * Only newInstance assigns this, and the click handler reads it.
     */
    private EditText et_input;

    public NewEmojiView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public NewEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public NewEmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public static NewEmojiView newInstance(Context context, EditText et_input) {
        NewEmojiView emojiView = new NewEmojiView(context);
        emojiView.et_input = et_input;
        return emojiView;
    }

    private void init() {
        emojis = EmojiManager.getInstance().emojis;
        FaceAdapter adapter = new FaceAdapter(mContext, emojis);
        setAdapter(adapter);
        setNumColumns(6);
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        setHorizontalSpacing(1);
        setVerticalSpacing(1);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setCacheColorHint(0);
        setPadding(5, 0, 5, 0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Positions past the list, null entries and entries with empty text insert
                // nothing; unlike EmojiView, there is no delete branch here.
                if (pos >= emojis.size()) {
                    return;
                }
                EmojiCorpus corpus = emojis.get(pos);
                if (corpus == null) {
                    return;
                }
                if (TextUtils.isEmpty(corpus.getText())) {
                    return;
                }
                SpannableString ss = EmojiManager.getInstance()
                        .buildSpannable(mContext, corpus.getIcon(), corpus.getText());
                int index = et_input.getSelectionStart();
                Editable et = et_input.getText();
                et.insert(index, ss);
            }
        });
        final float density = mContext.getResources().getDisplayMetrics().density;
        // For example, a density of 2.0 gives 200 pixels, and the cast drops any fraction.
        mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);

        // 修改overscroll的色值
        try {
            // mEdgeGlowTop and mEdgeGlowBottom are private to AbsListView, so they are read from
            // this instance by reflection.
            Class<?> clazz = Class.forName(AbsListView.class.getName());
            Field mEdgeGlowTop = clazz.getDeclaredField("mEdgeGlowTop");
            Field mEdgeGlowBottom = clazz.getDeclaredField("mEdgeGlowBottom");
            mEdgeGlowTop.setAccessible(true);
            mEdgeGlowBottom.setAccessible(true);
            Object mEdgeGlowTopObj = mEdgeGlowTop.get(this);
            Object mEdgeGlowBottomObj = mEdgeGlowBottom.get(this);
            // mGlow替换成transparent的图片
            {
                // clazz now refers to the glow objects' own class, and the mEdge lookup below
                // reuses it.
                clazz = Class.forName(mEdgeGlowTopObj.getClass().getName());
                Field mGlow = clazz.getDeclaredField("mGlow");
                mGlow.setAccessible(true);
                mGlow.set(mEdgeGlowTopObj, new ColorDrawable(Color.TRANSPARENT));
                mGlow.set(mEdgeGlowBottomObj, new ColorDrawable(Color.TRANSPARENT));
            }

            // 设置mEdge
            {
                Field mEdge = clazz.getDeclaredField("mEdge");
                mEdge.setAccessible(true);
                mEdge.set(mEdgeGlowTopObj, new ColorDrawable(Color.TRANSPARENT));
                mEdge.set(mEdgeGlowBottomObj, new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception e) {
            // If a field is missing or inaccessible on the running platform, the stack trace is
            // printed and the default glow stays, while the grid keeps working.
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // Only the vertical limit is replaced; the horizontal limit and all other arguments pass
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }

}
