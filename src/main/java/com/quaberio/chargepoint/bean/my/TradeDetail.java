/*
 * One account transaction as received: the type, description and date are plain strings, and the
 * two amounts read as 0.0 when missing.
 */
package com.quaberio.chargepoint.bean.my;

public class TradeDetail {
    private String detailType;
    private Double money;
    private Double leftMoney;
    private String tradeDesc;
    private String createDate;

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public Double getMoney() {
        // The int 0 widens to double, so a null money gives 0.0. No unit conversion is applied, so
        // the value is shown as stored; leftMoney follows the same rule.
        return money == null ? 0 : money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getLeftMoney() {
        return leftMoney == null ? 0 : leftMoney;
    }

    public void setLeftMoney(Double leftMoney) {
        this.leftMoney = leftMoney;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
