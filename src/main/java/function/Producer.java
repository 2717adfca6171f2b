package function;

/**
 * Something that produces a value; ValueHolder joins it with ValueSource.
 */
public interface Producer {
}
