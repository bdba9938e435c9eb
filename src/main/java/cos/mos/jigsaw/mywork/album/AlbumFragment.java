/*
 * Shows album items in a vertical list and acts as the selection host for its parent
 * MyWorkFragment. While resumed it puts itself into the parent's selectedLiveData, and on pause it
 * takes itself out, so the parent works with whichever tab is in front. Selection state lives in
 * the AlbumViewModel. hasSelection is the on/off flag, cache holds the list and the selected set,
 * and updates carries the pending items to the delete dialog helper attached in onCreate. The view
 * model is built in onCreate because onViewCreated binds the adapter and observers to it.
 */
package cos.mos.jigsaw.mywork.album;

import app.binding.RecyclerBinding2;
import androidx.lifecycle.ViewModelProvider;
import deletion.DeleteDialogHelper;
import app.adapter2.DelegatingAdapter;
import app.gallery.list.DispatchingClickListener;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;

import album.AdapterObserver;
import album.AlbumAdapter;
import album.AlbumViewModel;

import ui.callbacks.FragmentObserver;

import selection.SelectionHost;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.mywork.MyWorkFragment;
import cos.mos.jigsaw.utils.CommonFragment;

import java.util.HashSet;

public class AlbumFragment extends CommonFragment implements SelectionHost {

    /**
     * Valid only between onCreateView and onDestroyView, which sets it back to null so the view
     * tree is not held after the view is gone.
     */
    public RecyclerBinding2 binding;

    public DelegatingAdapter viewModelFactory;

    public SoundManager thumbnailLoader;

    public PictureUrlResolver itemListener;

    public ScreenMetrics dimensions;

    @Nullable
    public MyWorkFragment myWorkFragment;

    /**
     * Set in onViewCreated, so it stays null until the first view exists; onConfigurationChanged
     * checks for that.
     */
    @Nullable
    public AlbumAdapter adapter;
    public AlbumViewModel viewModel;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent must be a MyWorkFragment, because onResume and onPause read its
        // selectedLiveData with no null check.
        myWorkFragment = (MyWorkFragment) getParentFragment();
    }

    @Override
    public final void exitSelectionMode() {
        viewModel.hasSelection.setValue(Boolean.FALSE);
        // Clears what was selected, so entering selection mode again starts with nothing chosen.
        viewModel.cache.reset();
    }

    @Override
    public final void enterSelectionMode() {
        viewModel.hasSelection.setValue(Boolean.TRUE);
    }

    @Override
    public final void updateSelectedCount() {
        HashSet selected = (HashSet) viewModel.cache.third;
        // An empty selection publishes nothing and leaves the previous pending state as it was.
        if (!selected.isEmpty()) {
            // The set is stored before the count is posted, because setValue notifies active
            // observers at once and they may read pendingItems.
            viewModel.updates.pendingItems = selected;
            ((MutableLiveData) viewModel.updates.pendingCount).setValue(selected.size());
        }
    }

    @NonNull
    @Override
    public final MutableLiveData getSelectedItems() {
        return (MutableLiveData) viewModel.cache.second;
    }

    @NonNull
    @Override
    public final MutableLiveData getSelectionMode() {
        return viewModel.hasSelection;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        binding = (RecyclerBinding2) DataBindingUtil.inflate(inflater, 2131558459, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = binding.recyclerView;
        // Scaled padding of 8 on the left and right, 16 on top and none at the bottom.
        recyclerView.setPadding(dimensions.scaleIntToInt(8), dimensions.scaleIntToInt(16),
            dimensions.scaleIntToInt(8), 0);
        /*
         * Attach the adapter that shows the items.
         */
        recyclerView.setAdapter(adapter = new AlbumAdapter(this, itemListener, dimensions));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        ((MutableLiveData) viewModel.cache.first).observe(getViewLifecycleOwner(), new AdapterObserver(adapter, 0));
        // The observers are tied to the view lifecycle, so they are removed with the view and not
        // added twice when the view is built again.
        viewModel.hasSelection.observe(getViewLifecycleOwner(), new AdapterObserver(adapter, 1));

        binding.viewModel.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.scaleToFloat(16));
        binding.viewModel.container.setOnClickListener(new DispatchingClickListener(this, 14));
        viewModel.hasSelectionChanged.observe(getViewLifecycleOwner(), new FragmentObserver(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        MutableLiveData selectedLiveData = myWorkFragment.selectedLiveData;
        // Registers only when another host, or none, holds the slot, which avoids a redundant
        // LiveData update.
        if ((SelectionHost) selectedLiveData.getValue() != this) {
            selectedLiveData.setValue(this);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The provider is scoped to this fragment, so the same AlbumViewModel survives
        // configuration changes and exists before onViewCreated uses it.
        bindViewModel(
            viewModel = (AlbumViewModel) new ViewModelProvider(this, viewModelFactory).get(AlbumViewModel.class));
        // The helper listens on the same updates object that updateSelectedCount fills.
        new DeleteDialogHelper(this).attach(viewModel.updates);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        MutableLiveData selectedLiveData = myWorkFragment.selectedLiveData;
        // Clears only its own registration, so a sibling that resumed first and took the slot is
        // not removed.
        if ((SelectionHost) selectedLiveData.getValue() == this) {
            selectedLiveData.setValue(null);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Rebinds every row so the items are drawn again under the new configuration.
            adapter.notifyDataSetChanged();
        }
    }
}
