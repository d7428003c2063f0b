/*
 * Contract exposing a single boolean enabled state that callers can query.
 */
package dev.calnevex.support.spring.jmx;

public interface JmxControl {

    boolean isEnabled();
}
