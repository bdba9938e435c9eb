package jigsaw.game;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.difficulty.DifficultyFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import u6.OnceConsumer;

/**
 * The difficulty screen's observers of its GameViewModel; kind names the stream. 0 pictureLive
 * (pieces per edge), 1 difficultyLive (the tab labels), 2 countLive (download percent), 3 gameLive
 * (the game to open), 4 completeLive and 6 currentLive (a picture being fetched or prepared), 5
 * completedInfoLive (the picture is ready), 7 loadingLive (a load failed), 8 the coin balance, 9
 * finishedLive (the download finished), 10 progressLive (the preview picture's Uri).
 */
public final class DifficultyObserver implements Observer {
    public final DifficultyFragment fragment;
    public final int kind;

    public DifficultyObserver(DifficultyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        DifficultyView view = fragment.view;
        switch (kind) {
            case 0:
                if (view != null && value != null) {
                    int perEdge = (Integer) value;
                    view.pieceCountText().setText(String.valueOf(perEdge * perEdge));
                }
                return;
            case 1:
                if (view != null && value != null) {
                    view.difficultySlider().setTabs((String[]) value);
                    view.difficultySlider().setProgress(fragment.viewModel.levelIndex);
                }
                return;
            case 2:
                if (value != null) {
                    ((MainActivity) fragment.requireActivity()).loadingView.setDownloadProgress((Integer) value * 0.01F);
                }
                return;
            case 3: {
                OnceConsumer event = (OnceConsumer) value;
                if (event != null && !event.consumed) {
                    event.consumed = true;
                    fragment.navController.navigate(((PendingGameArgs) event.value).args);
                }
                return;
            }
            case 4:
            case 6:
                if (value != null) {
                    ((MainActivity) fragment.requireActivity()).showPictureLoading((PictureInfo) value);
                }
                return;
            case 5:
                if (value != null) {
                    ((MainActivity) fragment.requireActivity()).showPictureProgress((PictureInfo) value);
                }
                return;
            case 7:
                // Raised when the picture's load fails: the loading view says so.
                if (Boolean.TRUE.equals(value)) {
                    ((MainActivity) fragment.requireActivity()).showPictureFailed();
                }
                return;
            case 8:
                if (view != null && value != null) {
                    view.previewView().setCount((Integer) value);
                }
                return;
            case 9:
                if (Boolean.TRUE.equals(value)) {
                    ((MainActivity) fragment.requireActivity()).showPictureComplete();
                }
                return;
            default:
                if (view != null && view.previewImage() != null) {
                    view.previewImage().setImageURI((Uri) value);
                    PictureInfo picture = fragment.picture;
                    view.completedTag().setVisibility(picture != null && picture.isComplete() ? View.VISIBLE : View.GONE);
                }
        }
    }
}
