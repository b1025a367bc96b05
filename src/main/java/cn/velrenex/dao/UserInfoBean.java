/*
 * Holds a user's profile, counters and image strings, and can turn itself into the AuthorBean type
 * that TopicInfoBean and TopicReplyBean use for authors.
 */
package cn.velrenex.dao;

public class UserInfoBean {

    public String diary_level_img;
    public String _id;

    public int is_concern;
    public int is_shield;
    public String name;
    public String louzhu_img;
    public String tubebaby_img;
    public String level;
    public String official_img;
    public int my_shield;
    public UserPropBean prop;
    public double percent;
    public String official;
    public String loginname;
    public String phase;
    public String dress_name;
    public int concern_count;
    public String avatar;
    public int score2;
    public String manager_img;
    public String dress_img;
    public String mobile;
    public int fans_count;
    public int dress_level;
    public int topic_count;
    public int reply_count;
    public boolean is_valid;

    /**
     * Each call builds a new AuthorBean, copies ten display fields, sets type to "user" and sets
     * uid to _id, so uid is null if _id was never set. name, mobile, the counts, prop and the
     * remaining fields are not carried over.
     */
    public AuthorBean userToAuthor() {
        AuthorBean authorBean = new AuthorBean();
        authorBean.diary_level_img = diary_level_img;
        authorBean.avatar = avatar;
        authorBean.tubebaby_img = tubebaby_img;
        authorBean.dress_img = dress_img;
        authorBean.dress_name = dress_name;
        authorBean.loginname = loginname;
        authorBean.louzhu_img = louzhu_img;
        authorBean.manager_img = manager_img;
        authorBean.official = official;
        authorBean.official_img = official_img;
        authorBean.type = "user";
        authorBean.uid = _id;
        return authorBean;
    }
}
