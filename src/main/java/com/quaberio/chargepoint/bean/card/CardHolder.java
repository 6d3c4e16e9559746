/*
 * Holds a card holder's mobile number as a plain string, with no formatting or null handling.
 */
package com.quaberio.chargepoint.bean.card;

public class CardHolder {
    private String cardholderMobile;

    public String getCardholderMobile() {
        return cardholderMobile;
    }

    public void setCardholderMobile(String cardholderMobile) {
        this.cardholderMobile = cardholderMobile;
    }
}
