/*
 * Carries one text string, set once at construction, for filling the search bar.
 */
package com.quaberio.chargepoint.event;

/**
 * 初始化搜索栏事件
 *
 */
public class EInitSearchBar {
	
	private String content;
	
	public EInitSearchBar(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
}
