/*
 * Shows a countdown on a Button, relabelling it each tick from a format string filled with the
 * stored text and the seconds left, and finishes the activity held by the JigsawCountdownClick
 * when time runs out.
 */
package cos.mos.jigsaw;

import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class ButtonCountdownTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;
    private final JigsawCountdownClick jigsawCountdownClick;
    ButtonCountdownTimer(JigsawCountdownClick jigsawCountdownClick, long millisInFuture, long countDownInterval, Button button, CharSequence text) {
        super(millisInFuture, countDownInterval);
        this.jigsawCountdownClick = jigsawCountdownClick;
        this.button = button;
        this.text = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining seconds are shown rounded up
        button.setText(String.format(Locale.getDefault(), JigsawActivity.decodeString(1677),
                this.text,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
    }

    @Override
    public void onFinish() {
        jigsawCountdownClick.activity.finish();
    }
}
