package challenge;

/**
 * The challenge screen's navigation event (ChallengeViewModel.navigationEvents, wrapped in a
 * OnceConsumer): the game screen's arguments for the picture that is ready.
 */
public final class ChallengeEvent {
    public final ChallengeToGameArgs target;

    public ChallengeEvent(ChallengeToGameArgs target) {
        this.target = target;
    }
}
