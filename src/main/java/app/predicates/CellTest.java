package app.predicates;

/** A test or mapping the board's walks apply to cells, pieces or cards. */
public interface CellTest {
    Object apply(Object item);
}
