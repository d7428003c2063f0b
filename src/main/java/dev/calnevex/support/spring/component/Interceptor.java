/*
 * Defines an interceptor contract whose default entry point checks the target's runtime class with
 * supports before delegating to intercept.
 */
package dev.calnevex.support.spring.component;

public interface Interceptor {

    boolean supports(Class<?> type);

    default void doIntercept(Object target) {

        // Null targets skip the check and still reach intercept.
        if (target != null && !supports(target.getClass())) {
            throw new IllegalArgumentException(
                    String.format("Invalid target for Interceptor %s", target.getClass().getName()));
        }

        intercept(target);
    }

    void intercept(Object target);

}
