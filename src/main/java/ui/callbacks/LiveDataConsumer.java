/*
 * Adapts a MutableLiveData to an RxJava Consumer, so each emission of a stream is written into the
 * LiveData; kind picks the cast and the write method.
 */
package ui.callbacks;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.List;

public final class LiveDataConsumer implements Consumer {

    public final MutableLiveData liveData;
    public final int kind;

    public LiveDataConsumer(MutableLiveData d2, int i) {
        this.kind = i;
        this.liveData = d2;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0 to 4 use setValue, which must run on the main thread; every other kind uses
        // postValue, which may be called from any thread and hands the value over to the main
        // thread.
        switch (this.kind) {
            case 0:
                liveData.setValue((PictureInfo) obj);
                return;
            case 1:
                liveData.setValue(obj);
                return;
            case 2:
                liveData.setValue((Integer) obj);
                return;
            case 3:
                liveData.setValue((List) obj);
                return;
            case 4:
                liveData.setValue((Boolean) obj);
                return;
            default:
                liveData.postValue((Integer) obj);
                return;
        }
    }
}
