/*
 * Describes one link inside chat text: its character range from start to end, its type and target
 * fields, and an optional SpannableString for display, with start defaulting to 0 and justText to
 * false.
 */
package cn.velrenex.dao;

import android.text.SpannableString;

public class ChatLinkBean {
    public int start = 0;
    public int end;
    public String type;
    public String link;
    public String id;
    public String gotype;
    public String url;
    public String title;
    public String show_content;
    public SpannableString spannableString;
    public boolean justText = false;
}
