/*
 * Detail of one charging order, grouping the station and location, the charging measurements, and
 * the order's amounts and payment. Most getters return the stored value as-is, including null,
 * with no unit conversion or formatting, unlike ChargingData. The exceptions are the real-pay,
 * service and appointment amounts, which read as 0.0 when absent so callers can do arithmetic on
 * them. The nested Status enum lists four order state codes next to the raw status number.
 */
package com.quaberio.chargepoint.bean.chargeOrder;

/**
 * Payment name and time are declared apart from the other fields but behave the same: plain
 * properties that stay null until set.
 */
public class ChargeOrderDetail {
    private String payTypeName;
    private String payTime;

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * Station and location fields; coverPic is kept as a string, and chargeNum and commentNum are
     * boxed Integers that may be null.
     */
    private String regionName;
    private Integer chargeNum;
    private Integer commentNum;
    private String cityName;
    private String address;
    private String coverPic;
    private Integer gunType;
    private String stationName;
    /*充电数据*/

    private Long pileId;
    /**
     * Start and stop times are kept as strings exactly as received; nothing here parses them or
     * checks their order.
     */
    private String startTime;
    private String stopTime;
    private Integer chargeLong;
    private Double currentImport;
    private Double voltage;
    /**
     * totalElec belongs to the charging block and elecTotal to the order block; they are separate
     * fields with separate accessors.
     */
    private Double totalElec;
    /*订单数据*/
    private Double elecTotal;
    /**
     * Money fields are boxed Doubles; only appointMoney, realPayTotal and serviceTotal have a
     * getter that turns null into zero.
     */
    private Double appointMoney;
    private Double orderTotal;
    private Double realPayTotal;
    private String orderCode;
    private Double serviceTotal;
    private String gunCode;
    private String pileCode;
    private String provinceName;
    private Long gunId;
    private Long stationId;
    private Long id;
    private String statusName;
    private Integer status;
    private Integer payType;
    private Double score;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * The int literal 0 makes the conditional's type double. A null field therefore yields Double
     * 0.0, and a set field is unboxed only after the null check, so no NullPointerException
     * arises.
     */
    public Double getRealPayTotal() {
        return realPayTotal == null ? 0 : realPayTotal;
    }

    public void setRealPayTotal(Double realPayTotal) {
        this.realPayTotal = realPayTotal;
    }

    /**
     * Returned raw, so an order without a score gives null.
     */
    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getChargeLong() {
        return chargeLong;
    }

    public void setChargeLong(Integer chargeLong) {
        this.chargeLong = chargeLong;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Same null-to-zero rule as getRealPayTotal: a missing service total reads as 0.0.
     */
    public Double getServiceTotal() {
        return serviceTotal == null ? 0 : serviceTotal;
    }

    public void setServiceTotal(Double serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Long getGunId() {
        return gunId;
    }

    public void setGunId(Long gunId) {
        this.gunId = gunId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public Integer getChargeNum() {
        return chargeNum;
    }

    public void setChargeNum(Integer chargeNum) {
        this.chargeNum = chargeNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getGunType() {
        return gunType;
    }

    public void setGunType(Integer gunType) {
        this.gunType = gunType;
    }

    /**
     * Same null-to-zero rule: a missing appointment amount reads as 0.0.
     */
    public Double getAppointMoney() {
        return appointMoney == null ? 0 : appointMoney;
    }

    public void setAppointMoney(Double appointMoney) {
        this.appointMoney = appointMoney;
    }

    /**
     * Unlike the real-pay total, orderTotal is returned raw and can be null, so unboxing it
     * straight into a double would throw.
     */
    public Double getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(Double orderTotal) {
        this.orderTotal = orderTotal;
    }

    public Double getVoltage() {
        return voltage;
    }

    public void setVoltage(Double voltage) {
        this.voltage = voltage;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Long getPileId() {
        return pileId;
    }

    public void setPileId(Long pileId) {
        this.pileId = pileId;
    }

    public Double getTotalElec() {
        return totalElec;
    }

    public void setTotalElec(Double totalElec) {
        this.totalElec = totalElec;
    }

    public Double getElecTotal() {
        return elecTotal;
    }

    public void setElecTotal(Double elecTotal) {
        this.elecTotal = elecTotal;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getGunCode() {
        return gunCode;
    }

    public void setGunCode(String gunCode) {
        this.gunCode = gunCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Double getCurrentImport() {
        return currentImport;
    }

    public void setCurrentImport(Double currentImport) {
        this.currentImport = currentImport;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Order status codes are 1, 2, 3 and 10, with nothing in between. The status field is a plain
     * Integer, not this enum, so compare it with a constant's getStatus().
     */
    public enum Status {
        CHONGDIANZHONG(1), DAIZHIFU(2), DAIPINGJIA(3), YIWANCHENG(10);
        private int status;

        Status(int type) {
            this.status = type;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Enum constants are single shared instances, so calling this changes that constant's code
         * for every user in the process.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }

}
