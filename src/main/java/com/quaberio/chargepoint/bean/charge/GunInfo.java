/*
 * Data holder for one charging gun. The status code comes with a ready-made statusName for
 * display. Both prices are strings in yuan per kWh, so any arithmetic needs parsing first.
 */
package com.quaberio.chargepoint.bean.charge;

/**
 * A gun of a pile, as its QR code finds it. Prices come formatted in yuan per kWh.
 */
public class GunInfo {
    private Long id;
    // 1：空闲可用
    private Integer status;
    /**
     * Display text for status; only code 1, meaning free, is documented here.
     */
    private String statusName;
    private String stationName;
    private String gunTypeName;
    // 电费（元/度）
    private String chargeMoney;
    // 服务费（元/度）
    private String serviceMoney;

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

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getGunTypeName() {
        return gunTypeName;
    }

    public void setGunTypeName(String gunTypeName) {
        this.gunTypeName = gunTypeName;
    }

    public String getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(String chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }
}
