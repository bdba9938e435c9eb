package app.dialog;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * The object implementing this is also cast to AppViewModel by PictureViewModel, so it must
 * implement both types.
 */
public interface PictureListener {

    void openPicture(PictureInfo info, boolean startNewGame);

    void updateProgress(PictureInfo info, int progress);

    /**
     * Called when the local file of the picture is available.
     *
     * @param picture info about the picture
     * @param file    local file reference
     */
    void onPictureReady(PictureInfo picture, PictureFile file);
}
