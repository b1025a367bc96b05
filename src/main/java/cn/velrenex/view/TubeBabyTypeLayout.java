/*
 * Builds a two-column grid of selectable text items, one SingleSelectTextView per phase record, as
 * horizontal rows inside a vertical container. When a selection listener is present, every item
 * gets it: either the one passed in or, in the Handler constructor, one that records the tapped
 * item, sends its id to the handler and then marks it selected again. refreashview marks the item
 * whose id matches and unmarks the rest, and startAnim slides each item in from the side with a
 * short stagger. init reads list and singleSelectListener, so every constructor sets those fields
 * before calling it.
 */
package cn.velrenex.view;

import android.content.Context;
import android.os.Handler;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import cn.velrenex.dao.db.PhaseDB;
import cn.velrenex.ui.activity.home.StageDialogActivity;
import cn.velrenex.widget.TextView.SingleSelectTextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

//试管类型
public class TubeBabyTypeLayout extends LinearLayout {
    /**
     * Holds the items in record order; init replaces this list each time it runs.
     */
    private List<SingleSelectTextView> symptomTextViews = new ArrayList<>();
    private List<PhaseDB> list;
    private Context context;
    private SingleSelectTextView.SingleSelectListener singleSelectListener;
    /**
     * 最近一次点选的项，列表的选中标记被清掉后也还记得
     */
    private SingleSelectTextView selectedItem;

    /**
     * With no list, init adds only an empty vertical container.
     */
    public TubeBabyTypeLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TubeBabyTypeLayout(Context context, List<PhaseDB> list, SingleSelectTextView.SingleSelectListener singleSelectListener) {
        super(context);
        this.list = list;
        this.context = context;
        this.singleSelectListener = singleSelectListener;
        init();
    }

    /**
     * 点选时把 phase id 作为 obj 发给 handler：第一级（父 id 为 3）的 what 为 FLAG_TUBE_BABY，下一级为 FLAG_EXTRA。
     * handler 处理时会清掉第一级的选中标记，之后再把点选的项标记回来。
     */
    public TubeBabyTypeLayout(Context context, List<PhaseDB> list, final Handler handler) {
        super(context);
        this.list = list;
        this.context = context;
        // The level is decided by the first record alone, and an empty list counts as the next
        // level: a first father id of "3" gives FLAG_TUBE_BABY, anything else gives FLAG_EXTRA.
        final int what = !list.isEmpty() && "3".equals(list.get(0).getPhase_fatherid())
                ? StageDialogActivity.FLAG_TUBE_BABY : StageDialogActivity.FLAG_EXTRA;
        this.singleSelectListener = new SingleSelectTextView.SingleSelectListener() {
            @Override
            public void onSelected(String id, String name) {
                // Matches by id, so with duplicate ids the last match wins; with no match,
                // selectedItem keeps its earlier value.
                for (SingleSelectTextView v : symptomTextViews) {
                    if (id.equals(v.getid())) {
                        selectedItem = v;
                    }
                }
                handler.obtainMessage(what, id).sendToTarget();
                // The item is captured in a local so the queued Runnable uses the item tapped now,
                // even if selectedItem changes before it runs.
                final SingleSelectTextView item = selectedItem;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.setSelected(true);
                    }
                });
            }

            @Override
            public void onDeselected(String id, String name) {
            }
        };
        init();
    }

    public SingleSelectTextView getSelectedItem() {
        return selectedItem;
    }

    private void init() {
        symptomTextViews = new ArrayList<>();
        LinearLayout llAll = new LinearLayout(context);
        llAll.setOrientation(LinearLayout.VERTICAL);
        LayoutParams paramAll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llAll.setLayoutParams(paramAll);

        // A weight of 1 on every item makes the two items of a row split its width evenly.
        LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        param1.leftMargin = 10;
        param1.rightMargin = 10;

        LayoutParams parentParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentParam.topMargin = 10;
        parentParam.bottomMargin = 10;

        LinearLayout llRow = new LinearLayout(context);
        llRow.setOrientation(LinearLayout.HORIZONTAL);
        llRow.setLayoutParams(paramAll);

        // A 1-based counter: an odd count opens a row and an even count closes it. With three
        // records, row one gets items 1 and 2, and row two gets item 3 plus a hidden placeholder.
        int i = 0;
        if (list != null) {
            for (PhaseDB sdb : list) {

                i++;
                // 设置item
                SingleSelectTextView logItem = new SingleSelectTextView(context, sdb
                        .getPhaseid(), sdb.getPhasename());
                if (singleSelectListener != null) {
                    logItem.setSingleSelectListener(singleSelectListener);
                }
                if (i % 2 == 0) {
                    llRow.addView(logItem, param1);
                    llAll.addView(llRow, parentParam);

                    llRow = new LinearLayout(context);
                    llRow.setOrientation(LinearLayout.HORIZONTAL);
                    llRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {
                    llRow.addView(logItem, param1);
                    // A row is added to the container only when its second slot is filled, so a
                    // last item with an odd count needs this branch, or its row would never be
                    // shown.
                    if (i == list.size()) {
                        // The invisible placeholder holds the second slot so the lone item keeps
                        // half the width; it is not put in symptomTextViews.
                        SingleSelectTextView logItem2 = new SingleSelectTextView(context, "", "");
                        // 隐藏空格
                        logItem2.setVisibility(INVISIBLE);
                        llRow.addView(logItem2, param1);
                        llAll.addView(llRow, parentParam);
                    }
                }
                symptomTextViews.add(logItem);
            }
        }
        addView(llAll);
    }

    public void refreashview(String id, String cycleType) {
        // A null id leaves every item's selection as it is.
        if (id != null) {
            for (SingleSelectTextView v : symptomTextViews) {
                if (v.getid() != null && id.equals(v.getid())) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        }
    }

    public List<SingleSelectTextView> getSymptomTextViews() {
        return symptomTextViews;
    }

    /**
     * Replaces only the list that refreashview and startAnim walk; no views are added to or
     * removed from the layout.
     */
    public void setSymptomTextViews(List<SingleSelectTextView> symptomTextViews) {
        this.symptomTextViews = symptomTextViews;
    }

    /**
     * Each item starts length pixels to the side and moves back to 0 over 500 ms with an
     * overshoot, delayed by 20 ms times its 1-based position; for example, the third item waits 60
     * ms.
     */
    public void startAnim(int length) {
        if (symptomTextViews != null && symptomTextViews.size() != 0) {
            int i = 0;
            for (SingleSelectTextView tvs : symptomTextViews) {
                i++;
                ValueAnimator animator = ObjectAnimator.ofFloat(tvs, "translationX",
                        new float[]{length, 0});
                AnimatorSet set = new AnimatorSet();
                animator.setStartDelay(i * 20);
                set.setInterpolator(new OvershootInterpolator());
                set.play(animator);
                set.setDuration(500);
                set.start();
            }
        }
    }
}
