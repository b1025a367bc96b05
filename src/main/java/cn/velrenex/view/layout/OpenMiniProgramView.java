/*
 * A bottom panel that offers to open a configured mini program or web page. init inflates it and,
 * at the first pre-draw, shifts it down by its own height so it starts hidden; setData then fills
 * the image and texts from a MiniProgramConfigBean, wires the open button and, two seconds later,
 * calls show, which slides the panel back up over 500 ms.
 */
package cn.velrenex.view.layout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.dao.MiniProgramConfigBean;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.MiniProgramUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class OpenMiniProgramView extends FrameLayout {

    private SimpleDraweeView iv_image;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_open;
    private Context mContext;


    public OpenMiniProgramView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OpenMiniProgramView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpenMiniProgramView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_open_mini_program,this,true);
        iv_image = (SimpleDraweeView) view.findViewById(R.id.iv_image);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_open = (TextView) view.findViewById(R.id.tv_open);
        // Runs at the first pre-draw, when getHeight is already measured; returning true lets that
        // frame draw at the new offset.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //此处要先将view 取消监听
                getViewTreeObserver().removeOnPreDrawListener(this);
                //隐藏到底部，即平移自身的高度
                setTranslationY(getHeight());
                return true;
            }
        });
    }

    public void setData(MiniProgramConfigBean config) {
        ImageUtil.loadImage(iv_image,config.avatar);
        tv_title.setText(config.name);
        tv_content.setText(config.intro);
        tv_open.setText(config.btnName);
        // Action "xcx" opens the mini program by toId and url, "url" opens the page in
        // BaseH5Activity, and any other action makes the button do nothing.
        tv_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.equals(config.action, "xcx")) {
                    MiniProgramUtil.openMiniProgram(mContext, config.toId,config.url);
                } else if(TextUtils.equals(config.action, "url")) {
                    Intent intent = new Intent(mContext, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, config.url);
                    mContext.startActivity(intent);
                }
            }
        });
        // An empty listener still makes the panel clickable, so taps on its background are
        // consumed instead of reaching views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        },2000);
    }
    /**
     * Animates only while the panel is exactly at the hidden offset, so a repeat call after it has
     * risen does nothing. If called before the panel is laid out, height and offset are both 0 and
     * the animation runs from 0 to 0.
     */
    public void show(){
        if (getTranslationY()==getHeight()){
            ObjectAnimator mAnimator= ObjectAnimator.ofFloat(OpenMiniProgramView.this, "translationY", getHeight(), 0);
            mAnimator.setDuration(500);
            mAnimator.start();
        }
    }
}
