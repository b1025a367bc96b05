/*
 * Wraps each subclass layout in the shared newbase_title frame: setContentView inflates that
 * frame, places the subclass layout or view inside its content_layout container, and then wires
 * the title-bar buttons. The left button finishes the activity. The service button opens an action
 * sheet built by showServiceButton, whose entries start a chat screen or the phone dialer with the
 * stored number. Title, button and title-bar helpers use the fields that initTitleBar fills, so
 * they work only after setContentView.
 */
package cn.velrenex.ui.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.ui.activity.chat.ChatActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;

/**
 * 需要左右侧滑功能的基类
 */
public abstract class BaseTSwipActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private TextView titleView = null;
    private RelativeLayout titleLayout = null;
    private ImageButton leftButton = null;
    public ImageView rightButton = null;
    private TextView rightButton2 = null;
    public ImageView shareButton = null;
    public ImageView questionButton = null;
    public ImageView serviceButton = null;
    private ActionSheetDialog actionSheetDialog;
    /**
     * Each button gets this class as its click listener; each lookup result is used without a null
     * check, so newbase_title must contain all these ids.
     */
    protected void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        leftButton = (ImageButton) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        rightButton2 = (TextView) findViewById(R.id.right_btn2);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        shareButton = (ImageView) findViewById(R.id.right_btn_share);
        questionButton = (ImageView) findViewById(R.id.right_btn_question);
        serviceButton = (ImageView) findViewById(R.id.right_btn_service);
        rightButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        // A hidden title bar uses GONE and takes no space, while a hidden back button uses
        // INVISIBLE and keeps its space.
        if (!titleBarShown()) {
            titleLayout.setVisibility(View.GONE);
        }
        if (!backButtonShown()) {
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 标题或者搜索栏的高度
     *
     * @return
     */
    public int getTitleBarHeight() {
        // Returns zero until the title layout has been measured and laid out.
        return titleLayout.getHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base chain sets the frame layout, so the toolbar lookup in BaseSwipeBackActivity
        // runs against newbase_title. The subclass layout becomes children of content_layout,
        // where ButterKnife.bind in the base onCreate later finds its views.
        super.setContentView(R.layout.newbase_title);
        LinearLayout layout = (LinearLayout) ButterKnife.findById(this, R.id.content_layout);
        LayoutInflater.from(this).inflate(layoutResID, layout);
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.newbase_title);
        LinearLayout layout = (LinearLayout) ButterKnife.findById(this, R.id.content_layout);
        // Same flow as the layout-id variant, but it adds an existing view instead of inflating
        // one.
        layout.addView(view);
        initTitleBar();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Replaces this class as the button's listener, so onClick no longer receives clicks from it.
     */
    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightButton2Listener(View.OnClickListener listener) {
        rightButton2.setOnClickListener(listener);
    }

    /**
     * Set by showServiceButton; the second action-sheet entry dials phone.
     */
    String phone = "";
    String consultInfo = "";

    @Override
    public void onClick(View v) {
        // Only the back and service buttons act here; clicks on the other title buttons reach this
        // switch and do nothing unless their listener was replaced.
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn_service:
                // The sheet exists only after showServiceButton, so a click before that is
                // ignored.
                if (actionSheetDialog != null) {
                    actionSheetDialog.show(v, true);
                }
                break;
            default:
                break;

        }
    }
    /**
     * 显示左侧按钮
     */
    protected void showLeftButton() {
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右侧按钮
     */
    protected void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右侧按钮2
     */
    protected void showRightButton2() {
        rightButton2.setVisibility(View.VISIBLE);
    }

    protected void showQuestionButton() {
        questionButton.setVisibility(View.VISIBLE);
    }

    protected void showServiceButton(String phone, String consultInfo) {
        // The values are stored before the menu is built, so the dial entry always uses the latest
        // phone.
        this.phone = phone;
        this.consultInfo = consultInfo;
        initServiceMenu();
        serviceButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示分享按钮
     */
    protected void showShareButton() {
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏左侧按钮
     */
    protected void hideLeftButton() {
        leftButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏右侧按钮
     */
    protected void hideRightButton() {
        rightButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏右侧按钮2
     */
    public void hideRightButton2() {
        rightButton2.setVisibility(View.INVISIBLE);
    }

    protected void setLeftButtonImage(int resId) {
        leftButton.setImageResource(resId);
    }

    protected void setRightButtonWidth(int widthdp) {
        ViewGroup.LayoutParams lp = rightButton.getLayoutParams();
        // Converts widthdp with CommonUtils.dip2px and writes the result into the button's
        // existing layout params.
        lp.width = CommonUtils.dip2px(this, (float) widthdp);
    }

    protected void setRightButtonImage(int resId) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(resId);
    }

    protected void setRightButton2Text(int resId) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setText(resId);
    }

    protected void setRightButton2Text(String resId) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setText(resId);
    }


    /**
     * 设置按钮2的颜色
     *
     * @param resId
     */
    protected void setRightButton2TextColor(int resId) {
        rightButton2.setVisibility(View.VISIBLE);
        // The int goes to setTextColor as a color value.
        rightButton2.setTextColor(resId);
    }

    /**
     * 获取右侧按钮
     *
     * @return
     */
    protected ImageView getRightButton() {
        return rightButton;
    }

    /**
     * 设置title
     *
     * @param resId
     */
    protected void setTitleText(int resId) {
        titleView.setText(resId);
    }

    protected void setTitleText(String title) {
        // Overrides the base version, which looks the title up by id; this one uses the field
        // filled by initTitleBar.
        titleView.setText(title);
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * @param resId
     */
    protected void setTitleTextSize(int resId) {
        // The int goes to TextView.setTextSize as a size in scaled pixels.
        titleView.setTextSize(resId);
    }

    protected void hideTitleBar() {
        titleLayout.setVisibility(View.GONE);
    }

    protected void initToolbar() {
        initTitleBar();
    }

    /**
     * 不显示头部的页面(shouldShowHeader返回false)隐藏标题栏
     */
    protected void initBaseViews() {
        // shouldShowHeader is read only here, so it takes effect only when a subclass calls
        // initBaseViews.
        if (!shouldShowHeader()) {
            hideTitleBar();
        }
    }

    protected void showTitleBar() {
        titleLayout.setVisibility(View.VISIBLE);
    }

    protected void setTitleBarBackground(int resId) {
        titleLayout.setBackgroundResource(resId);
        // Also replaces the layout params with full-width LinearLayout params 84 dp tall.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 84.0F)));
    }

    /**
     * 分享菜单，需要分享的页面重写
     */
    public void initShareMenu() {
    }

    //咨询菜单
    public void initServiceMenu() {
        // Destroys the previous sheet, so repeated showServiceButton calls keep a single sheet. It
        // uses the context field, which the base onCreate sets before setContentView.
        if (actionSheetDialog != null) {
            actionSheetDialog.destroy();
            actionSheetDialog = null;
        }
        actionSheetDialog = new ActionSheetDialog(context);
        actionSheetDialog.setOnItemClickListener(itemClickListener);
        actionSheetDialog.addAction(new ActionItem(this, "在线咨询"));
        actionSheetDialog.addAction(new ActionItem(this, "免费电话"));
    }

    ActionSheetDialog.OnItemClickListener itemClickListener = new ActionSheetDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            // Positions follow the addAction order in initServiceMenu. Position 0 opens
            // ChatActivity with EXTRA_USER_ID taken from R.string.velrenex_eid; position 1 opens
            // the dialer prefilled with phone, and ACTION_DIAL only shows the number without
            // placing a call.
            switch (position) {
                case 0:
                    Intent intent1 = new Intent(BaseTSwipActivity.this, ChatActivity.class);
                    intent1.putExtra("EXTRA_USER_ID", getString(R.string.velrenex_eid));
                    startActivity(intent1);
                    break;
                case 1:
                    // 启动系统拨号器
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                    break;
                default:
                    break;

            }
        }
    };
}
