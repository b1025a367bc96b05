/*
 * Groups registration fields, an OrientationBean and the int third.
 */
package cn.velrenex.dao;

public class UserRegistBean {
    public String type, uid, avatar, nickname, phoneNo, accessToken, q_1, tags, yaoqingma;
    public OrientationBean orientation;
    public int third;
}
