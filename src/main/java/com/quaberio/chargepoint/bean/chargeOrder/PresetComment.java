/*
 * Data holder for the station of a charge order. It carries the station's name, cover picture,
 * average score and its charge and comment counts, together with the list of preset comment texts
 * the customer can choose from.
 */
package com.quaberio.chargepoint.bean.chargeOrder;

import java.util.List;

/**
 * The station of a charge order with the preset comments offered for it.
 */
public class PresetComment {
    private String stationName;
    private String coverPic;
    /**
     * A Double here, while a single comment's score in ChargeComment is a Float.
     */
    private Double score;
    // 充电次数
    private Integer chargeNum;
    // 评论条数
    private Integer commentNum;
    /**
     * May be null or empty when the server offers no preset texts.
     */
    private List<PresetCommentBean> presetComment;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getChargeNum() {
        return chargeNum;
    }

    public void setChargeNum(Integer chargeNum) {
        this.chargeNum = chargeNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public List<PresetCommentBean> getPresetComment() {
        return presetComment;
    }

    public void setPresetComment(List<PresetCommentBean> presetComment) {
        this.presetComment = presetComment;
    }

    /**
     * A preset comment text the customer can pick.
     */
    public static class PresetCommentBean {
        /**
         * Only the text is carried; the chosen text is sent as the comment content.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
