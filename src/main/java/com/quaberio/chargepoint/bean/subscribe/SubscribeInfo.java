/*
 * Holds one appointment record: the station and its location, the reserved pile and gun, the order
 * state with its display name, times, money amounts and two countdowns. Status names the known
 * numeric states so callers can compare the status field against constants instead of raw numbers.
 * The class only stores values; nothing here ticks the countdowns down or converts the amounts, so
 * a screen that shows them must do that itself.
 */
package com.quaberio.chargepoint.bean.subscribe;

/**
 * An appointment (reservation) of a gun at a station. Money is in fen; the left times are seconds.
 */
public class SubscribeInfo {
    /**
     * id identifies the appointment itself and appointOrderId its payment order; they are separate
     * numbers and not interchangeable.
     */
    private Long id;
    // 预约单支付号
    private Long appointOrderId;
    private Long stationId;
    private String stationName;
    private String address;
    private String provinceName;
    private String cityName;
    /**
     * provinceName, cityName and regionName carry names only, with no region codes.
     */
    private String regionName;
    private String coverPic;
    private String pileCode;
    // 1：快充 2：慢充
    private Integer gunType;
    /**
     * gunTypeName is display text stored alongside gunType; nothing here derives one from the
     * other, so they can disagree if only one is set.
     */
    private String gunTypeName;
    // 预约单状态，见 Status
    private Integer status;
    /**
     * statusName likewise sits beside status without being derived from it.
     */
    private String statusName;
    private String createDate;
    private String cancelDate;
    /**
     * score is a boxed Float and stays null when the value is absent.
     */
    private Float score;
    /**
     * latitude and longitude are boxed Doubles and null when not sent; check them before using
     * them for a map position or a distance.
     */
    private Double latitude;
    private Double longitude;
    // 预约金（分）
    private Double appointMoney;
    // 取消后退回金额（分）
    private Double cancelReturnMoney;
    // 预约时长（分钟）
    private Integer appointLimit;
    // 预约剩余时间（秒）
    private Integer expiryLeftTime;
    // 支付剩余时间（秒）
    private Integer payLeftTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppointOrderId() {
        return appointOrderId;
    }

    public void setAppointOrderId(Long appointOrderId) {
        this.appointOrderId = appointOrderId;
    }

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public Integer getGunType() {
        return gunType;
    }

    public void setGunType(Integer gunType) {
        this.gunType = gunType;
    }

    public String getGunTypeName() {
        return gunTypeName;
    }

    public void setGunTypeName(String gunTypeName) {
        this.gunTypeName = gunTypeName;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * An appointMoney of 500 fen means 5.00 yuan; divide by 100 to display it.
     */
    public Double getAppointMoney() {
        return appointMoney;
    }

    public void setAppointMoney(Double appointMoney) {
        this.appointMoney = appointMoney;
    }

    public Double getCancelReturnMoney() {
        return cancelReturnMoney;
    }

    public void setCancelReturnMoney(Double cancelReturnMoney) {
        this.cancelReturnMoney = cancelReturnMoney;
    }

    public Integer getAppointLimit() {
        return appointLimit;
    }

    public void setAppointLimit(Integer appointLimit) {
        this.appointLimit = appointLimit;
    }

    /**
     * appointLimit is in minutes while the two left times are in seconds: a 30-minute limit equals
     * 1800 in the unit of expiryLeftTime.
     */
    public Integer getExpiryLeftTime() {
        return expiryLeftTime;
    }

    public void setExpiryLeftTime(Integer expiryLeftTime) {
        this.expiryLeftTime = expiryLeftTime;
    }

    public Integer getPayLeftTime() {
        return payLeftTime;
    }

    public void setPayLeftTime(Integer payLeftTime) {
        this.payLeftTime = payLeftTime;
    }

    /**
     * Values of status (appiontState): 10, 15, 20, 30 as ApiService lists them; 40 and 50 follow on.
     */
    public enum Status {
        /**
         * Each constant wraps the integer the server uses; compare through getStatus(), for
         * example YUYUEZHONG.getStatus() == 15.
         */
        DAIZHIFU(10),//待支付
        YUYUEZHONG(15),//已支付，预约中
        YUYUECHAOSHI(20),//已到期
        YICHONGDIAN(30),//已充电（已完成）
        ZHIFUCHAOSHI(40),//支付超时
        YIQUXIAO(50);//已取消

        private int status;

        Status(int status) {
            this.status = status;
        }

        /**
         * Returns the raw code; comparing it with the Integer status field unboxes that field,
         * which throws NullPointerException if status is null.
         */
        public int getStatus() {
            return status;
        }
    }
}
