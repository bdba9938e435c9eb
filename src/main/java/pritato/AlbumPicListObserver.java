/*
 * LiveData observer for the album picture list fragment, with kind choosing what a change updates.
 * Kind 0 takes an album: it binds it to the header, loads the cover with Glide, shows or hides the
 * banner and coin panel by whether the album is paid, and hands the album model to the list
 * adapter. Kind 1 submits a picture list and sets the unlock label. Kind 2 shows or hides the coin
 * counter for the values 1 and 2, and any other kind writes a coin total into both counters.
 */
package pritato;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.binding.CollapsingHeaderBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.jigsaw.category.CategoryNames;
import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.entity.AlbumEntity;
import app.gallery.PictureListAdapter;
import cos.mos.jigsaw.list.AlbumData;

import java.util.List;

public final class AlbumPicListObserver implements Observer {

    public final int kind;
    public final AlbumPicListFragment fragment;


    public AlbumPicListObserver(AlbumPicListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                final AlbumPicListFragment fragment = this.fragment;
                AlbumEntity album = (AlbumEntity) object;
                // The cast assumes the fragment's binding is a CollapsingHeaderBinding, which
                // exposes the album field and dirty flags used here.
                CollapsingHeaderBinding binding = (CollapsingHeaderBinding) fragment.binding;
                binding.album = album;
                // The dirty bit is set under the binding's lock before notifyPropertyChanged and requestRebind, so the rebind
                // reads the album assigned just above.
                synchronized (binding) {
                    binding.dirtyFlags |= 1L;
                }
                binding.notifyPropertyChanged(1);
                binding.requestRebind();
                // The cover URI is resolved by pictureSource from album.cover, and dontAnimate()
                // makes Glide show the image without a transition.
                Uri uri = fragment.pictureSource.getCoverUri(album.cover);
                ((RequestBuilder) Glide.with(fragment).load(uri).dontAnimate()).into(fragment.binding.avatarImage);
                final AlbumData model = new AlbumData(album);
                // clearAnimation() runs before each visibility change so an animation still
                // attached to the coin panel is dropped first.
                if (model.isPaid()) {
                    fragment.binding.bannerImage.setVisibility(View.VISIBLE);
                    fragment.binding.coinPanel.clearAnimation();
                    fragment.binding.coinPanel.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.bannerImage.setVisibility(View.GONE);
                    fragment.binding.coinPanel.clearAnimation();
                    fragment.binding.coinPanel.setVisibility(View.GONE);
                }
                PictureListAdapter adapter = fragment.adapter;
                // The adapter reads this model when rows bind; only position 0 is refreshed, and
                // only when the list is non-empty, so notifyItemChanged never gets an out-of-range
                // position.
                adapter.model = model;
                if (adapter.getCurrentList().size() > 0) {
                    fragment.adapter.notifyItemChanged(0);
                }
                return;
            }
            case 1: {
                final AlbumPicListFragment fragment = this.fragment;
                List<PictureInfo> list = (List<PictureInfo>) object;
                fragment.adapter.submitList(list);
                TextView coinsLabel = fragment.binding.coinsLabel;
                StringBuilder sb = new StringBuilder();
                sb.append("Unlock with ");
                int size = list.size();
                int value = CategoryNames.value;
                // The number is 50 per picture, or 800 when the list is empty; e.g. 6 pictures
                // give "Unlock with 300".
                sb.append(size > 0 ? size * 50 : 800);
                coinsLabel.setText(sb.toString());
                return;
            }
            case 2: {
                final AlbumPicListFragment fragment = this.fragment;
                final Integer kind = (Integer) object;
                // Both handled values reset sessionSource progress to 0 first; any other value
                // leaves progress and the counter untouched.
                if (1 == kind) {
                    fragment.sessionSource.setProgress(0);
                    fragment.binding.coinCount.clearAnimation();
                    fragment.binding.coinCount.setVisibility(View.VISIBLE);
                }
                if (2 == kind) {
                    fragment.sessionSource.setProgress(0);
                    fragment.binding.coinCount.clearAnimation();
                    fragment.binding.coinCount.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                final AlbumPicListFragment fragment = this.fragment;
                final Integer coins = (Integer) object;
                // The same integer is written to both the coin and the diamond counter.
                fragment.binding.coinCount.setCount(coins);
                fragment.binding.diamondCount.setCount(coins);
            }
        }
    }
}
