package cn.velrenex.chat.widget.hybemoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.velrenex.chat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情表：表情面板的分页数据，以及把文字中的表情代码（如"[微笑]"）换成表情图片。
 * 表情图片只用res中已有的资源；表中没有的代码按原文字显示
 */
public class EmojiManager {

    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static EmojiManager instance;

    /**
     * 全部表情（面板单页使用），最后一个是删除键
     */
    public List<EmojiCorpus> emojis = new ArrayList<>();
    /**
     * 按页分组的表情，每页末尾是删除键
     */
    public List<List<EmojiCorpus>> groups = new ArrayList<>();

    private EmojiManager() {
        // res中没有表情图片，表情表里只有删除键
        EmojiCorpus delete = new EmojiCorpus(R.drawable.face_del_icon, "", "face_del_icon");
        emojis.add(delete);
        List<EmojiCorpus> page = new ArrayList<>();
        page.add(delete);
        groups.add(page);
    }

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * 表情代码对应的图片，没有时为0
     */
    private int findIcon(String code) {
        for (EmojiCorpus corpus : emojis) {
            if (TextUtils.isEmpty(corpus.getText())) {
                continue;
            }
            if (TextUtils.equals(corpus.getText(), code) || TextUtils.equals(corpus.getPath(), code)) {
                return corpus.getIcon();
            }
        }
        return 0;
    }

    private ImageSpan createImageSpan(Context context, int icon) {
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * 把已有文字中的表情代码换成图片（原文字和已有的span不变）
     */
    private SpannableString applyEmoji(Context context, SpannableString spannable) {
        Matcher matcher = EMOJI_PATTERN.matcher(spannable);
        while (matcher.find()) {
            int icon = findIcon(matcher.group());
            if (icon != 0) {
                spannable.setSpan(createImageSpan(context, icon), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 解析文字中的表情
     */
    public SpannableString parseEmoji(Context context, String text) {
        return applyEmoji(context, new SpannableString(text == null ? "" : text));
    }

    public SpannableString parse(Context context, String text) {
        return parseEmoji(context, text);
    }

    public SpannableString parseFaces(Context context, String text) {
        return parseEmoji(context, text);
    }

    public SpannableString toSpannable(Context context, CharSequence text) {
        return applyEmoji(context, new SpannableString(text == null ? "" : text));
    }

    /**
     * 在已解析的内容（如图片）上再解析表情
     */
    public SpannableString replaceEmoji(Context context, SpannableString spannable) {
        return applyEmoji(context, spannable);
    }

    public SpannableString buildEmojiText(Context context, SpannableString spannable) {
        return applyEmoji(context, spannable);
    }

    /**
     * 面板上选中的表情：文字为表情代码，显示为图片，用于插入输入框
     */
    public SpannableString buildSpannable(Context context, int icon, String text) {
        SpannableString spannable = new SpannableString(text);
        if (icon != 0 && !TextUtils.isEmpty(text)) {
            spannable.setSpan(createImageSpan(context, icon), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public SpannableString getEmojiSpan(Context context, int id, String text) {
        return buildSpannable(context, id, text);
    }

    public SpannableString createFaceSpan(Context context, int id, String character) {
        return buildSpannable(context, id, character);
    }

    public SpannableString convert(Context context, String code, int resId) {
        return buildSpannable(context, resId, code);
    }

    /**
     * 按表情代码或图片资源名找到图片
     */
    public SpannableString buildSpannable(Context context, String text, String path) {
        int icon = findIcon(path);
        return buildSpannable(context, icon != 0 ? icon : findIcon(text), text);
    }

    public SpannableString createSpannable(Context context, String name, String path) {
        return buildSpannable(context, name, path);
    }

    public SpannableString buildEmojiSpan(Context context, String text, String path) {
        return buildSpannable(context, text, path);
    }

    public SpannableString buildEmoji(Context context, String name, String path) {
        return buildSpannable(context, name, path);
    }
}
