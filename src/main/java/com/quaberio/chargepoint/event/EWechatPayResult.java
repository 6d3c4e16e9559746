package com.quaberio.chargepoint.event;

/**
 * 微信支付结果
 *
 */
public class EWechatPayResult {
	
	private int statusCode;
	
	/**
	 * statusCode is the errCode of WeChat's pay response (0 paid, -2 cancelled, other values failed).
	 */
	public EWechatPayResult(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
}
