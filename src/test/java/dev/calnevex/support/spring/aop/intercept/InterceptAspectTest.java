package dev.calnevex.support.spring.aop.intercept;

import dev.calnevex.support.spring.aop.intercept.annotation.Intercept;
import dev.calnevex.support.spring.aop.intercept.annotation.InterceptArgument;
import dev.calnevex.support.spring.aop.intercept.annotation.InterceptResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class InterceptAspectTest {

    static class Recorder implements Interceptor {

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

    static class Service {

        private final Recorder recorder;

        Service(Recorder recorder) {
            this.recorder = recorder;
        }

        @Intercept
        public void accept(@InterceptArgument(Recorder.class) Object checked, Object ignored) {
            recorder.seen.add("body");
        }

        @InterceptResult(Recorder.class)
        public Object echo(Object value) {
            return value;
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    static class Config {

        @Bean
        InterceptAspect interceptAspect(BeanFactory beanFactory) {
            return new InterceptAspect(beanFactory);
        }

        @Bean
        Recorder recorder() {
            return new Recorder();
        }

        @Bean
        Service service(Recorder recorder) {
            return new Service(recorder);
        }
    }

    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
    private final Service service = context.getBean(Service.class);
    private final List<Object> seen = context.getBean(Recorder.class).seen;

    @Test
    void interceptsAnnotatedArgumentsBeforeTheBody() {
        service.accept("a", 1);
        service.accept(null, 2);
        assertEquals(Arrays.asList("a", "body", null, "body"), seen);
        assertThrows(IllegalArgumentException.class, () -> service.accept(3, "b"));
        assertEquals(4, seen.size());
    }

    @Test
    void interceptsTheResultAndReturnsItUnchanged() {
        assertEquals("r", service.echo("r"));
        assertEquals(List.of("r"), seen);
        assertThrows(IllegalArgumentException.class, () -> service.echo(4));
    }
}
