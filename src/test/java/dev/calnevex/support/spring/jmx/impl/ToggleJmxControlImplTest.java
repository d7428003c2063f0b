package dev.calnevex.support.spring.jmx.impl;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableMBeanExport;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ToggleJmxControlImplTest {

    @Configuration
    @EnableMBeanExport
    static class Config {

        @Bean
        ToggleJmxControlImpl control() {
            return new ToggleJmxControlImpl(true);
        }
    }

    @Test
    void togglesOverThePlatformMBeanServer() throws Exception {
        try (var context = new AnnotationConfigApplicationContext(Config.class)) {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = server.queryNames(new ObjectName("*:type=ToggleJmxControlImpl,*"), null).iterator().next();
            ToggleJmxControlImpl control = context.getBean(ToggleJmxControlImpl.class);
            assertEquals(false, server.invoke(name, "toggle", null, null));
            assertEquals(false, server.invoke(name, "isEnabled", null, null));
            assertEquals(false, control.isEnabled());
            assertEquals(true, server.invoke(name, "toggle", null, null));
            assertEquals(true, control.isEnabled());
        }
    }
}
