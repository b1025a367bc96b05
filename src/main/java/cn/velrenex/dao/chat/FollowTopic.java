package cn.velrenex.dao.chat;

/**
 * 用户关系详情（api/v1/user_rel/detail）返回的关注话题，界面未使用其字段
 */
public class FollowTopic {
}
