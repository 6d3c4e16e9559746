/*
 * Asks the activity of the given class to refresh and passes optional key-value extras through a
 * map that starts empty. Putting an existing key replaces its value.
 */
package com.quaberio.chargepoint.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新Activity
 *
 */
public class ERefreshActivity {
	
	private Class targetCls;
	private Map<String, Object> params;
	
	public ERefreshActivity(Class targetCls) {
		this.targetCls = targetCls;
		this.params = new HashMap<>();
	}
	
	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(String key, Object value) {
		this.params.put(key, value);
	}
	
	public Class getTargetCls() {
		return targetCls;
	}
}
