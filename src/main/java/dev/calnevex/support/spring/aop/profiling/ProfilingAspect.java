/*
 * Logs the wall-clock duration of each method marked @Profiling while the shared JmxControl is
 * enabled, and otherwise just proceeds.
 */
package dev.calnevex.support.spring.aop.profiling;

import dev.calnevex.support.spring.jmx.JmxControl;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Slf4j
@Aspect
public class ProfilingAspect {

    private final JmxControl jmxControl;

    public ProfilingAspect(JmxControl jmxControl) {
        this.jmxControl = jmxControl;
    }

    @Around("@annotation(dev.calnevex.support.spring.aop.profiling.annotation.Profiling)")
    public Object profile(ProceedingJoinPoint joinPoint) throws Throwable {
        if (!jmxControl.isEnabled()) {
            return joinPoint.proceed();
        }
        long start = System.currentTimeMillis();
        try {
            return joinPoint.proceed();
        } finally {
            log.info("{}.{} took {} ms", joinPoint.getTarget().getClass().getName(),
                    joinPoint.getSignature().getName(), System.currentTimeMillis() - start);
        }
    }
}
