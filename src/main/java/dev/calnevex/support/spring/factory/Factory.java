/*
 * Contract for registering classes under keys and getting C instances by key.
 */
package dev.calnevex.support.spring.factory;

public interface Factory<K, C> {

    boolean containsKey(final K type);

    void registry(final K type, final Class<? extends C> aClass);

    C getInstance(final K type);
}
