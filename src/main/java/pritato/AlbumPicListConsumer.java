/*
 * Rx consumer whose kind chooses which view-model LiveData receives a result. Kind 0 stores an
 * album in pictures. Kind 1 keeps only pictures whose settings name the view model's albumId and
 * that have no local copy, sorts them and stores them in difficultyHolder. Any other kind stores
 * the received list unchanged.
 */
package pritato;

import cos.mos.jigsaw.pojo.PictureInfo;

import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.entity.PictureSettings;
import io.reactivex.functions.Consumer;
import font.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumPicListConsumer implements Consumer {

    public final int kind;
    public final AlbumPicListViewModel viewModel;


    public AlbumPicListConsumer(AlbumPicListViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0: {
                viewModel.pictures.setValue((AlbumEntity) object);
                return;
            }
            case 1: {
                AlbumPicListViewModel model = viewModel;
                List<PictureInfo> list = (List<PictureInfo>) object;
                List<PictureInfo> filtered = new ArrayList<>();
                for (PictureInfo picture : list) {
                    // A picture with no settings JSON, settings that parse to null, or an albumId
                    // of 0 or less counts as album 0; e.g. settings albumId 7 matches only when
                    // model.albumId is 7, while the view model's initial -1 matches nothing.
                    long albumId = 0;
                    if (null != picture.data.settingsJson) {
                        PictureSettings settings = PictureInfo.gson.fromJson(
                                picture.data.settingsJson, PictureSettings.class);
                        if (null != settings) {
                            if (settings.albumId > 0) {
                                albumId = settings.albumId;
                            }
                        }
                    }
                    if (albumId == model.albumId) {
                        // Pictures that already have a local copy are dropped even when their
                        // album matches.
                        if (!picture.hasLocalCopy()) {
                            filtered.add(picture);
                            long id = picture.data.id;
                        }
                    }
                }
                // Sorted before setValue so observers of difficultyHolder only ever receive the
                // ordered list.
                Collections.sort(filtered, new SortComparator(11));
                model.difficultyHolder.setValue(filtered);
                return;
            }
        }
        AlbumPicListViewModel mode = viewModel;
        List<PictureInfo> pictures = (List<PictureInfo>) object;
        // Here the list is stored as received, with no filtering or sorting.
        mode.difficultyHolder.setValue(pictures);
        pictures.size();
    }
}
