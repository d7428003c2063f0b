/*
 * Interceptors act on one object; doIntercept checks the object's runtime type with supports, then
 * calls intercept.
 */
package dev.calnevex.support.spring.support;

import java.util.Objects;

public interface Interceptor {
    
    boolean supports(Class<?> target);
    
    default void doIntercept(Object argument) {
        // A null argument skips the type check and is still passed to intercept.
        if (Objects.nonNull(argument) && !supports(argument.getClass())) {
            throw new IllegalArgumentException(String.format("Invalid target for Interceptor %s", argument.getClass().getName()));
        }
        intercept(argument);
    }
    
    void intercept(Object target);
    
}
