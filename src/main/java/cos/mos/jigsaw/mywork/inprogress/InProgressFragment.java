/*
 * Shows in-progress pictures in a two-column grid and acts as the parent MyWorkFragment's
 * selection host while resumed. PictureListViewModel holds the state. loadingState is the flag
 * returned as the selection mode, queue holds the list and the selected set, and listener receives
 * the items to delete. onCreate builds the view model first, then a dialog controller from its
 * sessionHelper, then the delete helper, and onDestroy unregisters that controller. onViewCreated
 * wires up the grid adapter, the header and the observers, all tied to the view lifecycle.
 */
package cos.mos.jigsaw.mywork.inprogress;

import app.binding.RecyclerBinding;
import app.binding.TitleBinding;
import androidx.lifecycle.ViewModelProvider;
import deletion.DeleteDialogHelper;
import app.adapter2.DelegatingAdapter;
import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;
import app.gallery.list.DispatchingClickListener;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.list.AdapterChangeObserver;
import app.jigsaw.list.PictureListViewModel;

import album.AlbumAdapter;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.mywork.MyWorkFragment;
import cos.mos.jigsaw.utils.CommonFragment;

import java.util.HashSet;

public class InProgressFragment extends CommonFragment implements SelectionHost {

    /**
     * Non-null only while the view exists; onDestroyView drops it.
     */
    public RecyclerBinding binding;

    public DelegatingAdapter viewModelFactory;

    public SoundManager thumbnailLoader;

    public PictureUrlResolver itemListener;

    @Nullable
    public MyWorkFragment myWorkFragment;

    public ScreenMetrics dimensions;

    public DialogFactory presenterFactory;

    /**
     * Created in onViewCreated, so it stays null until the first view is built, which is why
     * onConfigurationChanged checks it.
     */
    @Nullable
    public AlbumAdapter adapter;
    public PictureListViewModel viewModel;
    public ResultDialogController lifecycleHelper;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires a MyWorkFragment parent, whose selectedLiveData is read directly on resume and
        // pause.
        myWorkFragment = (MyWorkFragment) getParentFragment();
    }

    @Override
    public final void exitSelectionMode() {
        viewModel.loadingState.setValue(Boolean.FALSE);
        // Resets the queue's selection so the next round of selection starts empty.
        viewModel.queue.reset();
    }

    @Override
    public final void enterSelectionMode() {
        viewModel.loadingState.setValue(Boolean.TRUE);
    }

    @Override
    public final void updateSelectedCount() {
        HashSet selected = (HashSet) viewModel.queue.third;
        // Nothing is sent for an empty selection, so the listener keeps its earlier pending items.
        if (!selected.isEmpty()) {
            // Stored before the count is set, because setValue calls active observers immediately
            // and they may read pendingItems.
            viewModel.listener.pendingItems = selected;
            ((MutableLiveData) viewModel.listener.pendingCount).setValue(selected.size());
        }
    }

    @NonNull
    @Override
    public final MutableLiveData getSelectedItems() {
        return (MutableLiveData) viewModel.queue.second;
    }

    @NonNull
    @Override
    public final MutableLiveData getSelectionMode() {
        return viewModel.loadingState;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        binding = (RecyclerBinding) DataBindingUtil.inflate(inflater, 2131558480, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = binding.recyclerView;
        // Scaled padding of 8 on both sides, 16 on top and 0 at the bottom.
        recyclerView.setPadding(
            dimensions.scaleIntToInt(8),
            dimensions.scaleIntToInt(16),
            dimensions.scaleIntToInt(8), 0);
        /*
         * Attach the adapter that shows the items.
         */
        recyclerView.setAdapter(adapter = new AlbumAdapter(itemListener, dimensions, this));
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        ((MutableLiveData) viewModel.queue.first).observe(getViewLifecycleOwner(), new AdapterChangeObserver(adapter, 0));
        // Bound to the view lifecycle owner, so these observers go away with the view and are not
        // added twice when it is rebuilt.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new AdapterChangeObserver(adapter, 1));

        TitleBinding header = binding.header;

        header.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.scaleToFloat(16));

        View container = header.container;
        container.setOnClickListener(new DispatchingClickListener(this, 16));
        viewModel.savingState.observe(getViewLifecycleOwner(), new FragmentObserver(this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();
        MutableLiveData selectedLiveData = myWorkFragment.selectedLiveData;
        // Takes the host slot only when it does not already hold it.
        if ((SelectionHost) selectedLiveData.getValue() != this) {
            selectedLiveData.setValue(this);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the view model outlives configuration changes; it must exist
        // before the next statements, which read its sessionHelper and listener.
        bindViewModel(
            viewModel = (PictureListViewModel) new ViewModelProvider(this, viewModelFactory).get(PictureListViewModel.class));
        (lifecycleHelper = presenterFactory.create(this, viewModel.sessionHelper))
            .bindDialogs();
        new DeleteDialogHelper(this).attach(viewModel.listener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the controller created and bound in onCreate, so its registrations end with
        // the fragment.
        lifecycleHelper.unregister();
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
        // Leaves the slot alone if a sibling host has already taken it.
        if ((SelectionHost) selectedLiveData.getValue() == this) {
            selectedLiveData.setValue(null);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Rebinds all items after a configuration change so they are laid out again.
            adapter.notifyDataSetChanged();
        }
    }
}
