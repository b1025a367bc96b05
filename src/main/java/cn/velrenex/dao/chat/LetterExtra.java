/*
 * Four public string fields, info, id, type and from_info, with no logic.
 */
package cn.velrenex.dao.chat;

public class LetterExtra {
    public String info;
    public String id;
    public String type;
    public String from_info;
}
