/*
 * Wraps the Volley error so that RequestCallBack.requestFailure receives it as a checked
 * Exception.
 */
package cn.velrenex.util.http;

/**
 * 网络错误
 */
public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
