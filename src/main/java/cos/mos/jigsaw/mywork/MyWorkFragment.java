/*
 * Shows the user's work as a tabbed pager under a title bar. The view comes from the
 * fragment_my_work data binding, and sizes are scaled through the injected ScreenMetrics. The
 * pager adapter, tab mediator and four title-bar click listeners are wired in onViewCreated. Two
 * LiveData values derived from selectedLiveData through switchMap are handed to the binding.
 * Toggle events go to the parent fragment, which must implement ToggleListener. The binding is
 * released in onDestroyView.
 */
package cos.mos.jigsaw.mywork;

import app.functions.LiveDataMappers;

import app.binding.TabPagerBinding;
import app.binding.TabPagerBindingImpl;

import ui.callbacks.FragmentObserver;

import app.support.ComponentHolder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cos.mos.jigsaw.R;

import dagger.android.support.DaggerFragment;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.CallbackAdapter;

import app.mywork.MyWorkClickListener;
import app.mywork.MyWorkPagerAdapter;

import app.main.ToggleListener;

import app.util.TabMediator;

import u6.ImageUtils;

import javax.inject.Inject;

public class MyWorkFragment extends DaggerFragment implements ToggleListener {

  // Bindings

  public TabPagerBinding binding;

  // Dependency injections

  public ComponentHolder tabLayoutMediator;

  @Inject public SoundManager tabPresenter;

  @Inject public ScreenMetrics dimens;

  @Inject public AnalyticsTracker viewModel;

  public NavController navController;

  public ToggleListener listener;

  /**
   * The shared source: each new value here re-runs the mappers of both switchMap results below.
   */
  public final MutableLiveData selectedLiveData = new MutableLiveData();

  /**
   * For each selected value, switchMap switches to the LiveData the mapper returns and mirrors it;
   * the chain is active only while mappedLiveData has an active observer.
   */
  public final LiveData mappedLiveData = Transformations.switchMap(selectedLiveData, new LiveDataMappers(12));

  @Override public final void onToggle(boolean showList) {
    // listener is set in onAttach, so calling this before attach throws NullPointerException.
    listener.onToggle(showList);
  }

  @Override public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    navController = NavHostFragment.findNavController(this);
  }

  @Override public final void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the parent fragment does not implement ToggleListener.
    listener = (ToggleListener) getParentFragment();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    binding = (TabPagerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_work, container, false, null);
    return binding.getRoot();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Cleared so the destroyed view hierarchy is not kept alive; anything that uses binding after
    // this point sees null.
    binding = null;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Scaled sizes are applied as pixel paddings, and text sizes are set with COMPLEX_UNIT_PX, so
    // the values from dimens are used directly as pixels.
    int optimal = dimens.scaleIntToInt(8);
    int optimalX = dimens.scaleIntToInt(12);
    binding.titleBarIcon.setPadding(optimal, optimal, optimal, optimal);
    binding.titleBarArrow.setPadding(optimalX, optimalX, optimalX, optimalX);
    binding.titleBarCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(20));
    binding.titleBarBadge.setPadding(optimal, optimal, optimal, optimal);
    binding.titleBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(16));
    binding.titleBarTitle.setBackgroundDrawable(ImageUtils.createRoundedRipple(dimens.scaleToFloat(12), Color.parseColor("#1f000000"), Color.parseColor("#f7f7f7")));

    final MyWorkPagerAdapter pagerAdapter = new MyWorkPagerAdapter(this);
    binding.viewPager.setAdapter(pagerAdapter);

    // Tab setup runs only when the binding has a tabLayout.
    if (binding.tabLayout != null) {
      tabLayoutMediator = new ComponentHolder(binding.tabLayout, binding.viewPager);
    }

    // Attaches only after the pager adapter is set, so the mediator links the tabs to existing
    // pages.
    if (tabLayoutMediator != null) {
      ((TabMediator) tabLayoutMediator.value).attach();
    }

    if (binding.tabLayout != null) {
      final CallbackAdapter callback = new CallbackAdapter(this, 1);
      binding.tabLayout.setTabClickListener(callback);
      binding.tabLayout.setContentStart(dimens.scaleIntToInt(14));
    }

    binding.titleBarIcon.setOnClickListener(new MyWorkClickListener(this, 0));
    binding.titleBarArrow.setOnClickListener(new MyWorkClickListener(this, 1));
    binding.titleBarTitle.setOnClickListener(new MyWorkClickListener(this, 2));
    binding.titleBarBadge.setOnClickListener(new MyWorkClickListener(this, 3));

    // Using the view lifecycle lets the layout's LiveData bindings stop updating when the view is
    // destroyed, even if the fragment stays.
    binding.setLifecycleOwner(this.getViewLifecycleOwner());

    // Registers a second mapped live data on the binding and requests a rebind
    final LiveData uiState = Transformations.switchMap(selectedLiveData, new LiveDataMappers(13));
    final TabPagerBindingImpl bindingImpl = (TabPagerBindingImpl) binding;
    bindingImpl.updateLiveDataRegistration(1, uiState);
    bindingImpl.mSelectedCount = uiState;
    synchronized (bindingImpl) {
      bindingImpl.mDirtyFlags |= 2L;
    }
    bindingImpl.notifyPropertyChanged(30);
    bindingImpl.requestRebind();

    // mappedLiveData is a field, so the same instance is bound again each time the view is
    // recreated.
    binding.setUiState(this.mappedLiveData);
    // The view lifecycle owner removes this observer at onDestroyView, so a new one added on each
    // onViewCreated does not pile up.
    this.mappedLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver(this, 4));
  }
}
