package cn.velrenex.dao;

import java.util.List;

public class RedPackageBean {

    /**
     * id : 1462791486144
     * type : 1
     * images : ["https://img14.360buyimg.com/popWaterMark/jfs/t1/29857/21/971/154326/5c113f8bE1da8a0fb/656239a6a7e62d31.jpg.family"]
     * intro : 第3波
     * url : https://m.jd.com/
     * title : 5块喜悦礼包
     * senderId : 10190
     * receivedCount : 0
     * duration : 86400000
     */

    public String id;
    public String type;
    public String intro;
    public String url;
    public String title;
    public String senderId;
    public int receivedCount;
    /**
     * The sample value 86400000 is one day if read as milliseconds. An int can hold at most about
     * 24.8 days of milliseconds.
     */
    public int duration;
    public String senderName;
    public String senderAvatar;
    /**
     * A list of image URLs; the sample has one.
     */
    public List<String> images;
}
