/*
 * Combines a star rating bar with a tag group whose suggested tags follow the rating. isShow(true)
 * makes the rating read-only, while isShow(false) makes it editable, restores the current star and
 * loads the five-star tags. Rating changes go through upDateTag, which swaps the tag list only
 * when the rating moves between the bands 1, 2–4 and 5. getSelectTag returns the checked tags
 * joined by commas.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.tags.TagGroup;
import cn.velrenex.util.AppUtil;

import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorEvaluateView extends LinearLayout {
    public DoctorEvaluateView(Context context) {
        super(context);
        initView();
    }

    public DoctorEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoctorEvaluateView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Bind(R.id.rb_main)
    RatingBar rb_main;
    @Bind(R.id.tg_evaluate)
    TagGroup tg_evaluate;
    /**
     * Field initializers run after super() and before the constructor body, so mContext is already
     * set when initView inflates the layout.
     */
    private Context mContext = getContext();
    private int star = 5;

    private void initView() {
        this.setOrientation(VERTICAL);
        ButterKnife.bind(this, inflate(mContext, R.layout.view_doctor_evaluate, this));
    }

    public void isShow(boolean isShow) {
        this.tg_evaluate.isShow = isShow;
        if (isShow) {
            rb_main.setmClickable(false);
        } else {
            rb_main.setmClickable(true);
            rb_main.setStar(star);
            // The cast drops any fraction of the reported rating before the band check.
            rb_main.setOnRatingChangeListener(s -> {
                upDateTag((int) s);
            });
            List<String> list = new ArrayList<String>();
            list.add("非常敬业");
            list.add("回复很及时");
            list.add("态度很热情");
            list.add("非常专业认真");
            list.add("意见很有帮助");
            this.tg_evaluate.setTags(list);
        }
    }

    private void upDateTag(int starStatus) {
        // Returns early when the rating is unchanged or when old and new both lie in 2–4, so the
        // tag list is not rebuilt within the middle band. For example, 5 to 3 passes this check,
        // sets star to 3 and loads the middle-band list.
        if (star == starStatus) {
            return;
        } else if (1 < star && star < 5 && 1 < starStatus && starStatus < 5) {
            return;
        }
        star = starStatus;
        List<String> list = new ArrayList<String>();
        // Any value outside 1–5 matches no case, so an empty list is set and all tags are cleared.
        switch (star) {
            case 1:
                list.add("没有帮助");
                list.add("回复不及时");
                list.add("态度不热情");
                list.add("感觉不专业");
                break;
            case 2:
            case 3:
            case 4:
                list.add("希望更热情");
                list.add("希望更多建议");
                list.add("希望更专业认真");
                list.add("希望回复更及时");
                break;
            case 5:
                list.add("非常敬业");
                list.add("回复很及时");
                list.add("态度很热情");
                list.add("非常专业认真");
                list.add("意见很有帮助");
                break;
        }
        this.tg_evaluate.setTags(list);
    }

    public void setStar(int star) {
        // rb_main can be null after unbind; the star and tags are still updated.
        if (rb_main != null) {
            rb_main.setStar(star);
        }
        upDateTag(star);
    }

    public void setSelectTag(String[] tags) {
        this.tg_evaluate.setCheckTag(Arrays.asList(tags));
    }

    public void setTags(List<String> tags) {
        this.tg_evaluate.setTags(tags);
    }

    public int getStar() {
        return star;
    }

    public String getSelectTag() {
        // The result is built by appending each tag with a trailing comma and then cutting the
        // last character: ["a", "b"] gives "a,b," and then "a,b".
        String tag = "";
        List<String> checkTag = this.tg_evaluate.getCheckTag();
        if (AppUtil.isNotEmpty(checkTag)) {
            for (String str : checkTag)
                tag += str + ",";
        }
        // With no checked tags the string is empty, and the end index of 0 returns "" instead of
        // throwing.
        tag = tag.substring(0, tag.length() > 0 ? tag.length() - 1 : 0);
        return tag;
    }
}
