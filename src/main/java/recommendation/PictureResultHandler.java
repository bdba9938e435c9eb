package recommendation;

import observers.ConsumerObserver;
import observers.Disposable2;

import singles.ObservableSubscribeOn;
import singles.SubscribeObserver;

import errors.Errors;

import helpers.EmptyActions;

import functions.ValueConsumer;

import scheduling.Scheduler;
import scheduling.Schedulers;

import reactive.Observable;

import disposables.DisposableHelper;

import operators.EventObservable;
import operators.ObservableObserveOn;
import operators.ObservableOnError;

import rx.ObservableSource;

import app.jigsaw.core.SwitchCallback;

import pictures.PacketInfo;
import app.jigsaw.picture.PictureRepository2;
import pictures.RecommendationTask;

import app.config.ConfigManager;
import app.config.ConfigTask;
import app.config.ResultConsumer;

import app.jigsaw.viewmodel.TaskRunnable;

import workers.WorkerSchedulers;

import cos.mos.jigsaw.pojo.PictureInfo;

import albums.AlbumData;

import java.util.ArrayList;
import java.util.List;

/**
 * One consumer per step of the recommendation flow, chosen by kind. 0 starts from a picture and
 * loads all pictures. 1 loads recommendations. 2 stores them and starts a config request. 3
 * filters same-album candidates. 4 takes album data. Kind 5 and any other kind handle errors by
 * republishing pictureInfos.
 */
public final class PictureResultHandler implements ValueConsumer {
    public final int kind;
    public final RecommendationViewModel viewModel;

    public PictureResultHandler(RecommendationViewModel recommendationViewModel, int kind2) {
        this.kind = kind2;
        this.viewModel = recommendationViewModel;
    }

    @Override // functions.ValueConsumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    PictureInfo info = (PictureInfo) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    // currentPicture must be set before the pictures arrive, because kind 3
                    // compares every picture against it.
                    viewModel.currentPicture = info;
                    viewModel.pictureState.started = true;
                    String name = info.data.name;
                    PictureRepository2 pictureRepository = viewModel.pictureRepository;
                    info.getAlbumId();
                    // Results are observed on the main thread, where the handlers update
                    // view-model state read by the UI.
                    Observable observable = pictureRepository.getPictures().observeOn(Schedulers.mainThread());
                    PictureResultHandler onPictures = new PictureResultHandler(viewModel, 3);
                    SwitchCallback onError = new SwitchCallback(22);
                    Disposable2 observer = new Disposable2(onPictures, onError, EmptyActions.EMPTY_ACTION);
                    observable.subscribe(observer);
                    // Adding the observer to disposables lets onCleared dispose it.
                    viewModel.disposables.add(observer);
                    return;
                }
            case 1:
                {
                    PictureInfo info = (PictureInfo) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    viewModel.currentPicture = info;
                    PictureRepository2 pictureRepository = viewModel.pictureRepository;
                    RecommendationTask task = new RecommendationTask(pictureRepository, info, 2, -1, false, 0);
                    android.support.v4.media.session.b_2 single = new ObservableSubscribeOn(task, 1).L(WorkerSchedulers.BACKGROUND);
                    Scheduler scheduler = Schedulers.mainThread();
                    PictureResultHandler onRecommendations = new PictureResultHandler(viewModel, 2);
                    ConsumerObserver observer = new ConsumerObserver(onRecommendations, EmptyActions.ERROR_CONSUMER, 1);
                    // A NullPointerException passes through unchanged. Any other Throwable first
                    // goes through Errors.rethrowIfFatal, then is rethrown as a
                    // NullPointerException with the original as its cause.
                    try {
                        single.J(new SubscribeObserver(observer, scheduler));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        Errors.rethrowIfFatal(e);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                    // The observer is added to disposables only when subscribing did not throw.
                    viewModel.disposables.add(observer);
                    return;
                }
            case 2:
                {
                    List list = (List) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    viewModel.recommendations = list;
                    // pictureInfos keeps the order of recommendations, so index i refers to the
                    // same picture in both lists.
                    ArrayList pictures = new ArrayList<>(list.size());
                    for (PacketInfo item : (List<PacketInfo>) list) {
                        pictures.add(item.picture);
                    }
                    viewModel.pictureInfos = pictures;
                    ConfigManager request = viewModel.request;
                    // currentPicture must already be set by kind 0 or 1, or this throws
                    // NullPointerException.
                    String name = viewModel.currentPicture.data.name;
                    // Cancel the previous request before starting a new one.
                    ConsumerObserver previous = request.subscription;
                    if (previous != null) {
                        DisposableHelper.dispose(previous);
                    }
                    TaskRunnable loadTask = new TaskRunnable(3, request, name);
                    ObservableObserveOn source = new EventObservable(loadTask, 0).subscribeOn(WorkerSchedulers.BACKGROUND);
                    Scheduler scheduler = Schedulers.mainThread();
                    ObservableObserveOn observed = new ObservableObserveOn(source, scheduler, 0);
                    ResultConsumer onSubscribe = new ResultConsumer(request, 4);
                    ObservableOnError withStart = new ObservableOnError(observed, onSubscribe, EmptyActions.EMPTY_ACTION);
                    ConfigTask onDispose = new ConfigTask(request, 7);
                    ObservableSource withEnd = new ObservableOnError(withStart, EmptyActions.EMPTY_CONSUMER, onDispose);
                    TaskRunnable resultTask = new TaskRunnable(4, request, viewModel);
                    // Kind 6 reaches the default branch, which casts its input to Throwable and
                    // republishes pictureInfos.
                    PictureResultHandler onFailure = new PictureResultHandler(viewModel, 6);
                    ConsumerObserver observer = new ConsumerObserver(onFailure, resultTask, 0);
                    withEnd.subscribe(observer);
                    // The observer is kept so the next run of this step can dispose it before
                    // starting again.
                    request.subscription = observer;
                    return;
                }
            case 3:
                {
                    List list = (List) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    ArrayList sameAlbum = new ArrayList<>();
                    for (PictureInfo info : (List<PictureInfo>) list) {
                        // Candidates come only from the current picture's album and exclude
                        // pictures with a local copy.
                        if (info.getAlbumId() == viewModel.currentPicture.getAlbumId() && !info.hasLocalCopy()) {
                            sameAlbum.add(info);
                        }
                    }
                    ArrayList candidates = new ArrayList<>();
                    int completedCount = 0;
                    for (int i = 0; i < sameAlbum.size(); i++) {
                        PictureInfo info = (PictureInfo) sameAlbum.get(i);
                        // A candidate must have the same size as the current picture, must not be
                        // the current picture, and must not be complete. completedCount counts
                        // every completed picture in the album, whatever its size.
                        if (info.getSize() == viewModel.currentPicture.getSize() && info.data.id != viewModel.currentPicture.data.id && !info.isComplete()) {
                            candidates.add(info);
                        }
                        if (info.isComplete()) {
                            completedCount++;
                        }
                    }
                    viewModel.filteredPictures = candidates;
                    viewModel.pictureListLiveData.setValue(candidates);
                    // Every picture of the album is complete: load the album itself.
                    if (completedCount > 0 && completedCount == sameAlbum.size()) {
                        // get(0) is in range because completedCount > 0 implies sameAlbum is
                        // non-empty.
                        long albumId = ((PictureInfo) sameAlbum.get(0)).getAlbumId();
                        Observable observable = viewModel.tagRepository.getAlbum(albumId).observeOn(Schedulers.mainThread());
                        PictureResultHandler onAlbum = new PictureResultHandler(viewModel, 4);
                        SwitchCallback onError = new SwitchCallback(22);
                        Disposable2 observer = new Disposable2(onAlbum, onError, EmptyActions.EMPTY_ACTION);
                        observable.subscribe(observer);
                        viewModel.disposables.add(observer);
                    }
                    return;
                }
            case 4:
                {
                    AlbumData albumData = (AlbumData) obj;
                    return;
                }
            case 5:
                {
                    Throwable e = (Throwable) obj;
                    // On error the list falls back to pictureInfos, which is still null if kind 2
                    // has not run.
                    this.viewModel.pictureListLiveData.setValue(this.viewModel.pictureInfos);
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) obj;
                    this.viewModel.pictureListLiveData.setValue(this.viewModel.pictureInfos);
                    return;
                }
        }
    }
}
