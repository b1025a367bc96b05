/*
 * A row of six badge images for one author. init inflates the layout and looks up the six
 * SimpleDraweeViews. notify stores an AuthorBean and refreshes every badge: each one is shown only
 * when its image field is non-empty and set to GONE otherwise. setBig replaces the size fields
 * with dp-based values and writes them into each badge's layout params. A null author passed to
 * notify is ignored, so the earlier badges stay on screen.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.util.AppUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 功能：用户信息界面 用户头衔图标
 */

public class UserMedalView extends LinearLayout {

    private Context mContext;

    private AuthorBean author;

    private SimpleDraweeView iv_official;   //官方服务
    private SimpleDraweeView iv_louzhu;     //楼主徽章
    private SimpleDraweeView iv_group_m;  //圈主
    private SimpleDraweeView iv_diary_lv;   //日记等级
    private SimpleDraweeView iv_dresser;          //头像框
    private SimpleDraweeView iv_tubebaby;   //试管徽章

    /**
     * Width and height setBig applies. iv_dresser gets width_longl, iv_louzhu and iv_group_m get
     * width_long, the other three get width, and all six share height.
     */
    private int big_width_longl  = 120;
    private int big_width_long   = 60;
    private int big_width        = 30;
    private int big_height       = 30;

    public UserMedalView(Context context) {
        super(context);
        init(context);
    }

    public UserMedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserMedalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user_medal, this, true);
        iv_official  = (SimpleDraweeView)view.findViewById(R.id.iv_official);
        iv_louzhu    = (SimpleDraweeView)view.findViewById(R.id.iv_louzhu);
        iv_group_m   = (SimpleDraweeView)view.findViewById(R.id.iv_group_m);
        iv_diary_lv  = (SimpleDraweeView)view.findViewById(R.id.iv_diary_lv);
        iv_dresser         = (SimpleDraweeView)view.findViewById(R.id.iv_dresser);
        iv_tubebaby  = (SimpleDraweeView)view.findViewById(R.id.iv_tubebaby);
    }

    public void setBig() {

        // At a height of 17 dp the slots are four, two and one heights wide (68, 34 and 17 dp),
        // converted to pixels by AppUtil.dpToPx.
        big_width_longl  = AppUtil.dpToPx(mContext, 68.0F);
        big_width_long   = AppUtil.dpToPx(mContext, 34.0F);
        big_width        = AppUtil.dpToPx(mContext, 17.0F);
        big_height       = AppUtil.dpToPx(mContext, 17.0F);

        ViewGroup.LayoutParams lp;

        // The params object is edited in place. It exists because init inflated the badges into
        // this parent, so setBig relies on init having run in the constructor.
        lp = iv_official.getLayoutParams();
        lp.width  = big_width;
        lp.height = big_height;

        lp = iv_louzhu.getLayoutParams();
        lp.width  = big_width_long;
        lp.height = big_height;

        lp = iv_group_m.getLayoutParams();
        lp.width  = big_width_long;
        lp.height = big_height;

        lp = iv_diary_lv.getLayoutParams();
        lp.width  = big_width;
        lp.height = big_height;

        lp = iv_dresser.getLayoutParams();
        lp.width  = big_width_longl;
        lp.height = big_height;

        lp = iv_tubebaby.getLayoutParams();
        lp.width  = big_width;
        lp.height = big_height;
    }

    public UserMedalView notify(AuthorBean author) {
        // A null author returns early without touching the stored one. Otherwise the badges are
        // refreshed and this is returned for chaining.
        if (author == null) return this;

        this.author = author;
        notifyDataSetChange();
        return this;
    }

    private UserMedalView notifyDataSetChange() {
        if (author == null) return this;

        // findViewById returns null for an id the inflated layout lacks, and these checks then
        // skip that badge.
        if (iv_official!=null) {
            iv_official.setVisibility(!TextUtils.isEmpty(author.official_img) ? VISIBLE : GONE);
            // loadImage is called whether or not the badge is visible, so an empty or null address
            // is still passed on.
            ImageLoader.loadImage(iv_official, author.official_img);
        }
        if (iv_louzhu!=null) {
            iv_louzhu.setVisibility(!TextUtils.isEmpty(author.louzhu_img) ? VISIBLE : GONE);
            ImageLoader.loadImage(iv_louzhu, author.louzhu_img);
        }
        if (iv_group_m!=null) {
            iv_group_m.setVisibility(!TextUtils.isEmpty(author.manager_img) ? VISIBLE : GONE);
            ImageLoader.loadImage(iv_group_m, author.manager_img);
        }
        if (iv_diary_lv!=null) {
            iv_diary_lv.setVisibility(!TextUtils.isEmpty(author.diary_level_img) ? VISIBLE : GONE);
            ImageLoader.loadImage(iv_diary_lv, author.diary_level_img);
        }
        if (iv_dresser!=null) {
            // The frame badge has one more rule: it is also hidden when dress_img equals one fixed
            // image address. Only other non-empty addresses make it visible.
            iv_dresser.setVisibility(!TextUtils.equals(author.dress_img,"http://img.app.example/user/dresser/dresser_white.png") &&!TextUtils.isEmpty(author.dress_img) ? VISIBLE : GONE);
            ImageLoader.loadImage(iv_dresser, author.dress_img);
        }
        if (iv_tubebaby!=null) {
            iv_tubebaby.setVisibility(!TextUtils.isEmpty(author.tubebaby_img) ? VISIBLE : GONE);
            ImageLoader.loadImage(iv_tubebaby, author.tubebaby_img);
        }
        // Returns this so the private refresh can sit at the end of a chained call.
        return this;
    }


}
