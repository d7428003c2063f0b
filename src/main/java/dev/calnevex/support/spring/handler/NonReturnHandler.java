/*
 * Declares a generic single-method callback that consumes a value and returns nothing.
 */
package dev.calnevex.support.spring.handler;

public interface NonReturnHandler<T> {

    void handle(T t);

}
