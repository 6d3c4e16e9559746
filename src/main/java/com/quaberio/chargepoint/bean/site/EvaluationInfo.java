/*
 * Holds one station review as received: reviewer name and photo, a Float score, text, a creation
 * date string and a list of picture paths. Accessors copy values without checks or formatting.
 */
package com.quaberio.chargepoint.bean.site;

import java.util.List;

/**
 * A customer's evaluation of a station.
 */
public class EvaluationInfo {
    private String cusName;
    private String cusPhoto;
    private Float score;
    private String content;
    /**
     * createDate stays the server's string; nothing here parses or reformats it.
     */
    private String createDate;
    // 图片地址
    private List<String> filePathList;

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusPhoto() {
        return cusPhoto;
    }

    public void setCusPhoto(String cusPhoto) {
        this.cusPhoto = cusPhoto;
    }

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the stored list itself, and null when none was set, so callers iterating it must
     * check for null first.
     */
    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }
}
