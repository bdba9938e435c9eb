/*
 * Shows a two-column grid of selectable backgrounds as a child panel of a GameFragment, and tells
 * that parent whether the panel is open. onAttach requires the parent to be a GameFragment.
 * onCreate sets the parent's panelShown flag to true and onDestroy sets it back to false, each
 * followed by refreshPanelState so the parent can react. The ThemeViewModel comes from a
 * fragment-scoped provider, and its backgrounds LiveData is observed once the view exists.
 */
package cos.mos.jigsaw.bgselect;

import app.binding.RecyclerBaseBinding;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import androidx.lifecycle.ViewModelProvider;
import app.adapter2.DelegatingAdapter;
import app.gallery.list.DispatchingClickListener;
import ui.callbacks.FragmentObserver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.game.GameFragment;
import cos.mos.jigsaw.utils.CommonFragment;

import themeselect.ThemeAdapter;
import themeselect.ThemeViewModel;

public class BackgroundSelectFragment extends CommonFragment {
    public ThemeViewModel backgroundViewModel;
    public RecyclerBaseBinding binding;
    public NavController navController;
    public ThemeAdapter adapter;
    public DelegatingAdapter viewModelFactory;
    public ScreenMetrics dimens;
    public SoundManager appConfig;
    public AppConfig resourceHelper;
    public GameFragment gameFragment;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other parent, including none, makes attachment fail with a RuntimeException, so this
        // fragment can only be hosted inside a GameFragment.
        if (this.getParentFragment() instanceof GameFragment) {
            gameFragment = (GameFragment) this.getParentFragment();
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backgroundViewModel = (ThemeViewModel) new ViewModelProvider(this, viewModelFactory).get(ThemeViewModel.class);
        bindViewModel(backgroundViewModel);
        // Paired with onDestroy, which clears the same flag; both run once per instance, so the
        // flag follows this panel's whole lifetime rather than the lifetime of its view.
        if (gameFragment != null) {
            gameFragment.panelShown = true;
            gameFragment.refreshPanelState();
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131558462, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (gameFragment != null) {
            gameFragment.panelShown = false;
            gameFragment.refreshPanelState();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        binding.itemList.clearAnimation();
        binding.itemList.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.layout_animation_list_item));
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int margin = dimens.scaleIntToInt(12);
        binding.previewImage.setPadding(margin, margin, margin, margin);
        binding.emptyText.setTextSize(0, dimens.scaleToFloat(20));
        binding.itemList.setPadding(dimens.scaleIntToInt(8), dimens.scaleIntToInt(16), dimens.scaleIntToInt(8), 0);
        // The adapter is never created in this class, so it must be assigned from outside before
        // onViewCreated; it receives the screen metrics before it is attached to the list.
        adapter.settings = dimens;

        binding.itemList.setAdapter(adapter);
        binding.itemList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        binding.previewImage.setOnClickListener(new DispatchingClickListener(this, 22));
        // Tied to the view lifecycle, so the observer is removed in onDestroyView and registered
        // again on the next view creation.
        backgroundViewModel.backgrounds.observe(getViewLifecycleOwner(), new FragmentObserver(this, 9));
    }
}
