/*
 * Lays out one row of four equal-width SymptomCellLayout cells for the given day, filling empty
 * slots with placeholder cells.
 */
package cn.velrenex.view.linearlayout;

import android.content.Context;
import android.widget.LinearLayout;

import cn.velrenex.dao.HomeSymptomBean;

import java.util.List;

/**
 * 症状行项布局
 */
public class SymptomLineLayout extends LinearLayout {
    private Context context;
    private List<HomeSymptomBean> symptoms;
    private String addDay;
    public SymptomLineLayout(Context context, List<HomeSymptomBean> symptoms,String currentSelectDay) {
        super(context);
        this.context = context;
        this.symptoms = symptoms;
        this.addDay = currentSelectDay;
        init();
    }

    private void init() {
        LinearLayout line = new LinearLayout(context);
        // Zero width with weight 1 splits the row's width evenly among the four cells.
        LinearLayout.LayoutParams linearLayoutPrams = new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // Placeholder cells keep a short last row's columns aligned with the full rows above it;
        // list items past the fourth are not shown.
        for (int i = 0; i < 4; i++) {  //每四个一截断
            if (symptoms.size() > i)
                line.addView(new SymptomCellLayout(context, symptoms.get(i),addDay), linearLayoutPrams);
            else
                line.addView(new SymptomCellLayout(context, null,addDay), linearLayoutPrams); //空位填充
        }
        this.addView(line);
    }
}
