/*
 * Mutable pair of public fields, content and imagePath, both null right after construction.
 */
package cn.velrenex.dao;

/**
 * 发帖的一段：文字或图片
 */
public class PostTopicInputBean {

    public String content;
    public String imagePath;

    public PostTopicInputBean() {
    }
}
