package app.holder;

/**
 * A source of a held value; ValueHolder joins it with Producer.
 */
public interface ValueSource {
}
