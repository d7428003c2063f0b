/*
 * Builds a Spring context that wires the intercept, logging and profiling aspects, a JMX-exported
 * on/off control and a key-to-bean factory, then drives them from main. Calls on the context's
 * Greeter bean pass through the aspects. Marked arguments and results reach NameInterceptor, which
 * records them. pick is also logged and timed until the control is toggled off over JMX.
 */
package dev.calnevex.support.spring.example;

import dev.calnevex.support.spring.aop.intercept.InterceptAspect;
import dev.calnevex.support.spring.aop.intercept.Interceptor;
import dev.calnevex.support.spring.aop.intercept.annotation.Intercept;
import dev.calnevex.support.spring.aop.intercept.annotation.InterceptArgument;
import dev.calnevex.support.spring.aop.intercept.annotation.InterceptResult;
import dev.calnevex.support.spring.aop.logging.LoggingAspect;
import dev.calnevex.support.spring.aop.logging.annotation.Logging;
import dev.calnevex.support.spring.aop.profiling.ProfilingAspect;
import dev.calnevex.support.spring.aop.profiling.annotation.Profiling;
import dev.calnevex.support.spring.factory.Factory;
import dev.calnevex.support.spring.factory.impl.FactoryImpl;
import dev.calnevex.support.spring.jmx.impl.ToggleJmxControlImpl;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.EnableMBeanExport;

public class Example {

    /**
     * Accepts only String values and records each value it receives in seen, in call order.
     */
    static class NameInterceptor implements Interceptor {

        final List<Object> seen = new ArrayList<>();

        @Override
        public boolean supports(Class<?> target) {
            return target == String.class;
        }

        @Override
        public void intercept(Object target) {
            seen.add(target);
        }
    }

    static class Greeter {

        /**
         * first and last go to NameInterceptor before the body runs; mark carries no annotation,
         * so it is never intercepted.
         */
        @Intercept
        @InterceptResult(NameInterceptor.class)
        public String greet(@InterceptArgument(NameInterceptor.class) Object first,
                            @InterceptArgument(NameInterceptor.class) Object last, String mark) {
            return "Hello " + first + " " + last + mark;
        }

        @Logging
        @Profiling
        @InterceptResult(NameInterceptor.class)
        public Object pick(List<?> items, int index) {
            return items.get(index);
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    @EnableMBeanExport
    static class Config {

        @Bean
        ToggleJmxControlImpl control() {
            return new ToggleJmxControlImpl(true);
        }

        @Bean
        InterceptAspect interceptAspect(BeanFactory beanFactory) {
            return new InterceptAspect(beanFactory);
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
        NameInterceptor nameInterceptor() {
            return new NameInterceptor();
        }

        @Bean
        Greeter greeter() {
            return new Greeter();
        }

        /**
         * Keys map to bean classes, so getInstance("greeter") returns this context's Greeter bean
         * rather than a new object.
         */
        @Bean
        Factory<String, Object> factory(BeanFactory beanFactory) {
            Factory<String, Object> factory = new FactoryImpl<>(beanFactory);
            factory.registry("greeter", Greeter.class);
            factory.registry("names", NameInterceptor.class);
            return factory;
        }
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        try (var context = new AnnotationConfigApplicationContext(Config.class)) {
            Greeter greeter = context.getBean(Greeter.class);
            NameInterceptor names = context.getBean(NameInterceptor.class);
            // Prints "Hello Ada Lovelace!"; seen then holds Ada, Lovelace and the greeting.
            System.out.println("greet: " + greeter.greet("Ada", "Lovelace", "!"));
            System.out.println("interceptor saw: " + names.seen);
            // Index 1 gives "two", which is logged, timed and also added to seen by the result
            // interceptor.
            System.out.println("pick, logged and profiled: " + greeter.pick(List.of("one", "two"), 1));
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // The pattern matches the control under any domain; next() takes the first match.
            ObjectName control = server.queryNames(new ObjectName("*:type=ToggleJmxControlImpl,*"), null).iterator().next();
            // toggle returns the new state, false here because the control started enabled.
            System.out.println("toggled over JMX, enabled: " + server.invoke(control, "toggle", null, null));
            // Result interception does not depend on the control, so "one" still reaches seen.
            System.out.println("pick, not logged: " + greeter.pick(List.of("one", "two"), 0));
            Factory<String, Object> factory = context.getBean(Factory.class);
            System.out.println("factory: greeter is the bean " + (factory.getInstance("greeter") == greeter)
                    + ", names is the bean " + (factory.getInstance("names") == names));
            try {
                // 42 is an Integer, which NameInterceptor does not support; ExampleTest expects
                // this to raise IllegalArgumentException before the body runs.
                greeter.greet(42, "Lovelace", "!");
            } catch (IllegalArgumentException e) {
                System.out.println("unsupported argument: " + e.getMessage());
            }
        }
    }
}
