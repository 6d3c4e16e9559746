package com.quaberio.chargepoint.bean.carMgr;

/**
 * The customer's car (brand and model), as findLoveCar returns it in a JSON string.
 */
public class LoveCar {
    private Long brandId;
    private Long modelId;

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }
}
