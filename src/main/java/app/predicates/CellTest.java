package app.predicates;

/**
 * A test on one board cell (or any value handed to it); apply answers a Boolean.
 */
public interface CellTest {
    Object apply(Object value);
}
