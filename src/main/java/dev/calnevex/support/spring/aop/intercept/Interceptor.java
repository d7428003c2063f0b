/*
 * Defines something that acts on a target object, with a default entry point that checks the
 * target's class before calling intercept.
 */
package dev.calnevex.support.spring.aop.intercept;

import java.util.Objects;

public interface Interceptor {

    boolean supports(final Class<?> target);

    default void doIntercept(final Object target) {
        // A null target skips the class check and still reaches intercept.
        if (Objects.nonNull(target) && !supports(target.getClass())) {
            throw new IllegalArgumentException(
                    String.format(
                            "Invalid target for Interceptor %s",
                            target.getClass().getName()
                    )
            );
        }
        this.intercept(target);
    }

    void intercept(final Object target);
}
