package com.quaberio.chargepoint.bean.chargeOrder;

/**
 * Progress of a charge order (eventId).
 */
public class OrderStatus {
    // 1：正在启动 2：启动成功 -1：启动失败 3：正在充电 10：拔枪结算
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
