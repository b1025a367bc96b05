/*
 * Shows a sequence of up to five guide images taken from XML attributes, one per tap, and hides
 * itself after the last. Progress is a counter in private SharedPreferences under the view's
 * guideTag. Because of that, progress survives restarts, and a view whose guide was fully shown
 * starts GONE. initView runs from each constructor and installs a click listener that advances the
 * counter and swaps the drawable.
 */
package cn.velrenex.common.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.velrenex.common.R;

import java.util.HashMap;
import java.util.Map;

public class GuideView extends ImageView {
    private static final String SP_STRING = "velrenex_guide";

    private Context mContext;

    private String guideTag = "";

    /**
     * Keys "0" to "4" match the string form of the stored counter, which is used to look up the
     * image to show.
     */
    private Map<String, Drawable> imgMap = new HashMap<>();
    private int imgCount = 0;


    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }


    public void initView(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs,
                R.styleable.GuideView);
        guideTag = ta.getString(R.styleable.GuideView_guideTag);
        imgMap.put("0", ta.getDrawable(R.styleable.GuideView_guideImg1));
        imgMap.put("1", ta.getDrawable(R.styleable.GuideView_guideImg2));
        imgMap.put("2", ta.getDrawable(R.styleable.GuideView_guideImg3));
        imgMap.put("3", ta.getDrawable(R.styleable.GuideView_guideImg4));
        imgMap.put("4", ta.getDrawable(R.styleable.GuideView_guideImg5));
        ta.recycle();

        // Only images that were set are counted. Example: three images set gives imgCount 3;
        // counters 0, 1 and 2 show keys "0" to "2", and counter 3 hides the view.
        for (String key : imgMap.keySet()) {
            if (imgMap.get(key) != null) {
                imgCount++;
            }
        }

        setVisibility(getSP() < imgCount ? VISIBLE : GONE);
        if (getSP() >= imgCount) {
            return;
        }
        setImageDrawable(imgMap.get(getSP() + ""));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is written first and then read back, so the next image comes from
                // the stored value.
                addSP();

                if (getSP() < imgCount) {
                    setImageDrawable(imgMap.get(getSP() + ""));
                } else {
                    setVisibility(GONE);
                }

            }
        });

    }

    /**
     * 获取展示了等于几次
     */
    private int getSP() {
        return getSharedPreferences(mContext).getInt(guideTag, 0);
    }


    /**
     * 增加展示了多少次
     */
    private void addSP() {
        SharedPreferences sharedPreferences = getSharedPreferences(mContext);
        // commit writes synchronously, so the getSP that follows in the click handler sees the new
        // value.
        sharedPreferences.edit().putInt(guideTag, getSP() + 1).commit();
    }

    /**
     * All instances share one preferences file, and each keeps its own counter under its guideTag
     * key.
     */
    public static SharedPreferences getSharedPreferences(Context mContext) {
        return mContext.getSharedPreferences(SP_STRING, Context.MODE_PRIVATE);
    }

}
