/*
 * Checked exception that transformList throws when a call fails, message "status errorBody".
 */
package com.vd.gu;

public class TechnicalExceptionTransformListDefaultException extends Exception {

	public TechnicalExceptionTransformListDefaultException(String message) {
		super(message);
	}

}
