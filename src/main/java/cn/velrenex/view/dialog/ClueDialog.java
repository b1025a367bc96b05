/*
 * Provides an abstract confirm/cancel dialog. Its title, body, button labels, title color, top
 * image and bottom text are set through chainable setters and applied once when onCreate builds
 * the layout. The setters only store values, so they must be called before the dialog is first
 * shown. Empty title or content strings hide their sections, and an empty button label keeps the
 * layout's default text. Subclasses supply onConfirm and onCancel, which onClick calls; the right
 * button and the bottom text both confirm.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;

/**
 * 类描述：自定义的Dialog
 * ClassName:ClueDialog
 */
public abstract class ClueDialog extends BaseDialog implements View.OnClickListener {
    private ImageView topImage;
    private TextView titleText;
    private LinearLayout titleLayout;
    private LinearLayout contentLayout;
    private TextView contentText;
    private TextView rightBtn;
    private TextView cancelBtn;
    private LinearLayout bottomLayout;

    /**
     * All texts start empty, and initViews reads empty as "not set".
     */
    private String titleString = "";
    private String contentString = "";
    private String rightBtnString = "";
    private String cancelBtnString = "";
    private String bottomString = "";
    //默认是false ，不显示顶部的图片
    private boolean showTopImage = false;
    private boolean hideCancel = false;
    /**
     * Zero means no color was chosen and keeps the layout's color, so the value 0 itself (fully
     * transparent) can never be applied.
     */
    private int titleColor;

    protected ClueDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_dialog_layout);
        initViews();
    }

    /**
     * Returns this so calls chain, e.g. dialog.setTitle(t).setHideCancel(true).show().
     */
    public ClueDialog setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }

    /**
     * Runs once from onCreate after setContentView, because findViewById needs the inflated
     * layout. It copies each stored field onto its view, so a setter called after this point
     * changes nothing on screen.
     */
    private void initViews() {
        topImage = (ImageView) findViewById(R.id.top_image);
        if (showTopImage) {
            topImage.setVisibility(View.VISIBLE);
        } else {
            topImage.setVisibility(View.GONE);
        }
        titleText = (TextView) findViewById(R.id.title_text);
        titleLayout = (LinearLayout) findViewById(R.id.title_text_layout);
        //标题是否显示
        if (!TextUtils.isEmpty(titleString)) {
            titleText.setText(titleString);
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        //判断是否设置了标题颜色
        if (titleColor != 0) {
            titleText.setTextColor(titleColor);
        }
        //设置content的内容
        contentLayout = (LinearLayout) findViewById(R.id.content_text_layout);
        contentText = (TextView) findViewById(R.id.content_text);
        if (!TextUtils.isEmpty(contentString)) {
            contentLayout.setVisibility(View.VISIBLE);
            contentText.setText(contentString);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        //设置rightBtn的内容
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);
        //按钮背景使用pink颜色
        rightBtn.setBackgroundColor(context.getResources().getColor(R.color.pink));
        // An empty label leaves the layout's default button text in place, not a blank button.
        if (!TextUtils.isEmpty(rightBtnString)) {
            rightBtn.setText(rightBtnString);
        }
        rightBtn.setOnClickListener(this);
        //设置cancelBtn的内容
        cancelBtn = (TextView) findViewById(R.id.cancle_btn);
        //是否隐藏取消按钮
        if (hideCancel) {
            cancelBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelBtnString)) {
            cancelBtn.setText(cancelBtnString);
        }
        cancelBtn.setOnClickListener(this);
        //设置了bottomText时隐藏底部按钮布局
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // A non-empty bottomString replaces the button row with the bottom text.
        if (!TextUtils.isEmpty(bottomString)) {
            bottomLayout.setVisibility(View.GONE);
            // The bottom text is looked up and shown only in this branch; otherwise it keeps the
            // visibility the layout gives it.
            TextView bottomText = (TextView) findViewById(R.id.bottom_text);
            bottomText.setText(bottomString);
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setOnClickListener(this);
        }
    }

    public ClueDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * 是否显示顶部图片
     *
     * @param show
     */
    public ClueDialog setShowTopImage(boolean show) {
        this.showTopImage = show;
        return this;
    }

    public ClueDialog setTitle(String title) {
        this.titleString = title;
        return this;
    }

    public ClueDialog setContent(String content) {
        this.contentString = content;
        return this;
    }

    public ClueDialog setRightBtnText(String string) {
        this.rightBtnString = string;
        return this;
    }

    public ClueDialog setCancelBtnText(String string) {
        this.cancelBtnString = string;
        return this;
    }

    public ClueDialog setBottomText(String string) {
        this.bottomString = string;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each view id matches at most one of these checks, so a tap calls exactly one callback;
        // both the right button and the bottom text lead to onConfirm.
        int id = v.getId();
        if (id == R.id.tv_right_btn) {
            onConfirm();
        }
        if (id == R.id.cancle_btn) {
            onCancel();
        }
        if (id == R.id.bottom_text) {
            onConfirm();
        }
    }

    /**
     * The dialog is not dismissed before this is called, so implementations decide whether to
     * close it.
     */
    public abstract void onConfirm();

    public abstract void onCancel();

}
