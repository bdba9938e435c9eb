package com.amazon.device.ads;

import cos.mos.jigsaw.challenge.ChallengeFragment;

/**
 * The game's own follow-up (not an Amazon class) that the challenge screen posts 1000 ms after it
 * comes back from a challenge picture (ChallengeObserver kind 2, AnimState.started set): the
 * played picture has pulsed by then. A finished level (groupCompleted) brings its postcard (ChallengeViewModel.progress), the
 * level's reward picture "<album>_reward_<level + 1>" as LevelAdapter names it; the levels are
 * shown again without the pulse, and the pager moves on as the first update does (ChallengeRunnable
 * kind 1).
 */
public final class f_2 implements Runnable {
    public final ChallengeFragment fragment;
    public final boolean groupCompleted;
    public final int latestGroup;

    public f_2(ChallengeFragment fragment, boolean groupCompleted, int latestGroup) {
        this.fragment = fragment;
        this.groupCompleted = groupCompleted;
        this.latestGroup = latestGroup;
    }

    @Override
    public final void run() {
        ChallengeFragment fragment = this.fragment;
        if (fragment.binding == null) return;
        if (groupCompleted && fragment.pieceAdapter != null) {
            fragment.challengeViewModel.progress.setValue(fragment.pieceAdapter.album.name + "_reward_" + (latestGroup + 1));
        }
        // The pulse is over: the levels show the played picture as it is again, then move on.
        fragment.achievements.awardsLive.setValue(fragment.achievements.awardsLive.getValue());
        if (!fragment.jumpToUnfinishedPage(true)) {
            fragment.moveToNextPiece();
        }
        fragment.updateButtonText(fragment.currentLevel);
    }
}
