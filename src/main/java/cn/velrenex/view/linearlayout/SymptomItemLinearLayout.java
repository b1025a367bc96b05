/*
 * Builds one titled section of symptom cells for the selected day. init inflates the section
 * layout and sets the title only when it is non-empty. It then cuts the symptom list into groups
 * of at most four and adds one SymptomLineLayout per group to select_linearlayout. The day is
 * passed on so that each cell can look up its own stored state.
 */
package cn.velrenex.view.linearlayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.HomeSymptomBean;
import cn.velrenex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状布局
 */
public class SymptomItemLinearLayout extends LinearLayout {

    private Context context;
    private LinearLayout select_linearlayout;
    private String title;
    private List<HomeSymptomBean> symptoms;
    private TextView head_title;
    private String addDay;

    public SymptomItemLinearLayout(Context context,
                                   String title,
                                   List<HomeSymptomBean> symptoms,
                                   String currentSelectDay) {
        super(context);
        this.context = context;
        this.title = title;
        this.symptoms = symptoms;
        this.addDay = currentSelectDay;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.new_symptom_item_layout, null);
        head_title = (TextView) view.findViewById(R.id.head_title);
        if (!TextUtils.isEmpty(title))
            head_title.setText(title);

        select_linearlayout = (LinearLayout) view.findViewById(R.id.select_linearlayout);
        List<List<HomeSymptomBean>> symptomLists = new ArrayList<>();

        List<HomeSymptomBean> cellTempList = new ArrayList<>();

        // Example with 10 symptoms: indexes 3 and 7 close groups of four, leaving indexes 8 and 9
        // in cellTempList after the loop.
        for (int i = 0; i < symptoms.size(); i++) {
            if ((i + 1) % 4 == 0) { //每4个截断
                cellTempList.add(symptoms.get(i));
                symptomLists.add(cellTempList);
                cellTempList = new ArrayList<>();
            } else {
                cellTempList.add(symptoms.get(i));

            }
        }
        // The leftover group is added only when it is non-empty, so 8 symptoms give exactly two
        // rows and an empty list gives none.
        if (!AppUtil.isEmpty(cellTempList))
            symptomLists.add(cellTempList);

        // The same parameters serve each row and the inflated section itself.
        LinearLayout.LayoutParams symptomLineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (List<HomeSymptomBean> symptomList : symptomLists) {
            SymptomLineLayout symptomLineLayout = new SymptomLineLayout(context, symptomList, addDay);
            select_linearlayout.addView(symptomLineLayout, symptomLineLayoutParams);
        }
        this.addView(view, symptomLineLayoutParams);
    }


}
