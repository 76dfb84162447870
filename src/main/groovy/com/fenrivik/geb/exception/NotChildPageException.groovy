/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.fenrivik.geb.exception

class NotChildPageException extends RuntimeException {
	NotChildPageException(String message) {
		super(message)
	}
}
