/*
 * Holds one charge card as served to the app: identity (numeric id and card number string),
 * display texts, balance, face image path and a status code. Each getter returns its field
 * unchanged and each setter replaces it, with no checks or conversion.
 */
package com.quaberio.chargepoint.bean.my;

/**
 * A charge card bound to the customer. Balance is in fen.
 */
public class ChargeCard {
    /**
     * Boxed types (Long, Double, Integer) let a field stay null when never set, so callers must
     * null-check before unboxing, for example before comparing status with an int or doing
     * arithmetic on balance.
     */
    private Long id;
    private String cardNo;
    private String cardName;
    private String cardTypeName;
    // 余额（分）
    private Double balance;
    // 卡面图片
    private String bgPath;
    private String desc;
    // 卡状态
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
