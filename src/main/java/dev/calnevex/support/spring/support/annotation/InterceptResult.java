/*
 * Runtime-visible method annotation that names an Interceptor implementation for the method's
 * result.
 */
package dev.calnevex.support.spring.support.annotation;

import dev.calnevex.support.spring.support.Interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface InterceptResult {
    
    // The named class's supports method decides which runtime types its doIntercept accepts.
    Class<? extends Interceptor> value();
    
}
