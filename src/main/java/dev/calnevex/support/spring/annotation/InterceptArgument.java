/*
 * Runtime-retained annotation for method parameters that names an Interceptor implementation
 * class, not an instance.
 */
package dev.calnevex.support.spring.annotation;

import dev.calnevex.support.spring.utils.Interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface InterceptArgument {

    /**
     * This element has no default, so every use must name a class.
     */
    Class<? extends Interceptor> value();
}
