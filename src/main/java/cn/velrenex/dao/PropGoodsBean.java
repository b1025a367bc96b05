/*
 * Read-only item with id, name, img and desc strings plus the ints score and status. An unset
 * status reads as 0, the same value its own comment gives for the not-exchanged state.
 */
package cn.velrenex.dao;

/**
 * 道具
 */
public class PropGoodsBean {

    private String id;
    private String name;
    private String img;
    private String desc;
    private int score;
    private int status; // 0未兑换

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }
}
