/*
 * Extends JmxControl with a toggle operation that returns a boolean.
 */
package dev.calnevex.support.spring.jmx;

public interface ToggleJmxControl extends JmxControl {

    boolean toggle();

}
