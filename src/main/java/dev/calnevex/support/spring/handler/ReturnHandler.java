/*
 * Declares a generic single-method callback that maps a T input to an R result.
 */
package dev.calnevex.support.spring.handler;

public interface ReturnHandler<R, T> {

    R handle(T t);

}
