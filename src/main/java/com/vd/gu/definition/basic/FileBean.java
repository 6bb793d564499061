/*
 * Immutable pair of a file name and its text, sent as a template or as earlier output.
 */
package com.vd.gu.definition.basic;

public class FileBean {

	private final String name;

	private final String content;

	public FileBean(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return this.name;
	}

	public String getContent() {
		return this.content;
	}

}
