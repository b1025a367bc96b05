/*
 * A tappable grid cell for a daily record screen. init inflates add_noteitem_layout, sizes it to
 * two sevenths of the screen width by 90dp, and sends clicks to a DayNoteCellClickListener that
 * holds this cell. setType picks the icon and label for one DayNoteType. startInducAnmi switches
 * the cell on or off, and the visibility of note_induc acts as that state. sendYesuanData and
 * sendSleepTogether post today's date and the stored access token; sendSleepTogether picks its
 * flag and callback from the same visibility. The context is cast to Activity in several places,
 * so the cell must be built with an Activity context.
 */
package cn.velrenex.view.linearlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;

public class DayNoteCellLayout extends RelativeLayout{
    Context context ;
    /**
     * Sent as val by sendYesuanData, where zero becomes an empty string rather than "0". It is
     * package-private, so other classes in this package can set it before the request is sent.
     */
    int yesuanFlag = 0;
    DayNoteType dayNoteType;
    ImageView note_img;
    LinearLayout note_induc;
    private TextView note_text;

    BaseFeed baseYeSuanFeed;
    public DayNoteCellLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DayNoteCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DayNoteCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * When init found no icon or label view, only the type is stored. Otherwise each of the eight
     * constants sets its own drawable and label, and the default branch leaves both views
     * unchanged.
     */
    public void setType(DayNoteType dayNoteType){
        this.dayNoteType = dayNoteType;
        if(note_img!=null&&note_text!=null){
            switch (dayNoteType){
                case BBTType:
                    note_img.setImageResource(R.drawable.tiwen_bg);
                    note_text.setText("基础体温");
                    break;
                case BaidaiType:
                    note_img.setImageResource(R.drawable.baidai_bg);
                    note_text.setText("白带");
                    break;
                case PailuanType:
                    note_img.setImageResource(R.drawable.pailuanshizhi_bg);
                    note_text.setText("排卵试纸");
                    break;
                case ZhengzhuangType:
                    note_img.setImageResource(R.drawable.zhengzhuang_bg);
                    note_text.setText("症状");
                    break;
                case BChaoType:
                    note_img.setImageResource(R.drawable.bchaocepai_bg);
                    note_text.setText("B超测排");
                    break;
                case ZaoyunType:
                    note_img.setImageResource(R.drawable.zaozyun_bg);
                    note_text.setText("早早孕试纸");
                    break;
                case YesuanType:
                    note_img.setImageResource(R.drawable.yesuan_bg);
                    note_text.setText("叶酸");
                    break;
                case TongFan:
                    note_img.setImageResource(R.drawable.makelove_bg);
                    note_text.setText("同房");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the label view found in init, or null when the inflated layout had no note_text.
     */
    public TextView getTextView(){
        if(note_text!=null) return note_text;
        return null;
    }

    private void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root so that the explicit LayoutParams below decide its size when
        // it is added as this cell's child.
        View Layout = inflater.inflate(R.layout.add_noteitem_layout, null);
        note_induc = (LinearLayout) Layout.findViewById(R.id.note_induc);
        note_img = (ImageView) Layout.findViewById(R.id.note_img);
        note_text = (TextView)Layout.findViewById(R.id.note_text);
        setOnClickListener(new DayNoteCellClickListener(this));

        // Integer math, multiply before divide: on a 1080 px wide screen, 1080*2 = 2160 and 2160/7
        // = 308 px. The cast throws ClassCastException if the view was created with a non-Activity
        // context.
        int width = CommonUtils.getScreenWidth((Activity) context)*2/7;
        int height = CommonUtils.dp2px(context,90f);
        LayoutParams mLayoutParams = new LayoutParams(width,height);
        addView(Layout,mLayoutParams);

    }

    /**
     * Posts today's record with the fixed t value. If yesuanFlag is 3, the params carry val "3";
     * if it is 0, val is empty. The response goes to DayNoteYesuanCallback, which is given this
     * cell.
     */
    final void sendYesuanData(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(context,"user_accesstoken",""));
        params.put("t","9");
        if(yesuanFlag==0){
            params.put("val","");

        }else {
            params.put("val",yesuanFlag+"");
        }
        params.put("date", CommonUtils.getCurrentDate());
        HttpRequest.post(BaseFeed.class, (Activity) context, HttpRequest.buildUrl("api/new/user_action/daily_record"), params,new DayNoteYesuanCallback(this));

    }

    final void sendSleepTogether(){
        // A visible note_induc means the cell is on. In that case the request sends an empty
        // ismake with the off callback; otherwise it sends ismake "1" with the on callback. This
        // method does not change the visibility itself.
        if(note_induc.getVisibility()==View.VISIBLE){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", UserPrefs.getString(context,"user_accesstoken",""));
            params.put("date", CommonUtils.getCurrentDate());
            params.put("ismake", "");
            HttpRequest.post(BaseFeed.class, (Activity) context, HttpRequest.buildUrl("api/new/user_action/tongfang"), params, new DayNoteTogetherOffCallback(this));
        }else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", UserPrefs.getString(context,"user_accesstoken",""));
            params.put("date", CommonUtils.getCurrentDate());
            params.put("ismake", "1");
            HttpRequest.post(BaseFeed.class, (Activity) context, HttpRequest.buildUrl("api/new/user_action/tongfang"), params, new DayNoteTogetherOnCallback(this));
        }
    }

    /**
     * Animates only when turning on from GONE. Calling with true while the mark is already visible
     * skips the animation but still repaints the text colour and the selected state.
     */
    public void startInducAnmi(boolean isOn){
        if(isOn&&note_induc.getVisibility()==View.GONE){
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(note_induc, "scaleX",0f, 1f),
                    ObjectAnimator.ofFloat(note_induc, "scaleY",0f, 1f),
                    ObjectAnimator.ofFloat(note_induc, "alpha",0f, 1f));
            mAnimatorSet.setDuration(500);
            mAnimatorSet.setStartDelay(200);
            mAnimatorSet.start();
            mAnimatorSet.setInterpolator(new OvershootInterpolator(3));
            // The mark is made visible at once. The animation then scales and fades it from 0 to 1
            // over 500 ms, after a 200 ms delay.
            note_induc.setVisibility(View.VISIBLE);
        }else if(!isOn){
            note_induc.setVisibility(View.GONE);
        }

        if(note_text!=null){
            if(isOn){
                note_text.setTextColor(0xffff6688);
            }else {
                // Only the BBTType cell gets its label reset when turned off, back to the same
                // text setType gives it.
                if(dayNoteType==DayNoteType.BBTType){
                    note_text.setText("基础体温");
                }
                note_text.setTextColor(Color.GRAY);
            }
        }

        // Applied for both on and off, whether or not the animation ran.
        note_img.setSelected(isOn);
    }


    /**
     * Each constant has a case in DayNoteCellLayout.setType. A new constant would fall to the
     * default branch and keep whatever icon and label the cell already had.
     */
    public enum DayNoteType {
        BBTType,//基础体温
        BaidaiType,//白带
        PailuanType,//排卵试纸
        ZhengzhuangType,//症状
        BChaoType,//B超测排
        ZaoyunType,//早早孕试纸
        YesuanType,//叶酸
        TongFan,//同房

    }


}
