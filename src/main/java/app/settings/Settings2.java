package app.settings;

import app.anim.Timeline;
import app.tutorial.TutorialStep;

import java.util.ArrayList;

/**
 * The tips of one game. The rotation tip (currentStep) shows once, the first time a piece is
 * tapped in a game that does not turn pieces.
 */
public final class Settings2 {
    public final ArrayList<TutorialStep> steps = new ArrayList<>();
    public final TutorialStep currentStep;
    public boolean shown;

    public Settings2(Timeline timeline) {
        currentStep = new TutorialStep(timeline);
        steps.add(currentStep);
    }
}
