package u6;

/** The main activity, as the screens that register back-press handlers see it. */
public interface MainActivityHost {
}
