/*
 * Carries one evaluation entry: author details, counters, score, tag strings and a GroupTagBean
 * list. Its only logic, getListTab, turns the numeric t_type into a TopicInfoBean.ListTab with the
 * same mapping as TopicInfoBean.getListTab.
 */
package cn.velrenex.dao;

import cn.velrenex.commonhyb.dao.GroupTagBean;

import java.util.List;

public class TopicEvaluateBean {

    public String author_id;
    public int t_type;
    public int collect_count;
    public int visit_count;
    public int reply_count;
    public String is_open;
    public String content;
    public boolean top;
    public boolean good;
    public String evaluate_tags;
    public String friendly_date;
    public String imgs;
    public String title;
    public String order_id;
    public int service_score;
    public String evaluate_type;
    public String goods_id;
    public String id;
    public String author_avatar;
    public String author_number;
    public String author_name;
    public String tags_name;
    public List<GroupTagBean> tags_arr;

    /**
     * Codes 0, 2, 3, 5 and 6 give all, help, diary, newdiary and pregnant. Any other value, for
     * example 1 or 4, falls out of the switch and also gets all.
     */
    public TopicInfoBean.ListTab getListTab() {
        switch (t_type) {
            case 0:
                return TopicInfoBean.ListTab.all;
            case 2:
                return TopicInfoBean.ListTab.help;
            case 3:
                return TopicInfoBean.ListTab.diary;
            case 5:
                return TopicInfoBean.ListTab.newdiary;
            case 6:
                return TopicInfoBean.ListTab.pregnant;
        }
        return TopicInfoBean.ListTab.all;
    }
}
