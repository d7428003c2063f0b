/*
 * Names an Interceptor class on a method; run-time retention lets reflection read that class when
 * the method is inspected.
 */
package dev.calnevex.support.spring.aop.intercept.annotation;

import dev.calnevex.support.spring.aop.intercept.Interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InterceptResult {

    Class<? extends Interceptor> value();
}
