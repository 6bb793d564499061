/*
 * Immutable holder for the id text that the service returns when a generator is created.
 */
package com.vd.gu.client;

public class ResultForCreateGenerator {

	private final String id;

	public ResultForCreateGenerator(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

}
