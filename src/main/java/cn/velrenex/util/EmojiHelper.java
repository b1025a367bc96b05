/*
 * Lazily created, stateless singleton whose methods all forward to EmojiManager.getInstance().
 * parseEmoji and the one-string toSpannable both call parseEmoji, toSpannable with an id and a
 * character and createEmojiSpan both call buildSpannable, and replaceEmojis hands an existing
 * spannable to replaceEmoji.
 */
package cn.velrenex.util;

import android.content.Context;
import android.text.SpannableString;

import cn.velrenex.chat.widget.hybemoji.EmojiManager;

/**
 * 帖子、回复等文字的表情解析，使用EmojiManager的表情表
 */
public class EmojiHelper {

    private static EmojiHelper instance;

    private EmojiHelper() {
    }

    public static synchronized EmojiHelper getInstance() {
        if (instance == null) {
            instance = new EmojiHelper();
        }
        return instance;
    }

    public SpannableString parseEmoji(Context context, String text) {
        return EmojiManager.getInstance().parseEmoji(context, text);
    }

    public SpannableString toSpannable(Context context, String text) {
        return EmojiManager.getInstance().parseEmoji(context, text);
    }

    /**
     * 面板上选中的表情，用于插入输入框
     */
    public SpannableString toSpannable(Context context, int id, String character) {
        return EmojiManager.getInstance().buildSpannable(context, id, character);
    }

    public SpannableString createEmojiSpan(Context context, int id, String character) {
        return EmojiManager.getInstance().buildSpannable(context, id, character);
    }

    /**
     * Works on a SpannableString that is already built and returns whatever
     * EmojiManager.replaceEmoji produces.
     */
    public SpannableString replaceEmojis(Context context, SpannableString spannable) {
        return EmojiManager.getInstance().replaceEmoji(context, spannable);
    }
}
