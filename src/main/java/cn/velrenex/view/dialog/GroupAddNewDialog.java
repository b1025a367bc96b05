/*
 * There are three ways to build this dialog. The constructor takes a group id; create() also sets
 * a hospital for the title; with().build() adds an image provider but always uses an empty group
 * id. onCreate sets the title, wires the three publish options and cancel, and docks the window
 * full width at the bottom. A click always dismisses first, then opens the matching page with the
 * group id and, when a provider is set, the image path.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.ui.activity.group.AddPregnantActivity;
import cn.velrenex.ui.activity.group.AddSeekHelpActivity;
import cn.velrenex.ui.activity.group.AddTopicActivity;

/**
 * 底部弹出的“发新内容”：发帖、求助帖、好孕报喜，选中后打开对应的发布页，带上圈子 id 和要附带的图片。
 * 医院圈里从医院页打开时标题显示医院名。
 */
public class GroupAddNewDialog extends Dialog implements View.OnClickListener {
    private final String groupId;
    /**
     * Null unless create() set it.
     */
    private HospitalBean hospital;
    /**
     * Only the Builder sets this; without it, no image extra is sent.
     */
    private ImageProvider imageProvider;

    public GroupAddNewDialog(Context context, String groupId) {
        super(context, R.style.dialog);
        this.groupId = groupId;
    }

    public static GroupAddNewDialog create(Context context, String groupId, HospitalBean hospital) {
        GroupAddNewDialog dialog = new GroupAddNewDialog(context, groupId);
        dialog.hospital = hospital;
        return dialog;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_group_add_new);
        TextView tv_title = (TextView) findViewById(R.id.group_add_title);
        String hospitalName = hospital == null ? null : hospital.getHospital_name();
        // A null hospital or an empty name gives the default title.
        tv_title.setText(TextUtils.isEmpty(hospitalName) ? "发布到圈子" : "发布到" + hospitalName);
        findViewById(R.id.group_add_topic).setOnClickListener(this);
        findViewById(R.id.group_add_seek_help).setOnClickListener(this);
        findViewById(R.id.group_add_pregnant).setOnClickListener(this);
        findViewById(R.id.group_add_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        Class<?> target;
        if (v.getId() == R.id.group_add_topic) {
            target = AddTopicActivity.class;
        } else if (v.getId() == R.id.group_add_seek_help) {
            target = AddSeekHelpActivity.class;
        } else if (v.getId() == R.id.group_add_pregnant) {
            target = AddPregnantActivity.class;
        } else {
            // Cancel, or any other view, just closes the dialog.
            return;
        }
        Intent intent = new Intent(getContext(), target);
        // A null group id is sent as an empty string, so the target page always finds the extra.
        intent.putExtra("group_id", groupId == null ? "" : groupId);
        if (imageProvider != null) {
            // The path is requested at click time, not when the dialog was built.
            intent.putExtra("group_bitmap_path", imageProvider.getImagePath());
        }
        getContext().startActivity(intent);
    }

    /**
     * 要随新内容一起发布的图片
     */
    public interface ImageProvider {
        String getImagePath();
    }

    public static class Builder {
        private final Context context;
        private ImageProvider imageProvider;

        /**
         * Package-private; callers outside the package start with with().
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder setImageProvider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public GroupAddNewDialog build() {
            GroupAddNewDialog dialog = new GroupAddNewDialog(context, "");
            dialog.imageProvider = imageProvider;
            return dialog;
        }
    }
}
