/*
 * Public-field record of red packet task progress: counts received and left, a daily limit, int
 * fields such as comment, share, topic, invitFriend, reg and topicjing, and taskList with one
 * RedPackageMissionItemBean per task record. In the sample, each task has a time value and a type
 * number, and some also carry a msg.
 */
package cn.velrenex.dao;

import java.util.List;

public class RedPackageMissionBean {
    /**
     * receivedCount : 0
     * leftCount : 5
     * comment : 3
     * dayLimitCount : 0
     * share : 3
     * topic : 3
     * invitFriend : 3
     * reg : 20
     * taskList : [{"time":1463128458982,"type":3,"msg":"邀请好友注册成功"},{"time":1463128458982,"type":3,"msg":"邀请好友注册成功"},{"time":1463128458982,"type":3,"msg":"邀请好友注册成功"},{"time":1463128125724,"type":1},{"time":1463127814817,"type":2},{"time":1463127814817,"type":2},{"time":1463127814817,"type":2},{"time":1463127814817,"type":2},{"time":1463127814817,"type":2},{"time":1463127814817,"type":2},{"time":1463127814817,"type":2},{"time":1463127701728,"type":4},{"time":1463127030733,"type":5}]
     * topicjing : 20
     */

    public int receivedCount;
    public int leftCount;
    public int comment;
    public int dayLimitCount;
    public int share;
    public int topic;
    public int invitFriend;
    public int reg;
    public List<RedPackageMissionItemBean> taskList;
    public int topicjing;


}
