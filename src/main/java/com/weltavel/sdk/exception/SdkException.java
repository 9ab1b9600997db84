/*
 * A checked exception built from a message alone.
 */
package com.weltavel.sdk.exception;

public class SdkException extends Exception {

	public SdkException(String message) {
		super(message);
	}
}
