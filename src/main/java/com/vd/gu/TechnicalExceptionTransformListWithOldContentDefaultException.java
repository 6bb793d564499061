/*
 * Checked exception for a failed transformListWithOldContent call, holding status and error body.
 */
package com.vd.gu;

public class TechnicalExceptionTransformListWithOldContentDefaultException extends Exception {

	public TechnicalExceptionTransformListWithOldContentDefaultException(String message) {
		super(message);
	}

}
