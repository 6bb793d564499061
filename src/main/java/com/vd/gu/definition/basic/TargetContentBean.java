/*
 * Holds the text that the service returns for one transformed reference.
 */
package com.vd.gu.definition.basic;

public class TargetContentBean {

	private final String content;

	public TargetContentBean(String content) {
		this.content = content;
	}

	public String getContent() {
		return this.content;
	}

}
