/*
 * Holds the parsed result of a successful request in a single public field.
 */
package cn.velrenex.util.http;

/**
 * 应答：result 为解析出来的 Feed
 */
public class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
