/*
 * Checks the example wiring end to end. It covers the order and rejection rules of argument and
 * result interception, logging and profiling output that stops and resumes with the JMX toggle,
 * and factory lookups that return the context's beans. JUnit creates a fresh instance per test, so
 * each test builds its own context through the field initializers and closes it afterwards. Each
 * test therefore starts with the control enabled and an empty seen list.
 */
package dev.calnevex.support.spring.example;

import dev.calnevex.support.spring.component.Interceptor;
import dev.calnevex.support.spring.factory.Factory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExampleTest {

    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.Config.class);
    private final Example.Greeter greeter = context.getBean(Example.Greeter.class);
    private final List<Object> seen = context.getBean(Example.NameInterceptor.class).seen;

    @AfterEach
    void close() {
        context.close();
    }

    /**
     * Swaps System.err for a buffer around one pick call and restores it in finally even if the
     * assertion fails, returning whatever was written meanwhile.
     */
    private String logOfPick() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            assertEquals("two", greeter.pick(List.of("one", "two"), 1));
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void interceptsAnnotatedArgumentsBeforeTheBodyAndThenTheResult() {
        assertEquals("Hello null Lovelace!", greeter.greet(null, "Lovelace", "!"));
        // The two annotated arguments come first, in order, then the result; "!" is never
        // recorded.
        assertEquals(Arrays.asList(null, "Lovelace", "Hello null Lovelace!"), seen);
        assertThrows(IllegalArgumentException.class, () -> greeter.greet(42, "Lovelace", "!"));
        // Still 3: the Integer 42 is refused before it is recorded and before the body could
        // produce a result.
        assertEquals(3, seen.size());
        assertThrows(IllegalArgumentException.class, () -> greeter.pick(List.of(1), 0));
        // An interceptor whose supports always returns false still records null, so a null value
        // bypasses the supports check.
        new Interceptor() {
            public boolean supports(Class<?> type) { return false; }
            public void intercept(Object target) { seen.add(target); }
        }.doIntercept(null);
        assertEquals(4, seen.size());
    }

    @Test
    void logsAndProfilesUntilToggledOffOverJmx() throws Exception {
        String log = logOfPick();
        // Two lines come from LoggingAspect (called and returned) plus one from ProfilingAspect.
        assertEquals(3, log.lines().count());
        assertTrue(log.contains("LoggingAspect - dev.calnevex.support.spring.example.Example$Greeter.pick called with [[one, two], 1]"));
        assertTrue(log.contains("LoggingAspect - dev.calnevex.support.spring.example.Example$Greeter.pick returned two"));
        assertTrue(log.matches("(?s).*ProfilingAspect - .*Greeter\\.pick took \\d+ ms.*"));
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = server.queryNames(new ObjectName("*:type=ToggleJmxControlImpl,*"), null).iterator().next();
        // The control starts enabled, so the first toggle returns false.
        assertEquals(false, server.invoke(name, "toggle", null, null));
        assertEquals(false, server.invoke(name, "isEnabled", null, null));
        // Nothing is written: both aspects proceed silently while disabled, though pick still
        // returns "two".
        assertEquals("", logOfPick());
        assertEquals(true, server.invoke(name, "toggle", null, null));
        assertEquals(3, logOfPick().lines().count());
    }

    @Test
    @SuppressWarnings("unchecked")
    void factoryGivesTheBeanOfARegisteredKey() {
        Factory<String, Object> factory = context.getBean(Factory.class);
        // Same instance, since the factory asks the BeanFactory for the singleton each time.
        assertSame(greeter, factory.getInstance("greeter"));
        assertSame(context.getBean(Example.NameInterceptor.class), factory.getInstance("names"));
        assertFalse(factory.containsKey("other"));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> factory.getInstance("other")).getMessage().contains("other"));
    }
}
