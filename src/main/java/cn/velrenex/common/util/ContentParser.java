/*
 * Finds image markers of the form "[http...]" or "[https...]" in post text with one regex. It
 * counts the text without them, lists their URLs, and shows them as pictures in an EditText.
 * insertImage records a URL-to-local-file mapping on the singleton, and parseContent later uses
 * that map to turn markers back into pictures, so only images inserted in this process can be
 * restored.
 */
package cn.velrenex.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ImageUtil;

/**
 * 帖子正文中的图片：正文里每张图片写作 "[图片地址]"。
 * 编辑时图片标记显示为图片（ImageSpan），发帖时从正文中取出图片地址。
 */
public class ContentParser {

    private static final Pattern IMAGE_PATTERN = Pattern.compile("\\[(https?://[^\\[\\]]+)\\]");

    private static ContentParser instance;

    /**
     * 本次运行中插入过的图片：地址 → 本地文件，恢复草稿时据此显示图片
     */
    private final Map<String, String> localPaths = new HashMap<>();

    public static synchronized ContentParser getInstance() {
        if (instance == null) {
            instance = new ContentParser();
        }
        return instance;
    }

    /**
     * 去掉图片标记后的文字数
     */
    public static int countText(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        return IMAGE_PATTERN.matcher(content).replaceAll("").trim().length();
    }

    /**
     * 正文中是否有图片标记
     */
    public boolean isImageText(String content) {
        return !TextUtils.isEmpty(content) && IMAGE_PATTERN.matcher(content).find();
    }

    /**
     * 正文中的图片地址，以逗号分隔
     */
    public String parseImages(String content) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            Matcher matcher = IMAGE_PATTERN.matcher(content);
            while (matcher.find()) {
                // A comma goes only between URLs, and text with no markers gives "".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(matcher.group(1));
            }
        }
        return sb.toString();
    }

    public String extractImageUrls(String content) {
        return parseImages(content);
    }

    public String getImageUrls(String content) {
        return parseImages(content);
    }

    /**
     * 按屏幕宽度解码本地图片，用于插入正文
     */
    public Bitmap loadBitmap(Context context, String localPath, String url) {
        // The image is decoded for two thirds of the screen width, for example 720px on a 1080px
        // screen.
        return ImageUtil.decodeRotatedBitmap(localPath, AppUtil.getScreenWidth(context) * 2 / 3);
    }

    public Bitmap getBitmap(Context context, String localPath, String url) {
        return loadBitmap(context, localPath, url);
    }

    public Bitmap getEmojiBitmap(Context context, String localPath, String url) {
        return loadBitmap(context, localPath, url);
    }

    public Bitmap loadEmojiBitmap(Context context, String localPath, String url) {
        return loadBitmap(context, localPath, url);
    }

    /**
     * 在光标处插入图片标记 "[url]"，显示为图片
     */
    public void insertImage(Context context, String localPath, String url, EditText editText, Bitmap bitmap) {
        // The map lives in memory on the shared instance and is never cleared; a URL inserted
        // twice keeps the latest path.
        localPaths.put(url, localPath);
        String tag = "[" + url + "]";
        SpannableString spannable = new SpannableString(tag);
        if (bitmap != null) {
            // Without a bitmap the marker is still inserted, as plain text.
            spannable.setSpan(new ImageSpan(context, bitmap), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable editable = editText.getText();
        // The start is clamped because getSelectionStart returns -1 when the field has no
        // selection; the cursor then moves past the marker.
        int start = Math.max(editText.getSelectionStart(), 0);
        editable.insert(start, spannable);
        editText.setSelection(start + tag.length());
    }

    public void insertEmojiBitmap(Context context, String localPath, String url, EditText editText, Bitmap bitmap) {
        insertImage(context, localPath, url, editText, bitmap);
    }

    /**
     * 草稿正文转为可编辑的内容：本次插入过的图片显示为图片，其余标记保持文字
     */
    public SpannableString parseContent(Context context, String content) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        if (TextUtils.isEmpty(content)) {
            return spannable;
        }
        Matcher matcher = IMAGE_PATTERN.matcher(content);
        while (matcher.find()) {
            String localPath = localPaths.get(matcher.group(1));
            // Markers whose URL was not inserted in this process stay as text.
            if (localPath == null) {
                continue;
            }
            Bitmap bitmap = loadBitmap(context, localPath, matcher.group(1));
            if (bitmap != null) {
                // The span covers the whole marker, brackets included, so the stored text still
                // holds the URL.
                spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
