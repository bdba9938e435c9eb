/*
 * Holds the recommendation screen's state and turns user choices into navigation.
 * PictureResultHandler fills currentPicture, recommendations, pictureInfos and filteredPictures,
 * and publishes lists through pictureListLiveData. Click handlers then call openRecommendation or
 * selectPicture, which index into those lists and ask pictureLoader to open or load a picture. The
 * PictureListener callbacks log the choice against recommendations and navigate to the difficulty
 * or game screen, and onCleared ends the subscriptions held in disposables.
 */
package recommendation;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.dialog.PictureListener;
import app.dialog.PictureViewModel;
import app.dialog.ViewModelFactory;

import app.config.ConfigManager;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.DifficultySettings;

import app.jigsaw.game.ActionGameFragmentSelfArgs;
import app.jigsaw.game.ActionGameFragmentToDifficultyFragmentArgs;

import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureItem;
import app.jigsaw.picture.PictureRepository2;

import io.reactivex.disposables.CompositeDisposable;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.AppViewModel;

import java.util.ArrayList;
import java.util.List;

public final class RecommendationViewModel extends AppViewModel implements PictureListener {
    public PictureInfo currentPicture;
    public boolean started;
    public boolean challengeMode;
    /**
     * Set by PictureResultHandler kind 2 and null until then; logRecommendation iterates it.
     */
    public List<PictureItem> recommendations;
    /**
     * Pictures that share the current picture's getSize(), are not the current picture and are not
     * complete; selectPicture indexes this list.
     */
    public ArrayList<PictureInfo> filteredPictures;
    /**
     * Infos of recommendations in the same order; also the fallback list published after a load
     * failure.
     */
    public ArrayList<PictureInfo> pictureInfos;
    /**
     * Taken from the selected picture's getWidth() and passed as the first navigation argument in
     * challenge mode.
     */
    public int currentId;
    public boolean rotationEnabled;
    public final AppConfig settings;
    public final PictureRepository2 pictureRepository;
    public final AlbumRepository tagRepository;
    public final AnalyticsTracker2 analytics;
    public final AnalyticsTracker startInfo;
    public final DifficultySettings preferences;
    public final AnimState pictureState;
    public final ConfigManager request;
    public final CompositeDisposable disposables;
    public final MutableLiveData pictureListLiveData;
    public final MutableLiveData showRestart;
    public final PictureViewModel pictureLoader;

    public RecommendationViewModel(Application application, PictureRepository2 pictureRepository, AppConfig remoteConfig, ViewModelFactory progressCallback, AnalyticsTracker2 analytics, DifficultySettings preferences, AlbumRepository tagRepository, AnimState pictureState, AnalyticsTracker startInfo, ConfigManager request) {
        super(application.getApplicationContext());
        this.settings = remoteConfig;
        this.pictureRepository = pictureRepository;
        this.tagRepository = tagRepository;
        this.analytics = analytics;
        this.startInfo = startInfo;
        this.preferences = preferences;
        this.pictureState = pictureState;
        this.request = request;
        this.disposables = new CompositeDisposable();
        this.pictureListLiveData = new MutableLiveData();
        // Starts as FALSE, so the restart observer first sees a dismiss, which does nothing while
        // no dialog exists.
        this.showRestart = new MutableLiveData(Boolean.FALSE);
        // pictureLoader is created with this view model passed as its argument.
        this.pictureLoader = progressCallback.newViewModel(this);
    }

    @Override // app.dialog.PictureListener
    public final void openPicture(PictureInfo picture, boolean puzzle) {
        logRecommendation(picture);
        navigate(new ActionGameFragmentToDifficultyFragmentArgs(picture, puzzle));
    }

    @Override // app.dialog.PictureListener
    public final void updateProgress(PictureInfo picture, int size) {
        this.pictureLoader.coinRepository.earnCoins(size);
        logRecommendation(picture);
        navigate(new ActionGameFragmentToDifficultyFragmentArgs(picture, true));
    }

    @Override // app.dialog.PictureListener
    public final void onPictureReady(PictureInfo info, PictureFile src) {
        if (this.challengeMode) {
            // Challenge mode reuses the currentId and rotationEnabled saved by selectPicture; the
            // last flag is true when progress is null or zero.
            ActionGameFragmentSelfArgs fragmentDestinationArgs = new ActionGameFragmentSelfArgs(this.currentId, info.data.id, info.data.name, src, info.data.mystery, info.progress == null || info.progress.intValue() == 0);
            fragmentDestinationArgs.values.put("rotationEnabled", Boolean.valueOf(this.rotationEnabled));
            fragmentDestinationArgs.values.put("challenge", Boolean.TRUE);
            navigate(fragmentDestinationArgs);
            return;
        }
        logRecommendation(info);
        // Outside challenge mode the first argument is 0 and the flag false, and the click is
        // logged first.
        navigate(new ActionGameFragmentSelfArgs(0, info.data.id, info.data.name, src, info.data.mystery, false));
    }

    @Override
    public final void onCleared() {
        this.disposables.dispose();
        this.pictureLoader.onCleared();
    }

    public final void selectPicture(int pictureAttribution) {
        ArrayList<PictureInfo> arrayList = this.filteredPictures;
        // Ignores an index past the end of filteredPictures or a list not yet built; for example,
        // with one candidate, selectPicture(1) does nothing.
        if (arrayList != null && arrayList.size() > pictureAttribution) {
            this.pictureState.started = false;
            PictureInfo pic = this.filteredPictures.get(pictureAttribution);
            this.currentId = pic.getWidth();
            this.rotationEnabled = this.preferences.rotationEnabled;
            this.pictureLoader.loadPicture(pic);
        }
    }

    public final void logRecommendation(PictureInfo picture) {
        // Matches by reference, so only the same PictureInfo object taken from recommendations is
        // logged. Locked items count as TagPicture, others as RandomPicture, and no match logs
        // nothing.
        for (PictureItem listResult : this.recommendations) {
            if (picture != listResult.info) {
                continue;
            }
            if (listResult.locked) {
                this.analytics.logClickEvent("Recommendation", "TagPicture");
                return;
            }
            this.analytics.logClickEvent("Recommendation", "RandomPicture");
            break;
        }
    }

    public final void openRecommendation(int pictureAttribution) {
        List<PictureItem> list = this.recommendations;
        if (list != null && list.size() > pictureAttribution) {
            this.startInfo.fresh = false;
            this.startInfo.startLocation = pictureAttribution;
            this.startInfo.startAttribution = "recommendation";
            PictureItem item = this.recommendations.get(pictureAttribution);
            // Index 1 opens pictureInfos.get(1), the same info as recommendations.get(1) when kind
            // 2 built both lists, and only if that list has a second entry.
            if (pictureAttribution != 1) {
                this.pictureLoader.openPicture(item.info);
                return;
            }
            ArrayList<PictureInfo> arrayList = this.pictureInfos;
            if (arrayList != null && arrayList.size() > 1) {
                this.pictureLoader.openPicture(this.pictureInfos.get(pictureAttribution));
            }
        }
    }
}
