/*
 * Renders one tappable symptom cell for a given day and keeps its selected state in step with
 * UserDayDataDB rows stored through LitePal. The constructor stores the bean and day. It then
 * calls init, which inflates the cell, shows the description, restores the selected look when a
 * row for the bean's tag and day already exists, and wires a click listener. Each click flips flag
 * and passes it to setItemSelect, which rewrites the stored row and updates the colour and icon. A
 * null bean makes a blank placeholder whose look never changes on click.
 */
package cn.velrenex.view.linearlayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.HomeSymptomBean;
import cn.velrenex.dao.db.UserDayDataDB;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.dialog.MaterialDialogBuilder;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 症状项布局
 */
public class SymptomCellLayout extends LinearLayout {

    private Context context;
    private HomeSymptomBean homeSymptomBean;
    private TextView symptom_content;
    private boolean flag = false; //是否添加本地
    private ImageView symptom_select_icon;
    /**
     * Day key used in every stored-row query, delete and save, matched against the date column.
     */
    private String addDay = "";
    private UserDayDataDB userDayDataDB = null;

    public SymptomCellLayout(Context context, HomeSymptomBean homeSymptomBean, String currentSelectDay) {
        super(context);
        this.context = context;
        this.homeSymptomBean = homeSymptomBean;
        this.addDay = currentSelectDay;
        init();

    }

    private void init() {
        // Inflating with a null root drops the inflated root's layout attributes, so the view is
        // added at the end with explicit match-parent width and wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.symptom_cell_layout, null);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        symptom_content = (TextView) view.findViewById(R.id.symptom_content);
        symptom_select_icon = (ImageView) view.findViewById(R.id.symptom_select_icon);
        if (homeSymptomBean != null && !TextUtils.isEmpty(homeSymptomBean.cfg_desc))
            symptom_content.setText(homeSymptomBean.cfg_desc);
        else //因为此view要暂时占位
            symptom_content.setText("");

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cell restored as selected in init starts with flag true, so its first click
                // deselects it and deletes the stored row.
                if (SymptomCellLayout.this.flag) {
                    SymptomCellLayout.this.flag = false;
                } else {
                    SymptomCellLayout.this.flag = true;
                }
                setItemSelect(SymptomCellLayout.this.flag);
            }
        });
        //判断是否已经被添加了
        if (homeSymptomBean != null
                && homeSymptomBean.cfg_tag != null) {
            // A stored row for this symptom tag on this day marks the cell as already chosen.
            // Restoring it only sets the selected look, leaving the stored row and the alert
            // dialog alone.
            List<UserDayDataDB> list = DataSupport.where("symptomid = ? and date=?", "" + homeSymptomBean.cfg_tag,addDay).find(UserDayDataDB.class);
            if (!AppUtil.isEmpty(list)) {
                this.flag = true;
                symptom_content.setTextColor(context.getResources().getColor(R.color.pink2));
                symptom_select_icon.setVisibility(View.VISIBLE);
            }
        }
        this.addView(view, linearLayoutParams);
    }

    /**
     * 设置选中状态
     *
     * @param isSelect
     */
    public void setItemSelect(boolean isSelect) {
        // flag is updated before the null check, so placeholder cells still toggle their internal
        // state though nothing visible or stored changes for them.
        this.flag = isSelect;
        if (homeSymptomBean == null) {
            return;
        }
        // Deleting first means a select never leaves two rows for the same tag and day, and a
        // deselect needs only this delete.
        DataSupport.deleteAll(UserDayDataDB.class, "symptomid = ? and date=?", "" + homeSymptomBean.cfg_tag,addDay);
        if (isSelect) {
            symptom_content.setTextColor(context.getResources().getColor(R.color.pink2));
            symptom_select_icon.setVisibility(View.VISIBLE);
            // The dialog is raised only for beans tagged alert with a non-empty cfg_type_desc, and
            // it appears on every new selection.
            if ("alert".equals(homeSymptomBean.cfg_type_tag)
                    && !TextUtils.isEmpty(homeSymptomBean.cfg_type_desc)
                    ) {
                final MaterialDialogBuilder builder = new MaterialDialogBuilder(context);
                builder.setTitle("安心宝温馨提示~");
                builder
                        .setMessage(homeSymptomBean.cfg_type_desc)
                        .setPositiveButton("确定", new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                builder.dismiss();
                            }
                        });

                builder.show();

            }

            userDayDataDB = new UserDayDataDB();
            // symid takes the bean's id while symptomid takes cfg_tag; init and the delete above
            // match rows by cfg_tag, not by id.
            userDayDataDB.setSymid("" + homeSymptomBean.id);
            userDayDataDB.setSymptomid(homeSymptomBean.cfg_tag);
            userDayDataDB.setSymptomname(homeSymptomBean.cfg_desc);
            userDayDataDB.setDate(addDay);
            userDayDataDB.save();
        } else {
            // Deselecting restores the default black text and hides the tick icon.
            symptom_content.setTextColor(context.getResources().getColor(R.color.font_black));
            symptom_select_icon.setVisibility(View.GONE);
        }
    }
}
