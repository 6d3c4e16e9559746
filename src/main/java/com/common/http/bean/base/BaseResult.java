package com.common.http.bean.base;

/**
 * Response envelope: type is "success" or an error, content the message, result the data.
 */
public class BaseResult<T> {
    private String type;
    private String content;
    private T result;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public T getResult() {
        return result;
    }
}
