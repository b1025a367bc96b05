/*
 * Builds a paged emoji keyboard that writes into a given EditText. Each group from EmojiManager
 * becomes a six-column GridView page. The pager list is padded with one blank view at each end, so
 * group i sits at page i + 1. A row of dots mirrors the pages, with the two padding dots hidden,
 * and swiping onto a padding page bounces back to its neighbour. The page listener keeps current
 * equal to the page minus one, and the shared grid click handler uses it to pick that group's
 * adapter, then inserts the chosen emoji span at the cursor or deletes backwards.
 */
package cn.velrenex.chat.widget.hybemoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velrenex.chat.R;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiView extends RelativeLayout implements AdapterView.OnItemClickListener {

    private ViewPager vp_face;
    private LinearLayout iv_pointer;
    private ArrayList<View> pageViews;
    private ArrayList<ImageView> pointViews;
    /**
     * Index of the group on screen, which is the pager position minus one because of the leading
     * blank page; the click handler reads it to choose an adapter.
     */
    private int current = 0;
    /**
     * One adapter per group, in the same order as emojis, so faceAdapters.get(current) matches the
     * visible grid.
     */
    private List<FaceAdapter> faceAdapters;
    private Context mContext;
    private List<List<EmojiCorpus>> emojis;
    /**
     * Target field for inserts and deletes; only newInstance assigns it.
     */
    private EditText et_input;

    public EmojiView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    public static EmojiView newInstance(Context mContext, EditText et_input) {
        EmojiView emojiView = new EmojiView(mContext);
        emojiView.et_input = et_input;
        return emojiView;
    }

    private void init() {
        emojis = EmojiManager.getInstance().groups;
        // Attaching to this view makes inflate return this layout itself, so the lookups below
        // search its inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_emoji, this, true);
        vp_face = (ViewPager) view.findViewById(R.id.vp_face);
        iv_pointer = (LinearLayout) view.findViewById(R.id.iv_pointer);

        // Order matters: Init_Point sizes its dots from pageViews, and the listener set up in
        // Init_Data indexes pointViews.
        Init_viewPager();
        Init_Point();
        Init_Data();
    }

    private void Init_viewPager() {
        pageViews = new ArrayList<>();

        // Blank leading page, so the first group sits at position 1; landing here bounces back.
        View nullView1 = new View(mContext);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        faceAdapters = new ArrayList<>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(mContext);

            FaceAdapter adapter = new FaceAdapter(mContext, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);

            view.setOnItemClickListener(this);
            view.setNumColumns(6);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        // Trailing blank page; with n groups pageViews holds n + 2 views, for example 3 groups
        // give positions 0 to 4.
        View nullView2 = new View(mContext);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    private void Init_Point() {
        pointViews = new ArrayList<ImageView>();
        // One dot per page, blank pages included, so a dot's index equals its pager position.
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView pointerView = new ImageView(mContext);
            pointerView.setBackgroundResource(R.drawable.face_viewpager_pint_n);

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
            layout.leftMargin = 10;
            layout.rightMargin = 10;
            layout.width = 8;
            layout.height = 8;
            iv_pointer.addView(pointerView, layout);
            // Dots for the two blank pages are hidden, so only the group dots show.
            if (i == 0 || i == pageViews.size() - 1) {
                pointerView.setVisibility(View.GONE);
            }
            // Position 1 is the first page shown, so its dot starts selected.
            if (i == 1) {
                pointerView.setBackgroundResource(R.drawable.face_viewpager_pint_s);
            }
            pointViews.add(pointerView);
        }
    }

    private void Init_Data() {
        vp_face.setAdapter(new LunchViewPageAdpter(mContext, pageViews));
        // Starts on the first real group; this happens before the listener is attached, so current
        // is set to 0 by hand to match.
        vp_face.setCurrentItem(1);
        current = 0;
        vp_face.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // For example, position 2 shows group 1, so current becomes 1.
                current = position - 1;
                draw_Point(position);

                //表情可以左右划动的区域有限
                if (position == pointViews.size() - 1 || position == 0) {
                    // Position 0 returns to 1 and the last position returns to the one before it;
                    // the nested setCurrentItem fires this listener again with the real page, and
                    // that page's dot is also marked selected here.
                    if (position == 0) {
                        vp_face.setCurrentItem(position + 1);
                        pointViews.get(1).setBackgroundResource(
                                R.drawable.face_viewpager_pint_s);
                    } else {
                        vp_face.setCurrentItem(position - 1);
                        pointViews.get(position - 1).setBackgroundResource(
                                R.drawable.face_viewpager_pint_s);
                    }
                }
            }
        });
    }

    /**
     * Marks the dot at index as selected and every other dot from 1 onward as unselected; dot 0 is
     * skipped because it is hidden, and an index of 0 leaves all shown dots unselected.
     */
    public void draw_Point(int index) {
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.face_viewpager_pint_s);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.face_viewpager_pint_n);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // All grids share this listener, so the adapter comes from current rather than from the
        // clicked AdapterView; an index past the list or a null entry stops here.
        if (faceAdapters.size() <= current || faceAdapters.get(current) == null) {
            return;
        }
        // getItem returns null for positions past the group's data, which is handled just below.
        EmojiCorpus corpus = (EmojiCorpus) faceAdapters.get(current).getItem(arg2);
        if (corpus == null) {
            return;
        }

        // The delete cell is recognised by its drawable id, not by its text.
        if (corpus.getIcon() == R.drawable.face_del_icon) {
            onCorpusDeleted();
        }

        // Cells with empty text are blank fillers and insert nothing.
        if (!TextUtils.isEmpty(corpus.getText())) {
            onCorpusSelected(corpus);
        }
    }

    /**
     * Inserts the span that EmojiManager builds from the icon and text at the start of the
     * selection, without replacing any selected text.
     */
    public void onCorpusSelected(EmojiCorpus corpus) {
        SpannableString ss = EmojiManager.getInstance()
                .buildSpannable(mContext, corpus.getIcon(), corpus.getText());
        int index = et_input.getSelectionStart();
        Editable et = et_input.getText();
        et.insert(index, ss);
    }

    public void onCorpusDeleted() {
        // 获取光标前位置
        int index = et_input.getSelectionStart();
        String text = et_input.getText().toString();
        // There is no character before the cursor; this also covers getSelectionStart returning
        // -1.
        if (index <= 0) {
            return;
        }
        // A ']' just before the cursor ends a bracketed token, and the nearest '[' at or before it
        // marks the start, so the whole token is removed at once. For example, "hi[smile]" with
        // the cursor at 9 finds '[' at 2, deletes 2 to 9 and leaves "hi".
        if ("]".equals(text.substring(index - 1, index))) {
            int startIndex = text.lastIndexOf("[", index - 1);
            if (startIndex >= 0) {
                et_input.getText().delete(startIndex, index);
                return;
            }
        }
        // Otherwise, or when no matching '[' is found, only the single character before the cursor
        // is removed.
        et_input.getText().delete(index - 1, index);
    }

}
