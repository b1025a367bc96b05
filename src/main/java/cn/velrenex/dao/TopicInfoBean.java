/*
 * Holds one topic for display: author, counters, several reply lists, flags and a nested Extra
 * with diary, treatment, video and evaluation details. It implements MultiItemEntity from the
 * com.chad adapter library, so a multi-type adapter can ask getItemType which layout to use.
 * getListTab maps t_type onto the ListTab enum.
 */
package cn.velrenex.dao;

import cn.velrenex.commonhyb.dao.GroupTagBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicInfoBean implements MultiItemEntity {
    public GoodsBean goods_info;
    public String author_id;
    public AuthorBean author;
    public String quanzi_name;
    public int t_type;
    public String friendly_date;
    public int visit_count;
    public int reply_count;
    public int collect_count;
    public String title;
    public String sub_title;
    public String imgs;
    public String content;
    public boolean top;
    public String id;
    public String topic_id;
    public List<TopicReplyBean> adoptions;
    public List<TopicReplyBean> goods;
    public List<TopicReplyBean> replies;
    public int diary_count;
    public int is_concern;
    public int like_count;
    public int is_like;
    public TubeDiaryExtraBean tube_extra;
    public String update_at;
    public String reply_pregnant;
    public int comment_count;
    public List<TopicReplyBean> replys;
    public String act_icon;
    public String top_icon;
    public int reward_count;
    public int fire;
    public List<RewardAuthorBean> reward_list;
    public boolean reward;
    public boolean is_reward;
    public boolean good;
    public List<GroupTagBean> tags_arr;
    public String hide_reply_str;
    public boolean show_icon;
    public boolean hide_reply;
    public String quanzi_id;
    public String hospital_name;
    public String hospital_id;
    public String preId;
    public String nextId;
    public boolean have_img;
    public String last_reply_at;
    public int act_type;
    public List<TopicReplyBean> top_replys;
    public List<ReommemdBean> recommend;
    public List<FeedAdvertsBean> feedAdverts;

    public String t_type_img;
    public int floor_num;
    public Extra extra;

    /**
     * t_type 0, 2, 3, 5 and 6 map to all, help, diary, newdiary and pregnant. Every other value,
     * such as 1 or 4, also returns all, so jing, newest, topic and reply are never produced here.
     */
    public ListTab getListTab() {
        switch (t_type) {
            case 0:
                return ListTab.all;
            case 2:
                return ListTab.help;
            case 3:
                return ListTab.diary;
            case 5:
                return ListTab.newdiary;
            case 6:
                return ListTab.pregnant;
        }
        return ListTab.all;
    }

    /**
     * Each constant passes its own name as tabString, so help.getTabString() returns "help".
     * Renaming a constant without changing its argument would make the two differ.
     */
    public enum ListTab {
        all("all"), //全部
        jing("jing"),
        newest("newest"),
        topic("topic"),
        reply("reply"),
        diary("diary"),//12科
        help("help"),//疑难杂症
        newdiary("newdiary"),//备孕历程
        pregnant("pregnant");//怀孕孕期

        private String tabString;

        ListTab(String tab) {
            tabString = tab;
        }

        public String getTabString() {
            return tabString;

        }
    }

    /**
     * Extra and SubjectInfo are inner classes, not static ones, so each instance is tied to an
     * enclosing TopicInfoBean and cannot be built without one.
     */
    public class Extra {

        public SubjectInfo subjectInfo;
        public int temp_count;

        public int content_length;
        public int style;

        public String treat_content;
        public String treat_result;
        public String hospital;
        public String evaluate_type;
        public int service_score;
        public String goods_id;
        public String order_id;
        public String program;

        public String doct_id;

        /** 图片当前数量 */
        public int img_count;

        /**
         * diary_date is typed Object, so code reading it must check its runtime type before use.
         */
        public Object diary_date;

        public String seek_help_type;

        public String diary_day_tag;
        public int reward_score;
        public int topicType;
        public String videoType,
          videoId,
          coverURL,
          playURL;

        public int videoWidth, videoHeight;

        public int show_adoption;

        public String evaluate_tags;
        public String is_open;

    }

    public class SubjectInfo {
        public String id;
        public String name;
        public String url;
    }

    /**
     * Returns 1 when top is true and 0 otherwise, so an adapter keyed on item type gives top
     * topics their own layout.
     */
    @Override
    public int getItemType() {
        return top ? 1 : 0;
    }
}
