/*
 * A LinearLayout that inflates its own layout of two text views and an image, binds them with
 * ButterKnife, and starts a rotation on both text views. Every constructor stores the context and
 * then calls init, so the children already exist when setTextView is called.
 */
package cn.velrenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.listener.AnimationCallback;
import cn.velrenex.util.anim.ViewAnimator;

/**
 * 自定义文字翻转
 */
public class RotateTextview extends LinearLayout {

    @Bind(R.id.top_text)
    TextView top_text;
    @Bind(R.id.bottom_text)
    TextView bottom_text;
    @Bind(R.id.imageview)
    ImageView imageview;

    /**
     * Used for inflation in init, so each constructor assigns it before calling init.
     */
    private Context mContext;

    public RotateTextview(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public RotateTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public RotateTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        mContext=context;
        init();
    }

    /**
     * 赋值
     * @param top
     * @param bottom
     */
    public   void setTextView(String top,String bottom){
        // The update is skipped if binding has not filled either text field.
        if(top_text!=null && bottom_text!=null) {
            top_text.setText(top);
            bottom_text.setText(bottom);
        }
    }

    /***
     * 初始化
     */
    private void init(){
        // With attachToRoot set to true, the children are added to this view and the returned v is
        // this layout itself, so binding against v finds the children.
        View v=LayoutInflater.from(mContext).inflate(R.layout.view_rotate_textview,this,true);
        ButterKnife.bind(this,v);
        // Both text views get the same rotateView call with 45 and 0L. The callbacks do nothing on
        // start or on end.
        ViewAnimator.rotateView(top_text, new AnimationCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }
        }, 45, 0L);

        ViewAnimator.rotateView(bottom_text, new AnimationCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }
        }, 45, 0L);
    }
}
