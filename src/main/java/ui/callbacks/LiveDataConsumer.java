package ui.callbacks;

import androidx.lifecycle.D_2;

import result.LoadResult;
import io.reactivex.functions.Consumer;

import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.List;

/**
 * The cast picks the expected value type per kind. A wrong type fails with ClassCastException
 * before liveData sees it.
 */
public final class LiveDataConsumer implements Consumer {

    public final D_2 liveData;
    public final int kind;

    public LiveDataConsumer(D_2 d2, int i) {
        this.kind = i;
        this.liveData = d2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                liveData.j((PictureInfo) obj);
                return;
            case 1:
                liveData.j((LoadResult) obj);
                return;
            case 2:
                liveData.j((Integer) obj);
                return;
            case 3:
                liveData.j((List) obj);
                return;
            case 4:
                liveData.j((Boolean) obj);
                return;
            // Kind 5 and above end here and call k rather than j.
            default:
                liveData.k((Integer) obj);
                return;
        }
    }
}
