/*
 * Maps keys to bean classes and hands out the BeanFactory's bean for a key's class, so callers
 * choose an implementation by key while Spring still builds and owns it.
 */
package dev.calnevex.support.spring.factory.impl;

import dev.calnevex.support.spring.factory.Factory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.BeanFactory;

public class FactoryImpl<K, C> implements Factory<K, C> {

    private final BeanFactory beanFactory;

    /**
     * ConcurrentHashMap rejects null keys and null classes; registering a key again replaces its
     * class.
     */
    private final Map<K, Class<? extends C>> classes = new ConcurrentHashMap<>();

    public FactoryImpl(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    public boolean containsKey(K type) {
        return classes.containsKey(type);
    }

    @Override
    public void registry(K type, Class<? extends C> aClass) {
        classes.put(type, aClass);
    }

    @Override
    public C getInstance(K type) {
        Class<? extends C> aClass = classes.get(type);
        if (aClass == null) {
            throw new IllegalArgumentException(String.format("No class registered for key %s", type));
        }
        // The bean is looked up on every call, so a singleton comes back as the same instance each
        // time.
        return beanFactory.getBean(aClass);
    }
}
