/*
 * Public-field entry with ids, source, time, type, intro and weight; the nested ElvesBean adds a
 * category, long timestamps and a sender.
 */
package cn.velrenex.dao;

public class ElvesDanmakuBean {

    public String authorId;
    public String id;
    public String source;
    public String publicTime;
    public String type;
    public String intro;
    public ElvesBean elves;

    public int weight;

    public static class ElvesBean {
        public String category;
        public long createAt;
        public long updateAt;
        public AuthorBean sender;
    }
}
