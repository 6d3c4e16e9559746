/*
 * Snapshot of a charging session for display. The id, status, timing and progress getters return
 * the stored values, which may be null. The electricity, amount, current and voltage getters
 * instead return ready-made strings with a unit suffix, and "--" in place of the number when it is
 * null. Those four getters therefore return String while their setters take numbers.
 */
package com.quaberio.chargepoint.bean.charge;

import com.quaberio.chargepoint.utils.NumberHelper;

public class ChargingData {
    private Long id;//总桩id
    private Integer status;//桩的状态
    private String statusName;
    private String orderCode;//订单号
    private Integer chargeLong;//充电时长
    private Float totalElec;//总电量
    private Double orderTotal;//订单金额
    private Float chargeProgress;//进度
    private Integer leftTime;//剩余时间
    private Float currentImport;//当前电流
    private Float voltage;//电压

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getChargeLong() {
        return chargeLong;
    }

    public void setChargeLong(Integer chargeLong) {
        this.chargeLong = chargeLong;
    }

    /**
     * The Float is concatenated as-is, so 12.5f gives "12.5Wh" with no rounding.
     */
    public String getTotalElec() {
        return totalElec == null ? "--Wh" : totalElec+"Wh";
    }

    public void setTotalElec(Float totalElec) {
        this.totalElec = totalElec;
    }

    /**
     * Scaled by 0.01 as in LastRecharge: 3000.0 becomes 30.0, is rounded to two decimals, then
     * suffixed with 元.
     */
    public String getOrderTotal() {
        return orderTotal == null ? "--元" : NumberHelper.round_up(orderTotal * 0.01, 2)+"元";
    }

    public void setOrderTotal(Double orderTotal) {
        this.orderTotal = orderTotal;
    }

    public Float getChargeProgress() {
        return chargeProgress;
    }

    public void setChargeProgress(Float chargeProgress) {
        this.chargeProgress = chargeProgress;
    }

    public Integer getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(Integer leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * No rounding here either; null shows as "--A", and voltage below follows the same pattern
     * with V.
     */
    public String getCurrentImport() {
        return currentImport == null ? "--A" : currentImport+"A";
    }

    public void setCurrentImport(Float currentImport) {
        this.currentImport = currentImport;
    }

    public String getVoltage() {
        return voltage == null ? "--V" : voltage+"V";
    }

    public void setVoltage(Float voltage) {
        this.voltage = voltage;
    }
}
