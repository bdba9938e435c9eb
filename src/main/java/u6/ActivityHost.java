package u6;

/** The activity that hosts the screens, as the dialog controllers see it. */
public interface ActivityHost {
}
