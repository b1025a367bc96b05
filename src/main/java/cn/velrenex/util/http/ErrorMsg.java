/*
 * Holds one public message string, set in the constructor and open to later change.
 */
package cn.velrenex.util.http;

/**
 * 请求出错（网络错误）时交给回调的说明
 */
public class ErrorMsg {

    public String msg;

    public ErrorMsg(String msg) {
        this.msg = msg;
    }
}
