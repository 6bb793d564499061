/*
 * Checked exception that loadGenerator throws when the status is outside 2xx, with status and
 * error text.
 */
package com.vd.gu;

public class TechnicalExceptionLoadGeneratorDefaultException extends Exception {

	public TechnicalExceptionLoadGeneratorDefaultException(String message) {
		super(message);
	}

}
