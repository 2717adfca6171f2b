/*
 * Joins ValueSource and Producer under one type whose get returns an untyped Object.
 */
package app.holder;

import function.Producer;

public interface ValueHolder extends ValueSource, Producer {
    public abstract Object get();
}
