/*
 * Counts down for the lucky feature in three modes chosen by kind. kind 2 is built with a
 * GameProgress and a duration, writes the remaining milliseconds into GameProgress.luckyLeftTime
 * each second and closes the lucky state at the end. Kinds 0 and 1 run three hours on a
 * LuckyDialogFragment or DifficultyFragment, and every second they show the luckyLeftTime held by
 * that fragment's store rather than their own remaining time.
 */
package ui.callbacks;

import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import app.jigsaw.core.GameProgress;

import cos.mos.jigsaw.dialogs.LuckyDialogFragment;
import cos.mos.jigsaw.difficulty.DifficultyFragment;

import u6.DurationFormat;

public final class LuckyCountdownTimer extends CountDownTimer {
    public final int kind;
    public final Object target;

    // Three hours, ticking every second.
    public LuckyCountdownTimer(Fragment fragment, int kind) {
        super(10800000L, 1000L);
        // kind must be 0 for a LuckyDialogFragment or 1 for a DifficultyFragment, since onTick and
        // onFinish cast target by kind.
        this.kind = kind;
        this.target = fragment;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                LuckyDialogFragment luckyDialogFragment = (LuckyDialogFragment) this.target;
                // Milliseconds become whole seconds by integer division before formatting; for
                // example, 90500 becomes 90.
                luckyDialogFragment.message = DurationFormat.format((int) (luckyDialogFragment.layoutSource.luckyLeftTime / 1000));
                luckyDialogFragment.binding.levelText.setText(luckyDialogFragment.message);
                return;
            case 1:
                DifficultyFragment fragment = (DifficultyFragment) this.target;
                fragment.pendingText = DurationFormat.format((int) (fragment.luckyStore.luckyLeftTime / 1000));
                fragment.view.getTitleView().setText(fragment.pendingText);
                return;
            // kind 2 keeps the store's luckyLeftTime equal to this timer's remaining milliseconds.
            default:
                ((GameProgress) this.target).luckyLeftTime = millisUntilFinished;
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                LuckyDialogFragment luckyDialogFragment = (LuckyDialogFragment) this.target;
                String format = DurationFormat.format((int) (luckyDialogFragment.layoutSource.luckyLeftTime / 1000));
                luckyDialogFragment.message = format;
                luckyDialogFragment.binding.levelText.setText(format);
                // A finished dialog timer is replaced by a new three-hour one, so the dialog keeps
                // refreshing its text.
                luckyDialogFragment.countDownTimer = new LuckyCountdownTimer(luckyDialogFragment, 0);
                luckyDialogFragment.countDownTimer.start();
                return;
            case 1:
                DifficultyFragment fragment = (DifficultyFragment) this.target;
                fragment.pendingText = DurationFormat.format((int) (fragment.luckyStore.luckyLeftTime / 1000));
                fragment.view.getTitleView().setText(fragment.pendingText);
                // The text is refreshed one last time before the fragment is told the timer ended.
                fragment.onLuckyTimerFinished();
                return;
            default:
                GameProgress gameProgress = (GameProgress) this.target;
                // Only state 1 moves to 2; the new state and a zero remaining time are both
                // written to settingsPrefs with apply, and the field is zeroed too.
                if (gameProgress.getLuckyState() == 1) {
                    gameProgress.settingsPrefs.edit().putInt("luckyState", 2).apply();
                    gameProgress.luckyLeftTime = 0L;
                    gameProgress.settingsPrefs.edit().putLong("luckyLeftTime", 0L).apply();
                    return;
                }
                return;
        }
    }

    public LuckyCountdownTimer(GameProgress gameProgress, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.kind = 2;
        this.target = gameProgress;
    }
}
