/*
 * Holds one mutable string, baseDataVersionArea, behind a plain getter and setter, with no
 * defaulting or validation.
 */
package com.quaberio.chargepoint.bean.pub;

public class LastVersion {

    private String baseDataVersionArea;

    public String getBaseDataVersionArea() {
        return baseDataVersionArea;
    }

    public void setBaseDataVersionArea(String baseDataVersionArea) {
        this.baseDataVersionArea = baseDataVersionArea;
    }
}
