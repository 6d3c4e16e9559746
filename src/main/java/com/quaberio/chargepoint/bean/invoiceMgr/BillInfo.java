/*
 * Data holder for the customer's invoice settings. type and content are integer codes, each with a
 * matching display name.
 */
package com.quaberio.chargepoint.bean.invoiceMgr;

/**
 * Invoice information (title, type, content) kept for the customer.
 */
public class BillInfo {
    /**
     * A String, unlike the Long ids of the other beans.
     */
    private String id;
    // 发票抬头
    private String invoiceName;
    // 发票类型
    private Integer type;
    /**
     * Display text for the type code, to show without a lookup table.
     */
    private String typeName;
    // 开票内容
    private Integer content;
    /**
     * Display text for the content code.
     */
    private String contentName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getContent() {
        return content;
    }

    public void setContent(Integer content) {
        this.content = content;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
