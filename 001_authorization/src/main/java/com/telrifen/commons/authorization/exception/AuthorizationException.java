/*
 * Unchecked authorization failure that carries only a message, so callers need not declare it.
 */
package com.telrifen.commons.authorization.exception;

/**
 * 授权异常
 */
public class AuthorizationException extends RuntimeException {

    public AuthorizationException(String message) {
        super(message);
    }
}
