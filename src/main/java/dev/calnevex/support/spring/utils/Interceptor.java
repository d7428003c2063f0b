/*
 * Defines an interceptor that declares which classes it accepts; doIntercept checks the type
 * before delegating to intercept.
 */
package dev.calnevex.support.spring.utils;

import java.util.Objects;

public interface Interceptor {

    boolean supports(final Class<?> aClass);

    default void doIntercept(final Object object) {
        // A null object skips the check and still reaches intercept.
        if (Objects.nonNull(object) && !this.supports(object.getClass())) {
            throw new IllegalArgumentException(String.format(
                "Invalid target for Interceptor %s", object.getClass().getName()
            ));
        }
        this.intercept(object);
    }

    void intercept(final Object object);
}
