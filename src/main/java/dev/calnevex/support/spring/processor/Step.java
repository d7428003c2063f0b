package dev.calnevex.support.spring.processor;

public interface Step<O, I> {

    O execute(final I in);
}
