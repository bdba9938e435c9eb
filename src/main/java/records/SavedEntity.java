package records;

/**
 * One row of the Version table. Row 1 holds the content version and the one before it, row 2
 * the version of the famous-pictures list.
 */
public final class SavedEntity {
    public final long id;
    public final int version;
    public final int lastVersion;

    public SavedEntity(long id, int version, int lastVersion) {
        this.id = id;
        this.version = version;
        this.lastVersion = lastVersion;
    }
}
