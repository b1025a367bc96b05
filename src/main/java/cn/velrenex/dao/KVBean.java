/*
 * Mutable record pairing a key and a value string with a result string and a long sj_date. id and
 * result have getters only, so outside code can change key, value and sj_date but not those two;
 * an unset sj_date reads as 0.
 */
package cn.velrenex.dao;

/**
 * 用药记录：key 为时段，value 为内容
 */
public class KVBean {

    private String id;
    private String key;
    private String value;
    private String result; // 1为已服用
    private long sj_date;

    public KVBean() {
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getResult() {
        return result;
    }

    public long getSj_date() {
        return sj_date;
    }

    public void setSj_date(long sj_date) {
        this.sj_date = sj_date;
    }
}
