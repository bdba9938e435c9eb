/*
 * Rejects one object by reference identity: apply yields false only for that exact instance.
 */
package app.iterators;

import app.predicates.CellTest;

/** Accepts everything but one item. */
public final class ExcludeFilter implements CellTest {
    public final Object excluded;

    public ExcludeFilter(Object excluded) {
        this.excluded = excluded;
    }

    @Override
    public Object apply(Object item) {
        // Uses != rather than equals, so an equal but distinct copy still passes.
        return item != excluded;
    }
}
