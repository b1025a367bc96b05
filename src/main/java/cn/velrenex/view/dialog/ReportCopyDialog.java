/*
 * Bottom sheet that offers report, copy and cancel. A tap on report or copy calls the matching
 * ReportCopyListener method when one is set, then dismisses; cancel and the blank top area only
 * dismiss.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.ListUtil;

public class ReportCopyDialog extends BaseDialog implements View.OnClickListener {
    private View topView;
    private TextView reportView, copyView, cancelView;
    /**
     * Kept for the screen-width lookup, where it is cast to Activity, so the dialog must be built
     * with an Activity or onCreate throws ClassCastException.
     */
    private Context context;

    private ReportCopyListener listener;

    public ReportCopyDialog(Context context, ReportCopyListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_copy_dialog);
        initViews();
    }

    private void initViews() {
        topView = findViewById(R.id.v_top);
        topView.setOnClickListener(this);

        reportView = (TextView) findViewById(R.id.tv_report);
        reportView.setOnClickListener(this);
        copyView = (TextView) findViewById(R.id.tv_copy);
        copyView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        // Slides in with the sharedialogstyle animations, anchored to the bottom at full screen
        // width; these window settings apply when onCreate runs.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ListUtil.getScreenWidth((Activity) context);// 设置dialog显示的大小，设置宽度为屏幕宽度
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_report) {
            // The listener runs before dismiss, so the dialog is still open when it is called.
            if (listener != null) {
                listener.onReport();
            }
            dismiss();
        } else if (id == R.id.tv_copy) {
            if (listener != null) {
                listener.onCopy();
            }
            dismiss();
        } else if (id == R.id.v_top) {
            dismiss();
        }
    }

    /**
     * Both methods are required; the dialog closes after either call.
     */
    public interface ReportCopyListener {
        void onReport();

        void onCopy();
    }
}
