/*
 * Applies RxJava emissions to PuzzleViewModel, with kind choosing the handling. Kind 0 publishes
 * the pictures whose size is at most zero. Kind 1 picks an album, stores it in dialogController,
 * and then subscribes a kind-2 consumer to the repository's pictures. Kind 2 reads that stored
 * album, so it depends on kind 1 having run. It publishes the album to unlockedCount when one of
 * the album's pictures still needs playing, and null otherwise.
 */
package app.jigsaw.viewmodel;

import cos.mos.jigsaw.list.AlbumData;

import androidx.lifecycle.MutableLiveData;

import app.jigsaw.core.SwitchCallback;

import cos.mos.jigsaw.pojo.PictureInfo;

import cos.mos.jigsaw.entity.AlbumEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class PictureListConsumer implements Consumer {
    public final int kind;
    public final PuzzleViewModel viewModel;

    public PictureListConsumer(PuzzleViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        PuzzleViewModel threadArg = viewModel;
        switch (kind) {
            case 0:
                List<PictureInfo> all = (List<PictureInfo>) o;
                List<PictureInfo> local = new ArrayList<>();
                for (PictureInfo info : all) {
                    // The filter keeps the list's order. For example, sizes [0, 5, -1] keep the
                    // first and third entries.
                    if (info.getSize() <= 0) {
                        local.add(info);
                    }
                }
                // LiveData.setValue must run on the main thread, so this consumer has to receive
                // its emissions there.
                threadArg.nowVersion.setValue(local);
                break;
            case 1:
                List<AlbumData> albums = (List<AlbumData>) o;
                // first album whose count is non-zero and has reached its minimum
                AlbumData result = null;
                for (AlbumData album : albums) {
                    if (album.count() >= album.minimum && album.count() != 0) {
                        result = album;
                        break;
                    }
                }
                // The assignment happens even when no album qualifies, which replaces any earlier
                // choice with null.
                threadArg.dialogController = result;
                if (result != null) {
                    AlbumEntity albumEntity = result.album;
                    final long id = albumEntity.id;
                    // The emissions are moved to the main thread because the kind-2 consumer calls
                    // setValue.
                    Observable source = threadArg.repository.getPictures().observeOn(AndroidSchedulers.mainThread());
                    Disposable observer = source.subscribe(
                        new PictureListConsumer(threadArg, 2),
                        new SwitchCallback(22));
                    // The subscription is kept in disposables so it can be disposed along with the
                    // view model's other subscriptions.
                    threadArg.disposables.add(observer);
                }
                break;
            default:
                List<PictureInfo> two = (List<PictureInfo>) o;
                MutableLiveData target = threadArg.unlockedCount;
                for (PictureInfo info : two) {
                    // A picture matches when its size equals the chosen album's id, it has no
                    // local copy, and it is not complete. The first match publishes the album and
                    // stops the loop.
                    if (threadArg.dialogController != null
                        && info.getSize() == threadArg.dialogController.album.id
                        && !info.hasLocalCopy()
                        && !info.isComplete()) {
                        target.setValue(threadArg.dialogController);
                        return;
                    }
                }
                // Null is published when no album is chosen or when none of the pictures match.
                target.setValue(null);
        }
    }
}
