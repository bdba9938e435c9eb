/*
 * Immutable pair of a string id and a long duration, both set once in the constructor.
 */
package scheduling;

public final class IdDuration {
    public final long duration;

    public final String id;

    public IdDuration(String id, long duration) {
        this.id = id;
        this.duration = duration;
    }
}
