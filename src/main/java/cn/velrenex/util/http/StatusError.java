/*
 * Carries the status code and message of a failed request in plain public fields, with no
 * validation.
 */
package cn.velrenex.util.http;

/**
 * 请求失败：应答的 status 与 msg，网络错误时 status 为 HTTP 状态（连不上为 0）
 */
public class StatusError {

    public int status;
    public String msg;

    public StatusError(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
