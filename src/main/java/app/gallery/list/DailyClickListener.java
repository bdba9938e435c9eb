package app.gallery.list;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.ImageUtils;

/**
 * The daily screen's header buttons; kind picks one: 0 the settings icon, 1 today's picture on the
 * header card, 2 the coin counter (the earn-coin offer, when coins can be earned now). Taps that
 * come too soon after the last one are dropped.
 */
public final class DailyClickListener implements View.OnClickListener {
    public final DailyFragment fragment;
    public final int kind;

    public DailyClickListener(DailyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (!ImageUtils.isNotTooFrequent()) {
            return;
        }
        DailyFragment f = fragment;
        f.dailyListener.recordClick(0);
        switch (kind) {
            case 0:
                f.viewModel.navigate(new ActionOnlyNavDirections(R.id.nav_shop));
                break;
            case 1: {
                PictureInfo today = f.viewModel.pictureInfo;
                if (today != null) {
                    f.viewModel.settings.startAttribution = "daily_card";
                    f.viewModel.sessionManager.openPicture(today);
                }
                break;
            }
            default:
                if (f.layoutHelper.isHighVersionChannel() && f.viewModel.sessionManager.coinRepository.canEarnCoins()) {
                    f.viewModel.sessionManager.suspend();
                }
        }
    }
}
