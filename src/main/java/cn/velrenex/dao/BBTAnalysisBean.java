/*
 * Holds one dated analysis text, the current day, a list of button children and a color code.
 */
package cn.velrenex.dao;

import java.util.ArrayList;

/**
 * 测量bbt分析
 */

public class BBTAnalysisBean {
    public String date;
    public String analysis;
    public String currentDay;
    public ArrayList<BBTAnalysisChild> btn_arr; // 跳转的关键字
    public int color; // 1代表黄0代表蓝
}
