/*
 * Keeps the coin balance and reward multipliers, saving each change in the "coinKey" preferences
 * and pushing the balance to coinLiveData for observers. earnCoins multiplies by the multiplier
 * that computeMultiplier or computeBonusMultiplier last set, so one of them must run first.
 * canEarnCoins allows earning while the day's stored count is below three and shows a toast when
 * it refuses.
 */
package app.jigsaw.core;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import u6.ImageUtils;

import cos.mos.jigsaw.R;

public final class CoinManager {
    public final SimpleDateFormat dateFormat;
    public final Application app;
    public final AppConfig deviceConfig;
    public final ScreenMetrics messenger;
    public final SharedPreferences prefs;
    public final androidx.lifecycle.MutableLiveData coinLiveData;
    public final androidx.lifecycle.MutableLiveData earnLiveData;
    /**
     * Taken from the elapsed-realtime clock, so changes to wall time do not affect it.
     */
    public final long startTime;
    public int coinCount;
    public int multiplier;
    /**
     * The finish screen's roll (the lucky wheel's value on the low-end channel), which
     * GamePresenter.onShow picks; multiplier stays the reward of the finished grid.
     */
    public int wheelMultiplier;
    public boolean firstMultiplier;
    public int less5Count;
    public int rewardCap;
    /** Whether the main screen shows its tabs; the screens set it false while the tabs hide. */
    public final androidx.lifecycle.MutableLiveData tabsVisible = new androidx.lifecycle.MutableLiveData(Boolean.TRUE);

    public CoinManager(Application app, AppConfig cfg, ScreenMetrics messenger) {
        this.dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        this.firstMultiplier = true;
        this.less5Count = 0;
        this.rewardCap = 10;
        this.app = app;
        deviceConfig = cfg;
        this.messenger = messenger;
        SharedPreferences sp = app.getSharedPreferences("coinKey", 0);
        prefs = sp;
        coinLiveData = new androidx.lifecycle.MutableLiveData();
        earnLiveData = new androidx.lifecycle.MutableLiveData();

        // A new install starts with 200 coins on the high-version channel and 1000 otherwise.
        // setValue is LiveData's main-thread update, so the constructor must run on the main
        // thread; the other methods use postValue, which any thread may call.
        coinCount = sp.getInt("coinCount", cfg.isHighVersionChannel() ? 200 : 1000);
        coinLiveData.setValue(coinCount);
        multiplier = 0;
        startTime = SystemClock.elapsedRealtime();
        firstMultiplier = sp.getBoolean("isFirstMul", true);
        less5Count = sp.getInt("less5Count", 0);
    }

    /**
     * Difficulty 0 to 5 gives 10, 20, 30, 50, 80 or 150; any other value keeps the previous
     * multiplier, which is 0 if none was computed. Off the high-version channel the result is
     * always 20, so difficulty 3 yields 20 rather than 50.
     */
    public final int computeMultiplier(int difficulty) {
        switch (difficulty) {
            case 0: multiplier = 10; break;
            case 1: multiplier = 20; break;
            case 2: multiplier = 30; break;
            case 3: multiplier = 50; break;
            case 4: multiplier = 80; break;
            case 5: multiplier = 150; break;
            default: break;
        }
        if (!deviceConfig.isHighVersionChannel()) {
            multiplier = 20;
        }
        return multiplier;
    }

    /**
     * Keys 4 and 6 give 10, 8 gives 20, 10 gives 30, 12 gives 50, 15 gives 80 and 20 gives 150.
     * Other keys keep the previous multiplier, and the low channel forces 20 as above.
     */
    public final int computeBonusMultiplier(int difficulty) {
        switch (difficulty) {
            case 4: multiplier = 10; break;
            case 6: multiplier = 10; break;
            case 8: multiplier = 20; break;
            case 10: multiplier = 30; break;
            case 12: multiplier = 50; break;
            case 15: multiplier = 80; break;
            case 20: multiplier = 150; break;
            default: break;
        }
        if (!deviceConfig.isHighVersionChannel()) {
            multiplier = 20;
        }
        return multiplier;
    }

    public final boolean canEarnCoins() {
        Calendar cal = Calendar.getInstance();
        // Today's date formatted as yyyyMMdd and read as an int, so any later calendar day
        // compares greater than the stored day.
        int today = Integer.parseInt(dateFormat.format(cal.getTime()));
        SharedPreferences sp = prefs;
        int savedDay = sp.getInt("coinEarnDay", 0);
        int earnCount = sp.getInt("coinEarnCount", 0);

        boolean allowed;
        // A new day resets the stored count to 0 and allows earning. On the same day, or with a
        // clock set back, earning is allowed only while the count is below 3. This method only
        // reads coinEarnCount; nothing in this class raises it.
        if (today > savedDay) {
            sp.edit().putInt("coinEarnDay", today).apply();
            sp.edit().putInt("coinEarnCount", 0).apply();
            allowed = true;
        } else {
            allowed = earnCount < 3;
        }

        if (!allowed) {
            ImageUtils.showToast(app, messenger, R.string.ran_out_of_coins);
        }
        return allowed;
    }

    public final void spendCoins(int amount) {
        int old = coinCount;
        // There is no floor, so the balance can drop below zero; hasEnoughCoins is a separate
        // check. The animator runs from 0 to amount over 500 ms with the old balance handed to its
        // listener, and coinLiveData is not posted here.
        coinCount = old - amount;
        prefs.edit().putInt("coinCount", coinCount).apply();

        ValueAnimator anim = ValueAnimator.ofInt(amount);
        anim.setDuration(500L);
        anim.addUpdateListener(new ProgressAnimListener(this, old));
        anim.start();
    }

    public final void earnCoins(int difficulty) {
        int old = coinCount;
        // Adds difficulty times the current multiplier: with multiplier 30, difficulty 2 adds 60,
        // and with multiplier still 0 nothing is added.
        coinCount = old + difficulty * multiplier;
        coinLiveData.postValue(coinCount);
        prefs.edit().putInt("coinCount", coinCount).apply();
    }

    public final void addCoins(int amount) {
        coinCount += amount;
        coinLiveData.postValue(coinCount);
        prefs.edit().putInt("coinCount", coinCount).apply();
    }

    /** Whether the balance covers the amount. */
    public final boolean hasEnoughCoins(int amount) {
        return coinCount >= amount;
    }

    /** Keeps the piece count of the puzzle just finished. */
    public final void recordPieceCount(int pieceCount) {
        prefs.edit().putInt("lastPieceCount", pieceCount).apply();
    }

    /** Keeps the mode of the puzzle just finished: 1 normal, 2 small. */
    public final void recordMode(int mode) {
        prefs.edit().putInt("lastMode", mode).apply();
    }
}
