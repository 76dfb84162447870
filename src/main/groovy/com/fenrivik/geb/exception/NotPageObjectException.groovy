/*
 * Unchecked exception that keeps the exception that triggered it as its cause, preserving the
 * original stack trace.
 */
package com.fenrivik.geb.exception

class NotPageObjectException extends RuntimeException {
	NotPageObjectException(String message, Exception origException) {
		super(message, origException)
	}
}
