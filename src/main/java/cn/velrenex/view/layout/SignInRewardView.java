/*
 * Shows a sign-in reward card over the screen. show fills it from a SignInRewardBean and makes it
 * visible, a tap on ll_main hides it, and tv_ok passes the shown bean to the OnOkClickListener.
 * The reward appears as an image when the bean has one, and as a text name otherwise.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.SignInRewardBean;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 签到奖励展示
 */
public class SignInRewardView extends FrameLayout {

    @Bind(R.id.iv_image)
    SimpleDraweeView iv_image;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_ok)
    TextView tv_ok;

    private Context mContext;

    /**
     * The bean from the last show call, used by getData and the ok click.
     */
    private SignInRewardBean mBean;

    private OnOkClickListener onOkClickListener;

    public SignInRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public SignInRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // attachToRoot true places the layout's views inside this FrameLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_signin_reward, this, true);
        ButterKnife.bind(this, view);
    }

    public SignInRewardBean getData() {
        return mBean;
    }

    public void show(SignInRewardBean bean, OnOkClickListener onOkClickListener) {
        mBean = bean;
        // A null listener keeps the one from an earlier call, so show(bean, null) still reports ok
        // clicks.
        if (null != onOkClickListener) {
            this.onOkClickListener = onOkClickListener;
        }
        // A null bean leaves the previous image and texts as they were, but the view is still
        // shown.
        if (null != bean) {
            // A bean with a non-empty show_img shows the image and hides tv_title; with show_img
            // empty, the name goes in tv_title and the image is hidden. tv_content gets the bean's
            // title either way.
            if (!TextUtils.isEmpty(bean.getShow_img())) {
                ImageLoader.displayImage(iv_image, bean.getShow_img());
                tv_title.setVisibility(GONE);
                iv_image.setVisibility(View.VISIBLE);
            } else {
                tv_title.setText(bean.getName());
                tv_title.setVisibility(View.VISIBLE);
                iv_image.setVisibility(GONE);
            }
            tv_content.setText(bean.getTitle());
        }
        setVisibility(VISIBLE);
    }

    public void setButtonText(String str) {
        tv_ok.setText(str);
    }

    @OnClick({R.id.ll_main, R.id.iv_title, R.id.ll_layout, R.id.tv_ok})
    public void onClick(View view) {
        // Taps on ll_layout and iv_title match no case, so they neither close the card nor pass
        // through to ll_main.
        switch (view.getId()) {
            case R.id.ll_main:
                setVisibility(GONE);
                break;
            case R.id.tv_ok:
                // Nothing is reported until show has stored a bean and a listener; the card stays
                // visible after an ok click.
                if (null != mBean && null != onOkClickListener) {
                    onOkClickListener.onClick(mBean);
                }
                break;
        }
    }

    public interface OnOkClickListener {
        void onClick(SignInRewardBean bean);
    }
}
