/*
 * Shows one post-category tile (image plus label) sized to a quarter of the screen width, and
 * reports taps as a category number. A constructor inflates the tile through init, except in
 * layout editor mode. Callers must then call initView to set the category, which picks the
 * background and label and stores the listener. A tap must first pass UserUtil.requireLogin, then
 * calls the listener with 1 to 4 by category in enum order. setImageSelect sets the image's
 * selected state and plays AnimUtil's select animation only when selecting.
 */
package cn.velrenex.view.linearlayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.anim.AnimUtil;

/**
 *帖子选项布局
 */
public class TieZiItemLayout extends FrameLayout {

    private Context context;
    private TextView tiezhi_text;
    private ImageView tiezhi_image;

    /**
     * The constants' order matches the numbers 1 to 4 that the click handler sends to onItemClick.
     */
    public enum TieZhiType{ShenTuChao,QiuJieHuo,ShaiHaoYun,XuYuanChi}

    TieZiItemOnClickListener tieZhiItemOnClickLiner;
    private TieZhiType teiZhiType;

    public TieZiItemLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TieZiItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In edit mode init is skipped and the views stay null, so initView's null check returns
        // after storing only the type and listener.
        if (!isInEditMode()) {
            init();
        }
    }

    public TieZiItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (!isInEditMode()) {
            init();
        }
    }
    public void setImageSelect(boolean isSelect){
        if(isSelect) {
            tiezhi_image.setSelected(isSelect);
            AnimUtil.startSelectAnim(tiezhi_image);
        }
        else
            tiezhi_image.setSelected(isSelect);
    }

    /**
     * Must run before the first tap, because the click handler switches on teiZhiType and calls
     * tieZhiItemOnClickLiner, and both are set only here.
     */
    public void initView(TieZhiType teiZhiType,TieZiItemOnClickListener tieZhiItemOnClickLiner){
        this.tieZhiItemOnClickLiner = tieZhiItemOnClickLiner;
        this.teiZhiType = teiZhiType;
        if(tiezhi_image ==null || tiezhi_text ==null)
            return;
        switch (teiZhiType){
            case ShenTuChao:
                tiezhi_image.setBackgroundResource(R.drawable.shentuchao_bg);
                tiezhi_text.setText("神吐槽");
                break;
            case QiuJieHuo:
                tiezhi_image.setBackgroundResource(R.drawable.qiujiehuo_bg);
                tiezhi_text.setText("求解惑");
                break;
            case ShaiHaoYun:
                tiezhi_image.setBackgroundResource(R.drawable.shaihaoyun_bg);
                tiezhi_text.setText("晒好孕");
                break;
            case XuYuanChi:
                tiezhi_image.setBackgroundResource(R.drawable.xuyuanchi_bg);
                tiezhi_text.setText("许愿池");
                break;
        }

    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.tiezhi_itme_layout, null);
        tiezhi_image = (ImageView) view.findViewById(R.id.tiezhi_image);
        tiezhi_text = (TextView) view.findViewById(R.id.tiezhi_text);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (teiZhiType){
                    case ShenTuChao:
                        // When requireLogin returns false the tap ends without calling the
                        // listener.
                        if(!UserUtil.requireLogin(context)){
                            return;
                        };
                        tieZhiItemOnClickLiner.onItemClick(1);
                        break;
                    case QiuJieHuo:
                        if(!UserUtil.requireLogin(context)){
                            return;
                        };
                        tieZhiItemOnClickLiner.onItemClick(2);
                        break;
                    case ShaiHaoYun:
                        if(!UserUtil.requireLogin(context)){
                            return;
                        };
                        tieZhiItemOnClickLiner.onItemClick(3);
                        break;
                    case XuYuanChi:
                        if(!UserUtil.requireLogin(context)){
                            return;
                        };
                        tieZhiItemOnClickLiner.onItemClick(4);
                        break;
                }
            }
        });
        // context must be an Activity for this cast. The tile width is screen width over four by
        // integer division, e.g. 1080 px gives 270, and 1082 px also gives 270.
        int screenWidth = AppUtil.getScreenWidth((Activity) context);
        int childWidth = screenWidth/4;
        // Height is a fixed 93 dp converted to pixels, independent of the width.
        LayoutParams options = new LayoutParams(childWidth, AppUtil.dpToPx(context,93));
        this.addView(view, options);
    }

    /**
     * Receives the category number 1 to 4 chosen in the click handler.
     */
    public interface TieZiItemOnClickListener{
         void onItemClick(int i);
    }
}
