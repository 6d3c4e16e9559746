/*
 * Carries the class of the activity a receiver should finish, fixed at construction.
 */
package com.quaberio.chargepoint.event;

/**
 * 结束指定activity
 *
 */
public class EFinishActivity {
	
	private Class targetCls;
	
	public EFinishActivity(Class targetCls) {
		this.targetCls = targetCls;
	}
	
	public Class getTargetCls() {
		return targetCls;
	}
}
