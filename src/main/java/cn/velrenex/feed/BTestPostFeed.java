/*
 * Holds ultrasound-style name/value items parsed from JSON and derives follicle sizes, an
 * ovulation flag, an endometrium value and a hint text from them. Items are matched by substring
 * of their name against fixed Chinese labels for left follicle, right follicle, ovulated and
 * endometrium thickness. A follicle value is a list of numbers separated by "-" or "*".
 * getMaxFollicle drives getFollicleHint, and getLeft/RightFolliclesStr feed the int-array, list
 * and text forms. Only getMaxFollicle checks for an empty list; the other loops expect data to be
 * non-null.
 */
package cn.velrenex.feed;

import android.text.TextUtils;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.BTestPostBean;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.JsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BTestPostFeed extends BaseFeed {
    public List<BTestPostBean> data;

    /**
     * Never returns null: a parse exception or a null result yields a new feed whose data field is
     * null.
     */
    public static BTestPostFeed newInstanceFromJson(String json) {
        try {
            BTestPostFeed b = JsonUtil.fromJson2(json, BTestPostFeed.class);
            if (b == null)
                return new BTestPostFeed();
            return b;
        } catch (Exception e) {
            return new BTestPostFeed();
        }
    }

    /**
     * yun_preg_date is in seconds, since it is multiplied by 1000 into milliseconds. Case 23 or
     * more: the time 21600 s (6 hours) later is formatted as month/day hour:minute, with the
     * minute not zero-padded (e.g. 14:5). Case 18 to 22: a fixed text. Otherwise, including -1
     * when nothing parsed, the date UserUtil.getLevelCode(max) days later is formatted.
     * Calendar.MONTH counts from 0, hence the +1.
     */
    public String getFollicleHint(long yun_preg_date) {
        int maxfoliC = getMaxFollicle();
        if (maxfoliC >= 23) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis((yun_preg_date + 21600L) * 1000l);
            return "建议" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + "前安排一次同房";
        } else if (maxfoliC > 17) {
            return "卵泡成熟度已较高，可能已排卵，请尽快安排同房";
        }
        {
            Calendar c = Calendar.getInstance();
            // The level code is scaled by 24*60*60, so it counts whole days added to the base time
            // in seconds.
            c.setTimeInMillis((yun_preg_date + UserUtil.getLevelCode(maxfoliC) * 24 * 60 * 60) * 1000l);
            return "预测" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日前排出" + ",建议卵泡大于17mm时，每天检测一次";

        }
    }

    /**
     * Returns -1 for empty data or when no piece parses. "*" is passed to split as "[*]" because
     * split takes a regex; with neither separator, splitting on "tag" normally leaves the whole
     * value as one piece. Example: "12*20" gives pieces 12 and 20, so the result is 20. Pieces
     * such as "18.5" or " 20" throw in Integer.valueOf and are skipped.
     */
    public int getMaxFollicle() {
        if (ListUtil.isEmpty(data))
            return -1;
        int max = -1;
        for (BTestPostBean b : data) {
            if (TextUtils.isEmpty(b.getName()) || TextUtils.isEmpty(b.getNameval())) {
                continue;
            }
            if (b.getName().contains("左侧卵泡") || b.getName().contains("右侧卵泡")) {
                String tag = "tag";
                if (b.getNameval().contains("-")) {
                    tag = "-";
                } else if (b.getNameval().contains("*")) {
                    tag = "[*]";
                }
                String tmp[] = b.getNameval().split(tag);
                for (String t : tmp) {
                    try {
                        if (max < Integer.valueOf(t)) {
                            max = Integer.valueOf(t);
                        }

                    } catch (Exception e) {
                    }
                }

            }
        }
        return max;
    }

    /**
     * True only if an item whose name contains the ovulated label has a value of exactly "1".
     */
    public boolean isOvulate() {
        for (BTestPostBean b : data) {

            if (!TextUtils.isEmpty(b.getName()) && !TextUtils.isEmpty(b.getNameval())
                    && b.getName().contains("是否已排卵")
                    && TextUtils.equals("1", b.getNameval())) {
                return true;
            }

        }
        return false;
    }

    /**
     * Rejoins the parsed left sizes with "*" whatever the source separator was, so "10-12" becomes
     * "10*12" and "12-x" becomes "12*0".
     */
    public String getLeftFolliclesText() {
        int hints[] = getLeftFollicles();
        if (ListUtil.isEmpty(hints))
            return "";
        String result = hints[0] + "";
        for (int i = 1; i < hints.length; i++) {
            result += "*" + hints[i];
        }
        return result;
    }

    /**
     * Same rejoin rule as the left-side text, applied to the right-side values.
     */
    public String getRightFolliclesText() {
        int hints[] = getRightFollicles();
        if (ListUtil.isEmpty(hints))
            return "";
        String result = hints[0] + "";
        for (int i = 1; i < hints.length; i++) {

            result += "*" + hints[i];
        }
        return result;
    }

    /**
     * 左侧卵泡
     */
    public int[] getLeftFollicles() {
        // An unparsable piece becomes 0 instead of being dropped, so indexes stay aligned with
        // getLeftFolliclesStr.
        String[] hints_string = getLeftFolliclesStr();
        int foli[] = new int[hints_string.length];
        for (int i = 0; i < hints_string.length; i++) {
            try {
                foli[i] = Integer.parseInt(hints_string[i]);
            } catch (Exception e) {
                foli[i] = 0;
            }
        }
        return foli;
    }


    /**
     * 左侧卵泡
     */
    public List<Integer> getLeftFolliclesList() {
        // List form of getLeftFollicles with the same rule: failed pieces become 0.
        String[] hints_string = getLeftFolliclesStr();
        List<Integer> foli = new ArrayList<>();
        for (int i = 0; i < hints_string.length; i++) {
            try {
                foli.add(Integer.parseInt(hints_string[i]));
            } catch (Exception e) {
                foli.add(0);
            }
        }
        return foli;
    }



    /**
     * 右侧卵泡
     */
    public int[] getRightFollicles() {
        // Right-side twin of getLeftFollicles: failed pieces become 0 and keep their position.
        String[] hints_string = getRightFolliclesStr();
        int foli[] = new int[hints_string.length];
        for (int i = 0; i < hints_string.length; i++) {
            try {
                foli[i] = Integer.parseInt(hints_string[i]);
            } catch (Exception e) {
                foli[i] = 0;
            }
        }
        return foli;
    }

    /**
     * 右侧卵泡
     */
    public List<Integer> getRightFolliclesList() {
        // List form of getRightFollicles; failed pieces are kept as 0.
        String[] hints_string = getRightFolliclesStr();
        List<Integer> foli = new ArrayList<>();
        for (int i = 0; i < hints_string.length; i++) {
            try {
                foli.add(Integer.parseInt(hints_string[i]));
            } catch (Exception e) {
                foli.add(0);
            }
        }
        return foli;
    }


    /**
     * If several items match, the last one wins because hints is overwritten on each match; no
     * match gives an empty array, never null.
     */
    public String[] getLeftFolliclesStr() {
        String hints[] = null;
        for (BTestPostBean b : data) {

            if (!TextUtils.isEmpty(b.getName()) && !TextUtils.isEmpty(b.getNameval())
                    && b.getName().contains("左侧卵泡")) {
                String tag = "tag";
                if (b.getNameval().contains("-")) {
                    tag = "-";
                } else if (b.getNameval().contains("*")) {
                    tag = "[*]";
                }
                hints = b.getNameval().split(tag);
            }


        }
        return hints == null ? new String[]{} : hints;
    }

    /**
     * Same separator and last-match rules as getLeftFolliclesStr, for the right-side label.
     */
    public String[] getRightFolliclesStr() {
        String hints[] = null;
        for (BTestPostBean b : data) {

            if (!TextUtils.isEmpty(b.getName()) && !TextUtils.isEmpty(b.getNameval())
                    && b.getName().contains("右侧卵泡")) {


                String tag = "tag";
                if (b.getNameval().contains("-")) {
                    tag = "-";
                } else if (b.getNameval().contains("*")) {
                    tag = "[*]";
                }
                hints = b.getNameval().split(tag);
            }
        }
        return hints == null ? new String[]{} : hints;
    }

    /**
     * Returns the raw value text of the last matching item, or "" when none matches.
     */
    public String getIntima() {
        String intima = "";
        for (BTestPostBean b : data) {

            if (!TextUtils.isEmpty(b.getName()) && !TextUtils.isEmpty(b.getNameval())
                    && b.getName().contains("内膜厚度")) {
                intima = TextUtils.isEmpty(b.getNameval()) ? "0.0" : b.getNameval();

            }
        }
        return intima;
    }

}
