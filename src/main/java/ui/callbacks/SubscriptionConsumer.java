package ui.callbacks;

import cos.mos.jigsaw.pojo.PictureInfo;

import app.jigsaw.picture.PictureItem;
import app.jigsaw.picture.PictureRepository2;
import picture.RepositoryTask;
import rxfunction.ValueConsumer;
import rxinternal.EmptyActions;
import rxobserver.ConsumerObserver;
import rxoperator.CallableSource;
import rxoperator.SubscribeObserver;
import rxscheduler.MainThreadSchedulers;
import rxscheduler.Scheduler;
import rxworker.WorkerSchedulers;
import shape.BaseShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 takes a chosen PictureInfo and starts a repository load. The load's result comes back to
 * a kind 1 consumer, which falls to the default branch and publishes the pictures' infos.
 */
public final class SubscriptionConsumer implements ValueConsumer {

    public final GalleryViewModel viewModel;
    public final int kind;

    public SubscriptionConsumer(GalleryViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PictureInfo info = (PictureInfo) obj;
                GalleryViewModel galleryViewModel = this.viewModel;
                PictureRepository2 repository = galleryViewModel.repository;
                RepositoryTask task = new RepositoryTask(repository, info, 1, 0, true, 0);
                // The task runs on the background scheduler and its result is observed on the main
                // thread.
                android.support.v4.media.session.b_2 source = new CallableSource(task, 1).L(WorkerSchedulers.background);
                Scheduler mainScheduler = MainThreadSchedulers.mainThread();
                SubscriptionConsumer subscriptionConsumer = new SubscriptionConsumer(galleryViewModel, 1);
                ConsumerObserver consumerObserver = new ConsumerObserver(subscriptionConsumer, EmptyActions.errorHandler, 1);
                // This follows the usual Rx subscribe rule: a NullPointerException passes through
                // unchanged. Any other non-fatal throwable is wrapped in one with the original
                // kept as the cause.
                try {
                    source.J(new SubscribeObserver(consumerObserver, mainScheduler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable th) {
                    BaseShape.throwIfFatal(th);
                    NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                    nullPointerException.initCause(th);
                    throw nullPointerException;
                }
                // Adding the observer here lets onCleared cancel a load that has not finished.
                galleryViewModel.disposables.add(consumerObserver);
                return;
            default:
                List list = (List) obj;
                GalleryViewModel model = this.viewModel;
                // Order is kept, and an empty list yields an empty list.
                ArrayList arrayList = new ArrayList<>(list.size());
                for (PictureItem item : (List<PictureItem>) list) {
                    arrayList.add(item.info);
                }
                model.liveData.setValue(arrayList);
                return;
        }
    }
}
