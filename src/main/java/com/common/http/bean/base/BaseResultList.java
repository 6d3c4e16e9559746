/*
 * Response envelope like BaseResult, except that result is a list of T; fields are read only
 * through getters.
 */
package com.common.http.bean.base;

import java.util.List;

/**
 * Response envelope whose result is a list.
 */
public class BaseResultList<T> {
    private String type;
    private String content;
    private List<T> result;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<T> getResult() {
        return result;
    }
}
