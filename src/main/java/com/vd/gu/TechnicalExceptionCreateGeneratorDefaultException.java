/*
 * Checked exception that createGenerator throws, carrying the failed response's status code and
 * error body.
 */
package com.vd.gu;

public class TechnicalExceptionCreateGeneratorDefaultException extends Exception {

	public TechnicalExceptionCreateGeneratorDefaultException(String message) {
		super(message);
	}

}
