/*
 * Runs interceptor beans over method values. Before a method marked @Intercept runs, each argument
 * whose parameter carries @InterceptArgument goes to that annotation's interceptor bean. After any
 * method marked @InterceptResult returns normally, its return value goes to that annotation's
 * bean. Beans are looked up on every call, so an exception they throw reaches the caller in place
 * of the call or its result.
 */
package dev.calnevex.support.spring.aop.intercept;

import dev.calnevex.support.spring.aop.intercept.annotation.InterceptArgument;
import dev.calnevex.support.spring.aop.intercept.annotation.InterceptResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.BeanFactory;

@Aspect
public class InterceptAspect {

    private final BeanFactory beanFactory;

    public InterceptAspect(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Before("@annotation(dev.calnevex.support.spring.aop.intercept.annotation.Intercept)")
    public void interceptArguments(JoinPoint joinPoint) {
        // Resolves to the target class's own method, so parameter annotations declared on the
        // implementation are read rather than those of an interface method.
        Method method = AopUtils.getMostSpecificMethod(
                ((MethodSignature) joinPoint.getSignature()).getMethod(), joinPoint.getTarget().getClass());
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] arguments = joinPoint.getArgs();
        for (int i = 0; i < arguments.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof InterceptArgument interceptArgument) {
                    beanFactory.getBean(interceptArgument.value()).doIntercept(arguments[i]);
                }
            }
        }
    }

    @AfterReturning(pointcut = "@annotation(interceptResult)", returning = "result")
    public void interceptResult(InterceptResult interceptResult, Object result) {
        // Runs only on normal return; a call that throws skips result interception.
        beanFactory.getBean(interceptResult.value()).doIntercept(result);
    }
}
