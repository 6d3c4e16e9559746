package com.quaberio.chargepoint.bean.pub;

/**
 * An uploaded file: its id (sent back in forms) and its url.
 */
public class Attachment {
    private String attachmentId;
    private String url;

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
