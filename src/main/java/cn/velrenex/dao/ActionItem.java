/*
 * Holds one selectable item's title, an optional icon and a checked flag. The resource-id
 * constructors look up the text, and the icon if given, through the Context's resources when the
 * item is built. The String constructors store the title directly.
 */
package cn.velrenex.dao;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    /**
     * Null unless the item was built with the three-argument icon constructor, so callers of
     * getDrawable must handle null.
     */
    private Drawable drawable;
    private CharSequence title;
    /**
     * Boxed so that it stays null when the item was built from a plain String instead of a
     * resource id.
     */
    private Integer titleId;

    public boolean isChecked;// 作为选项弹框的标志


    /**
     * 使用图标
     *
     * @param context
     * @param titleId
     * @param drawableId
     */
    public ActionItem(Context context, int titleId, int drawableId) {

        this.titleId = titleId;
        title = context.getResources().getText(titleId);
        drawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, int titleId) {
        this.titleId = titleId;
        title = context.getResources().getText(titleId);
    }

    public ActionItem(Context context, String title) {
        this.title = title;
    }

    public ActionItem(String title, boolean isChecked) {
        this.title = title;
        this.isChecked = isChecked;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public CharSequence getTitle() {
        return title;
    }
}
