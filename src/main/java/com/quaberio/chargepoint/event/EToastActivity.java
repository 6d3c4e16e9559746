package com.quaberio.chargepoint.event;

/**
 * 结束指定activity，并提示消息
 *
 */
public class EToastActivity {
	
	private Class targetCls;
	
	private String msg;
	
	/**
	 * Subscribers compare targetCls with their own class; msg may be empty (then no toast).
	 */
	public EToastActivity(Class targetCls, String msg) {
		this.targetCls = targetCls;
		this.msg = msg;
	}
	
	public Class getTargetCls() {
		return targetCls;
	}
	
	public String getMsg() {
		return msg;
	}
}
