/*
 * Reactive callbacks that load data for the recommendation screen, one behavior per kind, all
 * writing into the shared RecommendationViewModel. Kind 0 starts a watch on unassigned pictures
 * and sends the results to kind 3. Kind 1 computes recommendations on the io scheduler and hands
 * them to kind 2, or to kind 5 on failure. Kind 2 records the recommendations and starts a
 * background task in ConfigManager, whose failure lands in the default branch. Results are
 * observed on the Android main thread, so calling LiveData setValue is legal here.
 */
package recommendation;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.jigsaw.core.SwitchCallback;

import app.jigsaw.picture.PictureItem;
import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.PicturePicker;

import app.config.ConfigManager;
import app.config.ConfigTask;
import app.config.ResultConsumer;

import app.jigsaw.viewmodel.TaskRunnable;

import cos.mos.jigsaw.pojo.PictureInfo;

import cos.mos.jigsaw.list.AlbumData;

import java.util.ArrayList;
import java.util.List;

public final class PictureResultHandler implements Consumer {
    public final int kind;
    public final RecommendationViewModel viewModel;

    public PictureResultHandler(RecommendationViewModel recommendationViewModel, int kind2) {
        this.kind = kind2;
        this.viewModel = recommendationViewModel;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    PictureInfo info = (PictureInfo) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    // currentPicture must be set first, because kind 3 compares every emitted
                    // picture against it.
                    viewModel.currentPicture = info;
                    viewModel.pictureState.started = true;
                    String name = info.data.name;
                    PictureRepository2 pictureRepository = viewModel.pictureRepository;
                    info.getSize();
                    Observable observable = pictureRepository.observeUnassigned().observeOn(AndroidSchedulers.mainThread());
                    PictureResultHandler onPictures = new PictureResultHandler(viewModel, 3);
                    SwitchCallback onError = new SwitchCallback(22);
                    // The subscription goes into the view model's CompositeDisposable, so
                    // onCleared stops it.
                    Disposable observer = observable.subscribe(onPictures, onError);
                    viewModel.disposables.add(observer);
                    return;
                }
            case 1:
                {
                    PictureInfo info = (PictureInfo) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    viewModel.currentPicture = info;
                    PictureRepository2 pictureRepository = viewModel.pictureRepository;
                    // Runs PicturePicker off the main thread through Single.fromCallable; its List
                    // result is delivered on the main thread to kind 2.
                    PicturePicker task = new PicturePicker(pictureRepository, info, 2, -1, false, 0);
                    Single single = Single.fromCallable(task).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    PictureResultHandler onRecommendations = new PictureResultHandler(viewModel, 2);
                    PictureResultHandler onError = new PictureResultHandler(viewModel, 5);
                    Disposable observer = single.observeOn(scheduler).subscribe(onRecommendations, onError);
                    viewModel.disposables.add(observer);
                    return;
                }
            case 2:
                {
                    List list = (List) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    viewModel.recommendations = list;
                    // pictureInfos keeps the order of recommendations, so index n of one matches
                    // index n of the other.
                    ArrayList pictures = new ArrayList<>(list.size());
                    for (PictureItem item : (List<PictureItem>) list) {
                        pictures.add(item.info);
                    }
                    viewModel.pictureInfos = pictures;
                    ConfigManager request = viewModel.request;
                    String name = viewModel.currentPicture.data.name;
                    // Cancel the previous request before starting a new one.
                    Disposable previous = request.retryDisposable;
                    // Only one load runs per ConfigManager at a time; its disposable lives in
                    // request.retryDisposable, not in the view model's set.
                    if (previous != null) {
                        previous.dispose();
                    }
                    TaskRunnable loadTask = new TaskRunnable(3, request, name);
                    Completable source = Completable.fromAction(loadTask).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    Completable observed = source.observeOn(scheduler);
                    // doOnSubscribe and doOnTerminate bracket the task: ResultConsumer kind 4 runs
                    // at start and ConfigTask kind 7 on completion or error.
                    ResultConsumer onSubscribe = new ResultConsumer(request, 4);
                    Completable withStart = observed.doOnSubscribe(onSubscribe);
                    ConfigTask onFinish = new ConfigTask(request, 7);
                    Completable withEnd = withStart.doOnTerminate(onFinish);
                    TaskRunnable resultTask = new TaskRunnable(4, request, viewModel);
                    PictureResultHandler onFailure = new PictureResultHandler(viewModel, 6);
                    Disposable observer = withEnd.subscribe(resultTask, onFailure);
                    request.retryDisposable = observer;
                    return;
                }
            case 3:
                {
                    List list = (List) obj;
                    RecommendationViewModel viewModel = this.viewModel;
                    ArrayList sameAlbum = new ArrayList<>();
                    for (PictureInfo info : (List<PictureInfo>) list) {
                        // First pass keeps pictures whose getSize() equals the current picture's
                        // and that have no local copy.
                        if (info.getSize() == viewModel.currentPicture.getSize() && !info.hasLocalCopy()) {
                            sameAlbum.add(info);
                        }
                    }
                    ArrayList candidates = new ArrayList<>();
                    int completedCount = 0;
                    for (int i = 0; i < sameAlbum.size(); i++) {
                        PictureInfo info = (PictureInfo) sameAlbum.get(i);
                        // Second pass drops the current picture by id and every completed picture,
                        // while counting completed ones. Example: current (incomplete), A
                        // (complete), B (incomplete) gives candidates [B] and completedCount 1.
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
                        // The album loads only when sameAlbum is non-empty and all of it is
                        // complete; the id passed is the first match's getSize(), which every
                        // match shares because of the first-pass filter.
                        long albumId = ((PictureInfo) sameAlbum.get(0)).getSize();
                        Observable observable = viewModel.tagRepository.albumById(albumId).observeOn(AndroidSchedulers.mainThread());
                        PictureResultHandler onAlbum = new PictureResultHandler(viewModel, 4);
                        SwitchCallback onError = new SwitchCallback(22);
                        Disposable observer = observable.subscribe(onAlbum, onError);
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
                    // After a recommendation failure, publishes pictureInfos from the last kind 2
                    // run instead; it is null if kind 2 has not run yet.
                    this.viewModel.pictureListLiveData.setValue(this.viewModel.pictureInfos);
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) obj;
                    // A failure of the ConfigManager task also republishes pictureInfos.
                    this.viewModel.pictureListLiveData.setValue(this.viewModel.pictureInfos);
                    return;
                }
        }
    }
}
