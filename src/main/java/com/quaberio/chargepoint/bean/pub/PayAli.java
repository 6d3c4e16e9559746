/*
 * Carries a pay order number and a pay string as two mutable fields with plain accessors; neither
 * value is checked or defaulted.
 */
package com.quaberio.chargepoint.bean.pub;

public class PayAli {
	
	private String payOrderNo;
	
	private String payString;

	public String getPayOrderNo() {
		return payOrderNo;
	}

	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public String getPayString() {
		return payString;
	}

	public void setPayString(String payString) {
		this.payString = payString;
	}
	

}
