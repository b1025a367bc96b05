/*
 * Ties a SpannableString to a start and end index, a type and a URL.
 */
package cn.velrenex.dao;

import android.text.SpannableString;

public class SpannableBean {
    public int start;
    public int end;
    public String type;
    public String url;
    public SpannableString spannableString;
}
