/*
 * A FrameLayout bottom bar with two buttons. One opens ChatActivity with a flag and the extra
 * string, and the other opens the dialer with a fixed phone number filled in. Every constructor
 * stores the context and calls initView, which inflates the layout, binds the buttons and sets the
 * number. setExtra may be called any time before a chat click. Until then extra is null, and it is
 * passed on as null.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.chat.ChatActivity;

/**
 * 咨询页面底部按钮栏
 */
public class AdviceButtomBarView extends FrameLayout {

    @Bind(R.id.ll_line_advise)
    LinearLayout ll_line_advise;
    @Bind(R.id.ll_phone_advise)
    LinearLayout ll_phone_advise;

    // 电话
    private String phoneNumber;
    // 额外参数
    private String extra;

    private Context mContext;
    public AdviceButtomBarView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AdviceButtomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AdviceButtomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public void setExtra(String extra){
        this.extra=extra;
    }
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_advise_buttombar,
                this, true);
        // Binding also installs the click listeners, and those listeners call onClickView.
        ButterKnife.bind(this,view);

        // 设置客服电话
        phoneNumber = "400-000-0000";
    }

    @OnClick({R.id.ll_line_advise, R.id.ll_phone_advise})
    public void onClickView(View v){
        switch (v.getId()){
            case R.id.ll_line_advise:
                // The chat screen receives private_service as true and private_extra as whatever
                // setExtra stored last.
                Intent intent=new Intent(mContext, ChatActivity.class);
                intent.putExtra("private_service", true);
                intent.putExtra("private_extra", extra);
                mContext.startActivity(intent);
                break;
            // ACTION_DIAL only fills in the number, so the user still has to press call and no
            // call permission is needed.
            case R.id.ll_phone_advise:
                // 使用默认的拨号界面输入电话号码
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
                mContext.startActivity(intent1);
                break;
            // Clicks from any other id are ignored.
            default:
                break;
        }
    }
}
