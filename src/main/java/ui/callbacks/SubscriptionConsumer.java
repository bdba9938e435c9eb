/*
 * Chains two RxJava consumers on one GalleryViewModel: kind 0 receives a PictureInfo and starts a
 * background lookup, and the consumer it subscribes with, kind 1, turns the returned items into
 * the gallery's LiveData value.
 */
package ui.callbacks;

import cos.mos.jigsaw.pojo.PictureInfo;

import app.jigsaw.picture.PictureItem;
import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.PicturePicker;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionConsumer implements Consumer {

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
                PicturePicker task = new PicturePicker(repository, info, 1, 0, true, 0);
                // The PicturePicker callable runs on the io scheduler and its result is observed
                // on the main thread, which the default branch needs because it calls setValue.
                Single source = Single.fromCallable(task).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                SubscriptionConsumer subscriptionConsumer = new SubscriptionConsumer(galleryViewModel, 1);
                Disposable consumerObserver = source.observeOn(mainScheduler).subscribe(subscriptionConsumer);
                // Adding the subscription to the view model's composite lets onCleared cancel it.
                galleryViewModel.disposables.add(consumerObserver);
                return;
            default:
                List list = (List) obj;
                GalleryViewModel model = this.viewModel;
                // Keeps each item's info in order: three PictureItems give a three-element
                // PictureInfo list, and an empty result sets an empty list.
                ArrayList arrayList = new ArrayList<>(list.size());
                for (PictureItem item : (List<PictureItem>) list) {
                    arrayList.add(item.info);
                }
                model.liveData.setValue(arrayList);
                return;
        }
    }
}
