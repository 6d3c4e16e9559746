/*
 * Holds appointment settings as nullable wrapper fields with plain accessors. The one exception is
 * the deposit, whose getter scales the stored number by 0.01 and returns it as a two-place string.
 */
package com.quaberio.chargepoint.bean.pub;

import com.quaberio.chargepoint.utils.NumberHelper;

public class PublicSet {
	
	/**
	 * 预约单取消修改  1：允许 0：不允许
	 */
	private Integer appointCancel;
	
	/**
	 * 预约金
	 */
	private Double deposit;
	
	private Double  appointSlow;
	
	private String appointPay;
	
	private Integer appointLimit;
	
	private Double  appointFast;

	public Integer getAppointCancel() {
		return appointCancel;
	}

	public void setAppointCancel(Integer appointCancel) {
		this.appointCancel = appointCancel;
	}

	/**
	 * The setter takes a Double but the getter returns a String. Null gives "0.00"; otherwise
	 * deposit*0.01 goes to NumberHelper.round_up with 2 places, so a stored 1250 is passed in as
	 * about 12.5.
	 */
	public String getDeposit() {
		return deposit==null? "0.00":NumberHelper.round_up(deposit*0.01, 2);
	}

	public void setDeposit(Double deposit) {
		this.deposit = deposit;
	}

	public Double getAppointSlow() {
		return appointSlow;
	}

	public void setAppointSlow(Double appointSlow) {
		this.appointSlow = appointSlow;
	}

	public String getAppointPay() {
		return appointPay;
	}

	public void setAppointPay(String appointPay) {
		this.appointPay = appointPay;
	}

	public Integer getAppointLimit() {
		return appointLimit;
	}

	public void setAppointLimit(Integer appointLimit) {
		this.appointLimit = appointLimit;
	}

	public Double getAppointFast() {
		return appointFast;
	}

	public void setAppointFast(Double appointFast) {
		this.appointFast = appointFast;
	}
	
	
}
