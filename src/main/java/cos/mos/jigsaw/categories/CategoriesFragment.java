/*
 * Shows a three-column grid of picture categories with a coin counter, using a
 * NoOpPictureViewModel scoped to this fragment. onCreate fills the view model's events LiveData
 * with category items the first time it sees that view model. It then creates a
 * ResultDialogController for the view model's coordinator, which onDestroy unregisters.
 * onViewCreated builds the adapter and observes both the category list and the coordinator's coin
 * count, so the grid and counter are updated whenever either value changes.
 */
package cos.mos.jigsaw.categories;

import app.binding.CoinListBaseBinding;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import androidx.lifecycle.ViewModelProvider;
import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;
import app.adapter2.DelegatingAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cos.mos.jigsaw.utils.CommonFragment;

import java.util.ArrayList;

import app.awards.AwardsAdapter;

import app.jigsaw.category.CategoryNames;

import model.CategoryItem;

import app.jigsaw.categories.CategoriesFragmentClickListener;
import app.jigsaw.categories.CategoriesFragmentObserver;
import app.jigsaw.categories.NoOpPictureViewModel;

public class CategoriesFragment extends CommonFragment {
    public NoOpPictureViewModel categoriesViewModel;
    public CoinListBaseBinding binding;
    public NavController navController;
    public AwardsAdapter adapter;
    public DelegatingAdapter viewModelFactory;
    public SoundManager appConfig;
    public ScreenMetrics dimens;
    public PictureUrlResolver imageCache;
    public DialogFactory loaderHelper;
    public AppConfig resourceHelper;
    public ResultDialogController lifecycleHelper;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoriesViewModel = ((NoOpPictureViewModel) new ViewModelProvider(this, viewModelFactory).get(NoOpPictureViewModel.class));
        // The category list is built only once per view model
        if (!categoriesViewModel.initialized) {
            categoriesViewModel.initialized = true;
            ArrayList<CategoryItem> list = new ArrayList<>();
            // Reads the first 24 ids of CategoryNames.ids, which must hold at least that many
            // entries or indexing throws.
            for (int index = 0; index < 24; index++) {
                int id = CategoryNames.ids[index];
                String name = CategoryNames.getName(id);
                String key;
                // Ids 100 and 101 get fixed keys, ids from 0 to 23 index CategoryNames.keys, and
                // anything else is labelled "Unknown"; for example id 5 takes keys[5], while id
                // 150 becomes "Unknown".
                if (id == 100) {
                    key = "albums";
                } else if (id == 101) {
                    key = "events";
                } else {
                    key = id < 24 && id >= 0 ? CategoryNames.keys[id] : "Unknown";
                }
                CategoryItem item = new CategoryItem();
                item.id = id;
                item.name = name;
                item.key = key;
                list.add(item);
            }
            // setValue must run on the main thread, which holds in onCreate; the value then stays
            // in the view model for later views.
            categoriesViewModel.events.setValue(list);
        }
        // Created on every onCreate, even when the list was already built, because each fragment
        // instance needs its own controller; onDestroy unregisters it.
        lifecycleHelper = loaderHelper.create(this, categoriesViewModel.coordinator);
        lifecycleHelper.bindDialogs();
        bindViewModel(categoriesViewModel);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131558464, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        lifecycleHelper.unregister();
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AwardsAdapter(imageCache, dimens, this);
        binding.coinList.setPadding(dimens.scaleIntToInt(12), 0, dimens.scaleIntToInt(12), dimens.scaleIntToInt(16));
        binding.coinList.setAdapter(adapter);
        binding.coinList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        // LiveData delivers its current value to a newly active observer, so a recreated view gets
        // the retained category list without the list being built again.
        categoriesViewModel.events.observe(getViewLifecycleOwner(), new CategoriesFragmentObserver(this, 0));
        binding.coinCountView.setCustomStyle(dimens, resourceHelper.isHighVersionChannel(), resourceHelper.isHighVersionChannel(), "#ffffff");
        categoriesViewModel.coordinator.coinRepository.coinLiveData.observe(getViewLifecycleOwner(), new CategoriesFragmentObserver(this, 1));
        binding.coinCountView.setOnClickListener(new CategoriesFragmentClickListener(this, 1));
        binding.imageView.setVisibility(View.VISIBLE);
        int margin = dimens.scaleIntToInt(8);
        binding.imageView.setPadding(margin, margin, margin, margin);
        binding.imageView.setOnClickListener(new CategoriesFragmentClickListener(this, 0));
    }
}
