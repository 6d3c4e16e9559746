/*
 * Response shape for paged data: type and content as in the other envelopes, with result holding
 * the page's items and the total page count.
 */
package com.common.http.bean.base;

import java.util.List;

/**
 * Response envelope whose result is one page of a list.
 */
public class BaseContentList<T> {
    private String type;
    private String content;
    private Result<T> result;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Result<T> getResult() {
        return result;
    }

    /**
     * 分页数据
     */
    public class Result<E> {
        private List<E> content;
        private int totalPages;

        public List<E> getContent() {
            return content;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }
}
