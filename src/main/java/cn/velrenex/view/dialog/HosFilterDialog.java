/*
 * Two single-choice groups, each stored as the chosen option's label text, which also drives the
 * highlight. Every tap other than confirm updates the strings and recolours all options; confirm
 * hands the strings to the abstract onFilterSelect. The strings belong to the dialog object, so
 * reopening the same instance shows the earlier choice. The window is docked at the top at full
 * width.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 医院筛选（从筛选栏下方弹出）：医院类型和助孕方式各选一项，再点一次取消选择。
 * “确定”关闭并回调 onFilterSelect(医院类型, 助孕方式)，没选的一项为空串；“重置”清空两项。
 */
public abstract class HosFilterDialog extends Dialog implements View.OnClickListener {
    private static final int[] HOS_IDS = {R.id.filter_hos_public, R.id.filter_hos_private};
    private static final int[] HELP_IDS = {R.id.filter_help_ivf, R.id.filter_help_iui};
    private String filterHos = "";
    private String filterHelp = "";

    public HosFilterDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hos_filter);
        for (int id : HOS_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : HELP_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.filter_reset).setOnClickListener(this);
        findViewById(R.id.filter_confirm).setOnClickListener(this);
        // Colours the options to match the current strings before the first show.
        refreshOptions();
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.filter_confirm) {
            dismiss();
            onFilterSelect(filterHos, filterHelp);
            return;
        }
        if (id == R.id.filter_reset) {
            filterHos = "";
            filterHelp = "";
        } else {
            // The option's label is the value stored, so the layout text and the compared string
            // must match exactly.
            String text = ((TextView) v).getText().toString();
            if (id == R.id.filter_hos_public || id == R.id.filter_hos_private) {
                // Tapping the chosen option again clears it; tapping the other option replaces it.
                filterHos = text.equals(filterHos) ? "" : text;
            } else {
                // Every other id reaching here is a help option, since those are the only views
                // left registered.
                filterHelp = text.equals(filterHelp) ? "" : text;
            }
        }
        refreshOptions();
    }

    private void refreshOptions() {
        for (int id : HOS_IDS) {
            markOption((TextView) findViewById(id), filterHos);
        }
        for (int id : HELP_IDS) {
            markOption((TextView) findViewById(id), filterHelp);
        }
    }

    private void markOption(TextView option, String selected) {
        // The selected label is shown in pink and the rest in dark grey.
        option.setTextColor(option.getText().toString().equals(selected) ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
    }

    public abstract void onFilterSelect(String filterhos, String filterhelp);
}
