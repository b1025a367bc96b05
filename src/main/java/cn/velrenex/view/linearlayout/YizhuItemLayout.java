/*
 * A FrameLayout grid cell that shows one BingchengItemLayout.BingchengType entry as an icon, a
 * name and a separate text for a number. init inflates add_yizhuitem_layout, sizes it to two
 * sevenths of the screen width by 90dp, and sends clicks to a YizhuItemClickListener that holds
 * this cell. setType and setNum then fill in the views. Unlike the other cells, it sends no
 * requests and keeps no on/off state. It must be built with an Activity context because init casts
 * it.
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
import cn.velrenex.util.CommonUtils;

public class YizhuItemLayout extends FrameLayout{
    Context context ;
    /**
     * The last type passed to setType, stored even when the views were not found.
     */
    BingchengItemLayout.BingchengType bingchengType;

    private FrameLayout yizhu_btn_layout;
    private ImageView yizhu_image;
    private TextView yizhu_text,yizhu_name;


    public YizhuItemLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public YizhuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public YizhuItemLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
        init();
    }

    /**
     * Needs both the image and the name view. The label goes to yizhu_name, and the picture is set
     * as the ImageView background. CupaiType and SGCupaiType share one drawable but get different
     * labels. Types with no case leave both views unchanged.
     */
    public void setType(BingchengItemLayout.BingchengType dayNoteType){
        this.bingchengType = dayNoteType;
        if(yizhu_image!=null&&yizhu_name!=null){
            switch (dayNoteType){
                case CenSorType:
                    yizhu_image.setBackgroundResource(R.drawable.check_bg);
                    yizhu_name.setText("检查");
                    break;
                case DrugType:
                    yizhu_image.setBackgroundResource(R.drawable.yaowu_bg);
                    yizhu_name.setText("药物");
                    break;
                case SurgeryType:
                    yizhu_image.setBackgroundResource(R.drawable.shoushu_bg);
                    yizhu_name.setText("手术");
                    break;
                case CupaiType:
                    yizhu_image.setBackgroundResource(R.drawable.yaowuchupai_bg);
                    yizhu_name.setText("药物促排");
                    break;
                case ShoujingType:
                    yizhu_image.setBackgroundResource(R.drawable.rengongshoujin_bg);
                    yizhu_name.setText("人工授精");
                    break;
                case PailuanshizhiType:
                    yizhu_image.setBackgroundResource(R.drawable.pailuanshizhi_bg);
                    yizhu_name.setText("排卵试纸");
                    break;
                case ZaozyunShizhiType:
                    yizhu_image.setBackgroundResource(R.drawable.zaozyun_bg);
                    yizhu_name.setText("早早孕试纸");
                    break;
                case BchaoType:
                    yizhu_image.setBackgroundResource(R.drawable.bchaocepai_bg);
                    yizhu_name.setText("B超测排");
                    break;
                case JiangdiaoType:
                    yizhu_image.setBackgroundResource(R.drawable.jiangdiao_bg);
                    yizhu_name.setText("降调");
                    break;
                case SGCupaiType:
                    yizhu_image.setBackgroundResource(R.drawable.yaowuchupai_bg);
                    yizhu_name.setText("促排");
                    break;
                case YezhenType:
                    yizhu_image.setBackgroundResource(R.drawable.yezhen_bg);
                    yizhu_name.setText("夜针");
                    break;
                case QuluanType:
                    yizhu_image.setBackgroundResource(R.drawable.shiguan_chupai_bg);
                    yizhu_name.setText("取卵/取精");
                    break;
                case YizhiType:
                    yizhu_image.setBackgroundResource(R.drawable.sgyizhi_bg);
                    yizhu_name.setText("移植");
                    break;
                case HuangtiType:
                    yizhu_image.setBackgroundResource(R.drawable.huangti_bg);
                    yizhu_name.setText("黄体支持");
                    break;
                case RenshenType:
                    yizhu_image.setBackgroundResource(R.drawable.renshen_bg);
                    yizhu_name.setText("妊娠结局");
                    break;
                case TongFang:
                    yizhu_image.setBackgroundResource(R.drawable.makelove_bg);
                    yizhu_name.setText("同房");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Writes to yizhu_text, which is separate from the name that setType fills. Unlike setNum in
     * HuaiYunItemLayout, it changes no visibility.
     */
    public void setNum(String num){
        if(yizhu_text!=null){
            yizhu_text.setText(num);
        }
    }


    private void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Null root, so the FrameLayout.LayoutParams below set the child's size when it is added.
        View Layout = inflater.inflate(R.layout.add_yizhuitem_layout, null);
        yizhu_btn_layout = (FrameLayout) Layout.findViewById(R.id.yizhu_btn_layout);
        yizhu_image = (ImageView) Layout.findViewById(R.id.yizhu_image);
        yizhu_text = (TextView)Layout.findViewById(R.id.yizhu_text);
        yizhu_name = (TextView)Layout.findViewById(R.id.yizhu_name);

        // The listener is attached to the whole cell and given this cell, not the inflated child.
        setOnClickListener(new YizhuItemClickListener(this));

        // Two sevenths of the screen width with integer division: 720 px gives 1440/7 = 205 px.
        int width = CommonUtils.getScreenWidth((Activity) context)*2/7;
        int height = CommonUtils.dp2px(context,90f);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(width,height);

        addView(Layout,mLayoutParams);

    }


}
