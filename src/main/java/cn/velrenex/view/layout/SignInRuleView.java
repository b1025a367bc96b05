/*
 * Shows the sign-in rules as a panel over the screen, which hides itself when ll_main or tv_ok is
 * tapped; taps on ll_layout are taken and do nothing.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;

/**
 * 签到规则展示
 */
public class SignInRuleView extends FrameLayout {

    public SignInRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public SignInRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    /**
     * With no initializer, this field keeps the value the constructors assign, even though it is
     * declared after them.
     */
    private Context mContext;

    public void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_signin_rule, this, true);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.ll_main, R.id.tv_ok, R.id.ll_layout})
    public void onClick(View view) {
        // Both closing ids just hide the panel; it can be shown again by setting it visible.
        switch (view.getId()) {
            case R.id.ll_main:
                setVisibility(GONE);
                break;
            case R.id.tv_ok:
                setVisibility(GONE);
                break;
        }
    }
}
