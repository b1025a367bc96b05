/*
 * Payload of a ShieldFeed response: one MasterInfo plus a list of followed topics.
 */
package cn.velrenex.dao.chat;

import java.util.List;

public class ShieldData {

    public MasterInfo master_info;

    public List<FollowTopic> follow_topics;
}
