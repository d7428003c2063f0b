/*
 * Holds an enabled flag in an AtomicBoolean, exported as a Spring JMX managed resource so reading
 * and flipping the flag are management operations.
 */
package dev.calnevex.support.spring.jmx.impl;

import dev.calnevex.support.spring.jmx.ToggleJmxControl;

import java.util.concurrent.atomic.AtomicBoolean;

import lombok.extern.slf4j.Slf4j;

import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;

@Slf4j
@ManagedResource
public class ToggleJmxControlImpl implements ToggleJmxControl {

    private final AtomicBoolean enabled;

    public ToggleJmxControlImpl(boolean enabled) {
        this.enabled = new AtomicBoolean(enabled);
    }

    @Override
    @ManagedOperation
    public boolean isEnabled() {
        return enabled.get();
    }

    @Override
    @ManagedOperation
    public boolean toggle() {
        enabled.set(!enabled.get());
        // Returns the flag read again after the set, so a false flag becomes true and true is
        // returned.
        return enabled.get();
    }

}
