/*
 * Data holder for one feedback entry: the type and station as display names, the text, the
 * creation time, and picture URLs.
 */
package com.quaberio.chargepoint.bean.feedback;

import java.util.List;

/**
 * A feedback the customer sent.
 */
public class FeedbackInfo {
    private String backTypeName;
    private String stationName;
    private String content;
    /**
     * Kept as the string the server sends; nothing here parses it.
     */
    private String createDate;
    // 图片地址
    private List<String> filePathList;

    public String getBackTypeName() {
        return backTypeName;
    }

    public void setBackTypeName(String backTypeName) {
        this.backTypeName = backTypeName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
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

    public List<String> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<String> filePathList) {
        this.filePathList = filePathList;
    }
}
