/*
 * Checked exception for a failed transformWithOldContent call, holding status and error body.
 */
package com.vd.gu;

public class TechnicalExceptionTransformWithOldContentDefaultException extends Exception {

	public TechnicalExceptionTransformWithOldContentDefaultException(String message) {
		super(message);
	}

}
