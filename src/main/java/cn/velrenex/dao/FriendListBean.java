/*
 * Plain public-field record for one friend entry; the concern and fans counts and the concern and
 * shield flags are ints.
 */
package cn.velrenex.dao;

/**
 * Intent: 朋友列表javabean
 */
public class FriendListBean {

    public String name;
    public String uid;
    public String avatar;
    public String phase;
    public int concern_count;
    public int fans_count;
    public int is_concern;
    public int is_shield;
    public int my_shield;
    public String level;
    public String hospital_id;
}
