/*
 * Checked exception for a non-2xx delete response; its message holds the status and error body.
 */
package com.vd.gu;

public class TechnicalExceptionDeleteGeneratorDefaultException extends Exception {

	public TechnicalExceptionDeleteGeneratorDefaultException(String message) {
		super(message);
	}

}
