/*
 * Data holder for one order comment: a Float score, the text, and the URLs of attached pictures.
 */
package com.quaberio.chargepoint.bean.chargeOrder;

import java.util.List;

/**
 * The customer's comment on a charge order.
 */
public class ChargeComment {
    /**
     * Null when no score was sent.
     */
    private Float score;
    private String content;
    // 图片地址
    private List<String> filePathList;

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }
}
