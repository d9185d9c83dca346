package com.hp.sdn.app.sentinel.model;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * Validation of user-entered values.
 */
public final class ValidatorUtil {

    private ValidatorUtil() {
    }

    /**
     * @return true if the text is a well-formed e-mail address, such as "admin@example.com"
     */
    public static boolean validateEmail(String email) {
        return EmailValidator.getInstance().isValid(email);
    }
}
