/*
 * Lets the user toggle four medicine-time icons (morning, noon, night and sleep) and reports the
 * choice as a comma-separated string of 0/1 flags. Subclasses supply onTimesSelected. A time text
 * given through setTimeText before the dialog is created preselects icons. Confirming dismisses
 * the dialog and then calls onTimesSelected, while cancel only dismisses.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;

/**
 * Description:编辑用药选择时间的Dialog
 */
public abstract class MedicineTimeDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout morningLayout;
    private RelativeLayout noonLayout;
    private RelativeLayout nightLayout;
    private RelativeLayout sleepLayout;
    private ImageView morningIcon;
    private ImageView noonIcon;
    private ImageView nightIcon;
    private ImageView sleepIcon;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Read only in initViews, so it must be set before the dialog is first created to have any
     * effect.
     */
    private String timeText;

    public MedicineTimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicinetime_dialog_layout);
        initViews();
    }

    public void setTimeText(String time) {
        this.timeText = time;
    }

    private void initViews() {
        morningLayout = (RelativeLayout) findViewById(R.id.rl_morning);
        noonLayout = (RelativeLayout) findViewById(R.id.rl_noon);
        nightLayout = (RelativeLayout) findViewById(R.id.rl_night);
        sleepLayout = (RelativeLayout) findViewById(R.id.rl_sleep);
        morningIcon = (ImageView) findViewById(R.id.iv_morning);
        noonIcon = (ImageView) findViewById(R.id.iv_noon);
        nightIcon = (ImageView) findViewById(R.id.iv_night);
        sleepIcon = (ImageView) findViewById(R.id.iv_sleep);
        cancelButton = (TextView) findViewById(R.id.cancle_btn);
        okButton = (TextView) findViewById(R.id.ok_btn);
        morningIcon.setOnClickListener(this);
        noonIcon.setOnClickListener(this);
        nightIcon.setOnClickListener(this);
        sleepIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Each marker is checked separately, so a text holding several of them preselects several
        // icons. Null or empty text leaves all icons unselected.
        if (!TextUtils.isEmpty(timeText)) {
            if (timeText.contains("早")) {
                if (morningIcon != null)
                    morningIcon.setSelected(true);
            }
            if (timeText.contains("中")) {
                if (noonIcon != null)
                    noonIcon.setSelected(true);
            }
            if (timeText.contains("晚")) {
                if (nightIcon != null)
                    nightIcon.setSelected(true);
            }
            if (timeText.contains("睡前")) {
                if (sleepIcon != null)
                    sleepIcon.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each icon click flips its selected state, which is what the confirm branch later reads.
        switch (v.getId()) {
            case R.id.iv_morning:
                if (morningIcon.isSelected()) {
                    morningIcon.setSelected(false);
                } else {
                    morningIcon.setSelected(true);
                }
                break;
            case R.id.iv_noon:
                if (noonIcon.isSelected()) {
                    noonIcon.setSelected(false);
                } else {
                    noonIcon.setSelected(true);
                }
                break;
            case R.id.iv_night:
                if (nightIcon.isSelected()) {
                    nightIcon.setSelected(false);
                } else {
                    nightIcon.setSelected(true);
                }
                break;
            case R.id.iv_sleep:
                if (sleepIcon.isSelected()) {
                    sleepIcon.setSelected(false);
                } else {
                    sleepIcon.setSelected(true);
                }
                break;
            case R.id.cancle_btn:
                dismiss();
                break;
            case R.id.ok_btn:
                // Dismissing first does not affect the reads below, because the icon fields still
                // hold their views and selected states.
                dismiss();
                // Always four flags in morning, noon, night, sleep order. For example, morning and
                // sleep selected gives 1,0,0,1, and nothing selected gives 0,0,0,0.
                String timesString = "";
                if (morningIcon.isSelected()) {
                    timesString = timesString + "1,";
                } else {
                    timesString = timesString + "0,";
                }
                if (noonIcon.isSelected()) {
                    timesString = timesString + "1,";
                } else {
                    timesString = timesString + "0,";
                }
                if (nightIcon.isSelected()) {
                    timesString = timesString + "1,";
                } else {
                    timesString = timesString + "0,";
                }
                if (sleepIcon.isSelected()) {
                    timesString = timesString + "1";
                } else {
                    timesString = timesString + "0";
                }
                onTimesSelected(timesString);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the four-flag string built on confirm; it is not called on cancel.
     */
    public abstract void onTimesSelected(String times);
}
