/*
 * Read-only pair of an int id and its character string. The id reads 0 when it has not been set.
 */
package cn.velrenex.dao;

/**
 * 表情：图片资源和对应的字符
 */
public class ChatBiaoqing {

    private int id;
    private String character;

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}
