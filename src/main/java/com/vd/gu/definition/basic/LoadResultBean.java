/*
 * Holds the references the service reports after files are loaded into a generator.
 */
package com.vd.gu.definition.basic;

import java.util.List;

public class LoadResultBean {

	private final List<String> references;

	public LoadResultBean(List<String> references) {
		this.references = references;
	}

	public List<String> getReferences() {
		return this.references;
	}

}
