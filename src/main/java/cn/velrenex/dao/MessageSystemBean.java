package cn.velrenex.dao;

/**
 * System message response. Field names follow the JSON keys so the parser can fill them by name.
 */
public class MessageSystemBean {

    /**
     * id : 5823cb435da6d10e374356c9
     * authorId : 10554
     * type : TOPIC
     * publicTime : 2016-11-05T03:10:43.936Z
     * tags : null
     * categories : all
     * intro : 2.客户如果不能提取100000.00元则一次性计取风险抵押金6000.00元。
     * images :
     * weight : 0
     * location :
     * source : null
     */

    public MessageBean message;
    public String id;
    public String authorId;
    public String type;
    public String publicTime;
    /**
     * Object rather than a concrete type, because the sample value is null and fixes no type.
     */
    public Object tags;
    public String categories;
    public String title;
    public String intro;
    public String images;
    public int weight;
    public String location;
    public Object source;

    /**
     * Nested message model. It is a different class from cn.velrenex.dao.MessageBean, although
     * both share the simple name.
     */
    public static class MessageBean {
        /**
         * messageId : 5823cb435da6d10e374356c9
         * userId : 10554
         * type : TOPIC
         * appType : HYB_ANDROID
         * createAt : 1478322243894
         * hasRead : false
         * groupName : 消息精灵
         * category : all
         * reply : {"id":"321306","friendlyDate":"01-15"}
         * topic : {"id":"441122","content":"2.客户如果不能提取100000.00元则一次性计取风险抵押金6000.00元。","images":""}
         * extra : {"merckPhase":"怀晕12周","dayNum":255}
         * elvesDynamicTime : 1478322243615
         */

        public String messageId;
        public String userId;
        public String type;
        public String appType;
        /**
         * Creation time as epoch milliseconds, a long like the sample value.
         */
        public long createAt;
        public boolean hasRead;
        public String groupName;
        public String category;
        public MessageReplyBean reply;
        public MessageTopicBean topic;
        public MessageAuthorBean author;
        public MessageExtraBean extra;
        public String linkUrl;
        /**
         * Held as a String although the sample carries a number.
         */
        public String elvesDynamicTime;
    }

    public static class MessageReplyBean {
        /**
         * id : 321306
         * friendlyDate : 01-15
         */

        public String id;
        public String friendlyDate;
        /**
         * Integer rather than int, so an absent floor number stays null instead of becoming 0.
         */
        public Integer floorNum;
    }

    public static class MessageTopicBean {
        /**
         * id : 441122
         * content : 2.客户如果不能提取100000.00元则一次性计取风险抵押金6000.00元。
         * images :
         */

        public String id;
        public String content;
        public String images;
    }

    public static class MessageExtraBean {
        /**
         * merckPhase : 怀晕12周
         * dayNum : 255
         */

        public String merckPhase;
        public int dayNum;
    }
}
