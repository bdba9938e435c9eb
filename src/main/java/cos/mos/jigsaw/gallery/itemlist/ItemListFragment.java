/*
 * Shows one tag's pictures and albums in a two-column grid and reacts to taps on it. onCreate
 * reads the tagID and index arguments, gets a PictureViewModel, and binds a dialog controller and
 * an observer on finishLive. onViewCreated builds the grid, observes picturesLiveData and, only
 * the first time for that view model, subscribes to the repository query for the tag.
 * loadVisibleThumbnails walks items to preload images through Glide after the last visible
 * position, and onItemSelected reads picturesLiveData to set analytics attribution before opening
 * an album list or starting a picture.
 */
package cos.mos.jigsaw.gallery.itemlist;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.gallery.ItemListObserver;
import app.gallery.PictureListAdapter;
import app.gallery.PictureViewModel;

import app.gallery.list.SpanLookup;
import app.gallery.list.FragmentScrollListener;
import app.gallery.list.FixedSizeTarget;

import app.main.AlbumPicListArgs;

import app.jigsaw.picture.PictureRepository;

import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.SwitchCallback;

import app.adapter2.DelegatingAdapter;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import io.reactivex.internal.functions.Functions;

import action.Action;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import app.jigsaw.category.CategoryNames;

import u6.ImageUtils;


import cos.mos.jigsaw.list.AlbumData;
import cos.mos.jigsaw.list.PictureListItem;

import cos.mos.jigsaw.entity.AlbumEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ItemListFragment extends CommonFragment {
    @Inject
    public DelegatingAdapter viewModelFactory;
    @Inject
    public DialogFactory lifecycleHelper;
    @Inject
    public ScreenMetrics dimens;
    @Inject
    public SoundManager eventSink;
    @Inject
    public AppConfig settings;
    @Inject
    public GameProgress cacheChecker;
    @Inject
    public PictureUrlResolver uriResolver;
    @Inject
    public AnimState eventHolder;
    /**
     * Read from the tagID argument; 0 queries every picture, and 101 sets the flag passed to
     * AlbumPicListArgs when an album is opened.
     */
    public int tagId;
    public int index;
    public PictureListAdapter adapter;
    /**
     * Raw list read in loadVisibleThumbnails, where each entry is cast to PictureListItem.
     */
    public List items = new ArrayList<>();
    public RecyclerView recyclerView;
    public PictureViewModel viewModel;
    public boolean autoLoad = true;
    /**
     * Null until onViewCreated, which loadVisibleThumbnails checks before reading positions.
     */
    public GridLayoutManager layoutManager;
    /**
     * Created with the fragment on the constructing thread's looper and emptied in onDestroy.
     */
    public final Handler handler = new Handler();
    public ResultDialogController sessionTimer;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tagId and index stay 0, which the load in onViewCreated treats as the
        // all-pictures tag.
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagID");
            index = getArguments().getInt("index");
        }
        // Scoped to this fragment, so the model and its loaded flag outlive view recreation.
        viewModel = (PictureViewModel) new ViewModelProvider(this, viewModelFactory).get(PictureViewModel.class);
        sessionTimer = lifecycleHelper.create(this, viewModel.controller);
        sessionTimer.bindDialogs();
        bindViewModel(viewModel);
        // Observed with the fragment as owner, not the view lifecycle, so this one observer stays
        // registered across view recreations until the fragment is destroyed.
        eventHolder.finishLive.observe(this, new ItemListObserver(this, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picture_list_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        sessionTimer.unregister();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PictureListAdapter(uriResolver, settings, dimens, cacheChecker, this);
        recyclerView = view.findViewById(R.id.watermark_view);
        // 8 scaled units of horizontal padding, none vertical.
        recyclerView.setPadding(dimens.scaledSize(8), 0, dimens.scaledSize(8), 0);
        // Two spans per row; the SpanLookup taken from the adapter's listener decides how many
        // spans each position uses.
        layoutManager = new GridLayoutManager(requireContext(), 2);
        layoutManager.setSpanSizeLookup((SpanLookup) adapter.listener);
        recyclerView.addOnScrollListener(new FragmentScrollListener(this, 1));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        viewModel.picturesLiveData.observe(getViewLifecycleOwner(), new ItemListObserver(this, 1));

        PictureViewModel model = viewModel;
        int tag = tagId;
        PictureRepository repository = model.loader;
        // tagId is copied into the model on each view creation, before the loaded check, so
        // onItemSelected reads the current tag even when no new query starts.
        model.tagId = tag;
        // The list is loaded only once; tag 0 loads every picture
        if (!model.loaded) {
            model.loaded = true;
            io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
            Disposable subscriber;
            // Both branches subscribe the same way and differ only in the source;
            // observeOn(mainThread) delivers on the UI thread, where Action(model, 7) receives
            // each result, SwitchCallback(22) any error, and completion does nothing.
            if (tag == 0) {
                Observable source = repository.queryAll().observeOn(AndroidSchedulers.mainThread());
                subscriber = source.subscribe(new Action(model, 7), new SwitchCallback(22), onComplete);
            } else {
                Observable source = repository.queryByTag(tag).observeOn(AndroidSchedulers.mainThread());
                subscriber = source.subscribe(new Action(model, 7), new SwitchCallback(22), onComplete);
            }
            // The subscription is held by the view model's disposables, not by this view, so
            // destroying the view does not end the query.
            model.disposables.add(subscriber);
        }
    }

    /**
     * Example: if position 9 is the last visible one, items 10 through 29 are checked, fewer if
     * items is shorter. Albums are keyed by cover name and pictures by data name, and a Glide
     * request is made only when markThumbnailShown returns true for that key.
     */
    public void loadVisibleThumbnails() {
        if (layoutManager == null) {
            return;
        }
        int visiblePosition = layoutManager.findLastVisibleItemPosition();
        // findLastVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is laid
        // out.
        if (visiblePosition < 0) {
            return;
        }
        // Preload thumbnails of the next 20 items
        int start = visiblePosition + 1;
        int end = visiblePosition + 21;
        for (int i = start; i < end && i < items.size(); i++) {
            PictureListItem item = (PictureListItem) items.get(i);
            PictureInfo pictureInfo = item.picture;
            AlbumData albumData = item.album;
            if (item.isAlbum) {
                String key = albumData.album.cover;
                if (cacheChecker.markThumbnailShown(key)) {
                    Uri cover = uriResolver.getCoverUri(albumData.album.cover);
                    RequestBuilder request = Glide.with(this).load(cover);
                    // Album covers load at 328 by 156 scaled units, while picture thumbnails below
                    // use a fixed 512 by 512 with no scaling.
                    request.into(new FixedSizeTarget(dimens.scaledSize(328), dimens.scaledSize(156), 1));
                }
            } else if (pictureInfo != null) {
                String thumbName = pictureInfo.data.name;
                if (cacheChecker.markThumbnailShown(thumbName)) {
                    Uri thumbnail = uriResolver.resolveThumbnailUri(pictureInfo);
                    RequestBuilder request = Glide.with(this).load(thumbnail);
                    request.into(new FixedSizeTarget(512, 512, 2));
                }
            }
        }
    }

    /**
     * Taps are dropped entirely when isNotTooFrequent returns false; otherwise the sound plays
     * even if position is past the end of the list and nothing opens. Example: with 5 items,
     * position 7 only plays the sound.
     */
    public void onItemSelected(int position) {
        if (ImageUtils.isNotTooFrequent()) {
            PictureViewModel model = viewModel;
            AnalyticsTracker tracker = model.tracker;
            List list = (List) model.picturesLiveData.getValue();
            if (list.size() > position) {
                PictureListItem item = (PictureListItem) list.get(position);
                tracker.startLocation = position;
                PictureInfo picture = item.picture;
                AlbumData album = item.album;
                if (item.isAlbum) {
                    tracker.fresh = false;
                    AlbumEntity entity = album.album;
                    // The album name goes into both abVariant and albumName.
                    String albumName = tracker.abVariant = entity.name;
                    // Example: an album named Forest on tag 0 gives main_album_Forest; on other
                    // tags an event album gives event_Forest and any other album album_Forest.
                    if (model.tagId == 0) {
                        tracker.startAttribution = "main_album_" + albumName;
                    } else if (album.isEvent()) {
                        tracker.startAttribution = "event_" + entity.name;
                    } else {
                        tracker.startAttribution = "album_" + entity.name;
                    }
                    boolean specialTag = model.tagId == 101;
                    model.navigate(new AlbumPicListArgs(entity.id, specialTag));
                    model.albumController.logAlbumEntered(entity.name);
                } else {
                    // Pictures copy the item's isNew into fresh, while albums above always set it
                    // false.
                    tracker.fresh = item.isNew;
                    // A mystery picture is attributed as secret whatever the tag; otherwise tag 0
                    // gives main and tag 3, for example, gives category_ plus
                    // CategoryNames.nameOf(3).
                    if (picture.data.mystery) {
                        tracker.startAttribution = "secret";
                    } else {
                        int tag = model.tagId;
                        if (tag == 0) {
                            tracker.startAttribution = "main";
                        } else {
                            tracker.startAttribution = "category_" + CategoryNames.nameOf(tag);
                        }
                    }
                    model.controller.startPicture(picture);
                }
            }
            eventSink.playSound(5);
        }
    }
}
