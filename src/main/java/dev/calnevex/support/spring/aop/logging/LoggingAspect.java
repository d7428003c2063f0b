/*
 * Logs the arguments and return value of each method marked @Logging while the shared JmxControl
 * is enabled, and otherwise just proceeds.
 */
package dev.calnevex.support.spring.aop.logging;

import dev.calnevex.support.spring.jmx.JmxControl;

import java.util.Arrays;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Slf4j
@Aspect
public class LoggingAspect {

    private final JmxControl jmxControl;

    public LoggingAspect(JmxControl jmxControl) {
        this.jmxControl = jmxControl;
    }

    @Around("@annotation(dev.calnevex.support.spring.aop.logging.annotation.Logging)")
    public Object log(ProceedingJoinPoint joinPoint) throws Throwable {
        if (!jmxControl.isEnabled()) {
            return joinPoint.proceed();
        }
        String type = joinPoint.getTarget().getClass().getName();
        String method = joinPoint.getSignature().getName();
        // Arguments print through Arrays.toString, so pick(List.of("one", "two"), 1) logs "[[one,
        // two], 1]"; if proceed throws, no "returned" line follows.
        log.info("{}.{} called with {}", type, method, Arrays.toString(joinPoint.getArgs()));
        Object result = joinPoint.proceed();
        log.info("{}.{} returned {}", type, method, result);
        return result;
    }
}
