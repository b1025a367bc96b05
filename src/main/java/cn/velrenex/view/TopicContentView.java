/*
 * Lays out article content as a vertical stack of text blocks and full-width images. setImageText
 * splits content on Markdown-style image tokens and interleaves text and image views in source
 * order, while setTextImage puts one text block first and then one image per URL. Both clear all
 * children and imgList first, so each call rebuilds the view. Text blocks turn HTML anchor tags
 * into clickable spans routed through DeepLinkUtil, and onInterceptTouchEvent takes over a gesture
 * once it has moved more than 20 pixels on either axis.
 */
package cn.velrenex.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.view.imageview.ArticleImageView;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.edittext.ClickableLinkSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑器图文混排
 */
public class TopicContentView extends LinearLayout {

    /**
     * Every image URL added since the last rebuild, in display order; each ArticleImageView is
     * given this same list object along with its own position.
     */
    private List<String> imgList = new ArrayList<>();
    private Context mContext;

    /**
     * Read when each image is added, so changing these flags affects only images added by later
     * calls.
     */
    public boolean imgTopMargin = true;
    public boolean imgBottomMargin = true;

    public TopicContentView(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    public TopicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(null);
    }

    public TopicContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(null);
    }

    public void initView(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    /**
     * 富文本格式
     */
    public void setImageText(String content) {
        imgList.clear();
        removeAllViews();

        // Group 1 captures the URL inside ![alt](url); the split below uses the same pattern
        // without the group, so strings holds the text around the images.
        Matcher matcher = Pattern.compile("!\\[.*?\\]\\((.*?)\\)", Pattern.CASE_INSENSITIVE)
                .matcher(content);

        // split drops trailing empty pieces, so strings can be shorter than the match count plus
        // one, which is why each access checks the bound. For a![x](u1)b![y](u2) it gives a and b,
        // and the loop emits a, u1, b, u2, leaving nothing for the tail check.
        String[] strings = content.split("!\\[.*?\\]\\(.*?\\)");
        int k_text = 0;
        while (matcher.find()) {

            //文字
            if (k_text < strings.length) {
                addTextView(strings[k_text]);
            }

            String imgUrl = matcher.group(1);//图片地址
            if (!TextUtils.isEmpty(imgUrl)) {
                // k_text counts matches, so it equals the image's index in imgList only while no
                // earlier match had a blank URL.
                addImageView(imgUrl, k_text);
            }

            k_text++;
        }

        if (k_text < strings.length) {
            addTextView(strings[k_text]);
        }
    }

    /**
     * 添加图片
     */
    private void addImageView(String strImg, int position) {

        if(TextUtils.isEmpty(strImg.trim())){
            return;
        }

        imgList.add(strImg);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // These margins are raw pixel values, not dp.
        layoutParams.leftMargin = 10;
        layoutParams.topMargin = imgTopMargin ? 10 : 0;
        layoutParams.rightMargin = 10;
        layoutParams.bottomMargin = imgBottomMargin ? 10 : 0;

        ArticleImageView articleImageView = new ArticleImageView(mContext, position, imgList);

        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // Each image is sized to the screen width minus 40dp.
        int screenWidth = ListUtil.getScreenWidth((Activity) mContext);

        int padding = ListUtil.dip2px(mContext, 40f);

        screenWidth = screenWidth - padding;

        articleImageView.setImageWH(screenWidth, 0);

        addView(articleImageView, layoutParams);
    }


    public void setTextImage(String content, String[] imgUrls) {
        setTextImage(content, Arrays.asList(imgUrls));
    }

    /**
     * 富文本格式
     *  @param content 内容
     * @param imgUrls 图片地址
     */
    public void setTextImage(String content, List<String> imgUrls) {
        imgList.clear();
        removeAllViews();

        // Unlike setImageText, the whole content becomes one text block and image tokens in it are
        // not parsed; images follow in list order.
        addTextView(content);

        for (int i = 0; i < imgUrls.size(); i++) {
            addImageView(imgUrls.get(i), i);
        }
    }

    private void addTextView(String content) {

        // Blank text, such as the empty piece split yields before a leading image, adds no view.
        if(TextUtils.isEmpty(content.trim())){
            return;
        }

        View rootView = View.inflate(mContext, R.layout.view_text, null);

        ClickSpanTextView tvText = (ClickSpanTextView) rootView.findViewById(R.id.tv_text);

        // Group 1 is the href value and group 2 the link text; a tag is matched only when its href
        // is in double quotes.
        Matcher aMatcher = Pattern.compile("<a\\s.*?href=\"([^\\\"]+)\\\"[^>]*>(.*?)</a>").matcher(content); //匹配<a>标签

        List<String> urls = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        List<Integer> spanStarts = new ArrayList<Integer>();

        String htmlTag;
        String url;
        String label;

        int end=0;
        while (aMatcher.find()) {
            htmlTag=aMatcher.group();//<a> 标签
            url = aMatcher.group(1);
            label = aMatcher.group(2);

            if (!TextUtils.isEmpty(url)){
                urls.add(url);
                labels.add(label);
                // The matcher keeps scanning the original string while content is reassigned, so
                // this offset from the previous tag's end equals the offset from the previous
                // label in the tag-free text. For ab<a href="x">cd</a>ef<a href="y">g</a> both
                // offsets are 2.
                spanStarts.add(aMatcher.start()-end);
                end=aMatcher.end();
                // String.replace swaps every identical copy of this tag at once, leaving only its
                // label.
                content=content.replace(htmlTag,label);//去掉html标签，其他的做解析
            }
        }


        SpannableString spannableString = EmojiManager.getInstance().parse(mContext, content);

        if(urls.size()>0){
            String spanString = spannableString.toString();
            int lengthCount = 0;
            for (int i = 0; i < urls.size(); i++) {
                final String linkUrl = urls.get(i);
                final String linkLabel = labels.get(i);

                int spanStart = spanStarts.get(i);

                ClickableLinkSpan link = new ClickableLinkSpan(mContext, new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DeepLinkUtil.routeLink(mContext, linkUrl, linkLabel, "");
                    }
                });

                // lengthCount is where the previous label ended in the tag-free text, so each span
                // starts spanStart characters after it. In the example the first span covers 2 to
                // 4 (cd), lengthCount becomes 4, and the second covers 6 to 7 (g). The offsets
                // assume parse leaves the text length of content unchanged.
                spannableString.setSpan(link, lengthCount+spanStart, lengthCount+spanStart+linkLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                lengthCount+=spanStart+linkLabel.length();

                spanString=spanString.substring(spanStart+linkLabel.length());
            }
            tvText.setText(spannableString);
        }else{
            tvText.setText(spannableString);
        }


        addView(rootView);
    }

    private int mLastMotionX, mLastMotionY;
    private static final int TOUCH_SLOP = 20;
    private boolean isMoved;//是否移动了

    /**
     * 监听滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            // Each new gesture resets the anchor point and the moved flag.
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the ACTION_DOWN point, not the last move. Down at
                // (100,100) then a move to (100,125) sets isMoved but still defers to super; the
                // next move returns true, so this view intercepts the rest of the gesture from its
                // children.
                if (isMoved) {
                    return true;
                }

                //如果当前的位置和最后移动的位置大于20
                if (Math.abs(mLastMotionX - x) > 20 || Math.abs(mLastMotionY - y) > 20) {
                    isMoved = true;
                }

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


}
