/*
 * Checked exception that transform throws, holding the status code and error body text.
 */
package com.vd.gu;

public class TechnicalExceptionTransformDefaultException extends Exception {

	public TechnicalExceptionTransformDefaultException(String message) {
		super(message);
	}

}
