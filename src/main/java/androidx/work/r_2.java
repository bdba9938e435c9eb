package androidx.work;

/**
 * An int holder of the game's: the pointer of a press TouchController waits on (-1 for none), and
 * the event limit the crash settings parser reads.
 */
public final class r_2 {
    public int a;

    public r_2() {
    }

    public r_2(int a) {
        this.a = a;
    }
}
