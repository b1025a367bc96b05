/*
 * A grid cell like the day-note cell, but one third of the screen wide, typed by
 * BingchengItemLayout.BingchengType, and with an extra number view. init inflates
 * add_noteitem_layout and sends clicks to a HuaiYunItemClickListener that holds this cell. setType
 * picks the icon and label, setNum swaps the note_induc mark for a number, and startInducAnmi
 * shows or hides the mark. sendSleepTogether posts today's date and the stored token, choosing
 * ismake and the callback from whether note_induc is showing. The context must be an Activity,
 * since init and sendSleepTogether both cast it.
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

public class HuaiYunItemLayout extends RelativeLayout{
    Context context ;
    BingchengItemLayout.BingchengType bingchengType;


    ImageView note_img;
    private LinearLayout note_induc;
    private TextView note_text;
    TextView huaiyun_number;

    public HuaiYunItemLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HuaiYunItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HuaiYunItemLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
        init();
    }

    /**
     * Returns the label view found in init, or null when the layout had none.
     */
    public TextView getTextView(){
        if(note_text!=null) return note_text;
        return null;
    }

    /**
     * Handles six BingchengType values; any other leaves the icon and label as they were. Diary,
     * BchaoType, TongFang and CenSorType set the ImageView background, while ZhengzhuangType and
     * BaiDai set its image source.
     */
    public void setType(BingchengItemLayout.BingchengType dayNoteType){
        this.bingchengType = dayNoteType;
        if(note_img!=null&&note_text!=null){
            switch (dayNoteType){
                case Diary:
                    note_img.setBackgroundResource(R.drawable.huaiyun_bg);
                    note_text.setText("日记");
                    break;
                case ZhengzhuangType:
                    note_img.setImageResource(R.drawable.zhengzhuang_bg);
                    note_text.setText("症状");
                    break;
                case BaiDai:
                    note_img.setImageResource(R.drawable.baidai_bg);
                    note_text.setText("白带");
                    break;
                case BchaoType:
                    note_img.setBackgroundResource(R.drawable.bchaocepai_bg);
                    note_text.setText("B超测排");
                    break;
                case TongFang:
                    note_img.setBackgroundResource(R.drawable.makelove_bg);
                    note_text.setText("同房");
                    break;

                case CenSorType:
                    note_img.setBackgroundResource(R.drawable.check_bg);
                    note_text.setText("检查");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Hides note_induc and shows the number in its place. Because sendSleepTogether reads that
     * visibility, a cell given a number counts as off, and a later call sends ismake "1". Nothing
     * happens when the layout had no huaiyun_number.
     */
    public void setNum(String num){
        if(huaiyun_number!=null){
            note_induc.setVisibility(View.GONE);
            huaiyun_number.setVisibility(View.VISIBLE);
            huaiyun_number.setText(num);
        }
    }


    private void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View Layout = inflater.inflate(R.layout.add_noteitem_layout, null);
        note_induc = (LinearLayout) Layout.findViewById(R.id.note_induc);
        note_img = (ImageView) Layout.findViewById(R.id.note_img);
        note_text = (TextView)Layout.findViewById(R.id.note_text);
        // May be null if the inflated layout lacks this id; setNum checks for that before using
        // it.
        huaiyun_number = (TextView)Layout.findViewById(R.id.huaiyun_number);
        setOnClickListener(new HuaiYunItemClickListener(this));

        // One third of the screen width with integer division, so 1080 px gives 360 px. The height
        // is 90dp converted to pixels.
        int width = CommonUtils.getScreenWidth((Activity) context)/3;
        int height = CommonUtils.dp2px(context,90f);
        LayoutParams mLayoutParams = new LayoutParams(width,height);

        addView(Layout,mLayoutParams);

    }
    
    final void sendSleepTogether(){
        // A showing note_induc counts as on, so the request sends an empty ismake with the off
        // callback. A hidden one sends "1" with the on callback.
        if(note_induc.getVisibility()==View.VISIBLE){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", UserPrefs.getString(context,"user_accesstoken",""));
            params.put("date", CommonUtils.getCurrentDate());
            params.put("ismake", "");
            HttpRequest.post(BaseFeed.class, (Activity) context, HttpRequest.buildUrl("api/new/user_action/tongfang"), params, new HuaiYunTogetherOffCallback(this));
        }else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", UserPrefs.getString(context,"user_accesstoken",""));
            params.put("date", CommonUtils.getCurrentDate());
            params.put("ismake", "1");
            HttpRequest.post(BaseFeed.class, (Activity) context, HttpRequest.buildUrl("api/new/user_action/tongfang"), params, new HuaiYunTogetherOnCallback(this));
        }
    }

    /**
     * Plays the scale-and-fade from 0 to 1 only when note_induc is GONE; passing true while it is
     * visible skips the animation. Unlike the day-note cell, the label text is never reset here.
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
            note_induc.setVisibility(View.VISIBLE);
        }else if(!isOn){
            note_induc.setVisibility(View.GONE);
        }
        if(note_text!=null){
            if(isOn){
                // Opaque colour 0xffff6688 for on, gray for off. The icon's selected state follows
                // isOn on the line below.
                note_text.setTextColor(0xffff6688);
            }else {
                note_text.setTextColor(Color.GRAY);
            }
        }
        note_img.setSelected(isOn);
    }

}
