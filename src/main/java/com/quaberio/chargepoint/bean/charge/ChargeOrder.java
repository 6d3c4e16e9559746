package com.quaberio.chargepoint.bean.charge;

/**
 * The charge order made when a charge starts.
 */
public class ChargeOrder {
    private Long chargeOrderId;

    public Long getChargeOrderId() {
        return chargeOrderId;
    }

    public void setChargeOrderId(Long chargeOrderId) {
        this.chargeOrderId = chargeOrderId;
    }
}
