package panel;

/** Whether a panel is shown; AdConfig2's kind 4 shows it. */
public final class PanelController {
    public boolean shown;

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
