package dev.calnevex.support.spring.aop;

import dev.calnevex.support.spring.aop.logging.LoggingAspect;
import dev.calnevex.support.spring.aop.logging.annotation.Logging;
import dev.calnevex.support.spring.aop.profiling.ProfilingAspect;
import dev.calnevex.support.spring.aop.profiling.annotation.Profiling;
import dev.calnevex.support.spring.jmx.impl.ToggleJmxControlImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoggingAndProfilingAspectTest {

    static class Service {

        @Logging
        public String greet(String name) {
            return "hello " + name;
        }

        @Profiling
        public int square(int value) {
            return value * value;
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    static class Config {

        @Bean
        ToggleJmxControlImpl control() {
            return new ToggleJmxControlImpl(true);
        }

        @Bean
        LoggingAspect loggingAspect(ToggleJmxControlImpl control) {
            return new LoggingAspect(control);
        }

        @Bean
        ProfilingAspect profilingAspect(ToggleJmxControlImpl control) {
            return new ProfilingAspect(control);
        }

        @Bean
        Service service() {
            return new Service();
        }
    }

    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
    private final Service service = context.getBean(Service.class);
    private final ToggleJmxControlImpl control = context.getBean(ToggleJmxControlImpl.class);

    private static String logOf(Supplier<Object> call, Object expected) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            assertEquals(expected, call.get());
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void logsCallAndResultOnlyWhileEnabled() {
        String[] lines = logOf(() -> service.greet("ann"), "hello ann").split("\\R");
        assertEquals(2, lines.length);
        assertTrue(lines[0].contains("INFO") && lines[0].contains("greet") && lines[0].contains("[ann]"));
        assertTrue(lines[1].contains("greet") && lines[1].contains("hello ann"));
        control.toggle();
        assertEquals("", logOf(() -> service.greet("ann"), "hello ann"));
    }

    @Test
    void profilesOnlyWhileEnabled() {
        String log = logOf(() -> service.square(3), 9);
        assertTrue(log.contains("INFO") && log.contains("Service.square took"), log);
        assertEquals(1, log.lines().count());
        control.toggle();
        assertEquals("", logOf(() -> service.square(3), 9));
    }
}
