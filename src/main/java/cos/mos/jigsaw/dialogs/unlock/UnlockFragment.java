/*
 * Shows a non-cancelable unlock dialog for one picture. The dialog shows a cost and a message, and
 * which panels appear depends on whether the coins are enough and whether the item is an album.
 * onCreate reads the values from the arguments, or from the saved state when there is one, and
 * onSaveInstanceState writes them back under the same keys. onViewCreated fills the layout that
 * onCreateView inflated and starts a one-time picture lookup through the view model. The result is
 * observed for as long as the view lives. updateWindowLayout and applySizes share the scale field:
 * the first resets it, recomputes it and sets the window width, and the second resizes text,
 * padding and backgrounds from it.
 */
package cos.mos.jigsaw.dialogs.unlock;

import app.binding.DetailPanelBaseBinding;

import app.jigsaw.core.AppConfig;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;

import app.dialog.ResultDialogController;
import app.dialog.ViewHolder;

import app.adapter2.DelegatingAdapter;

import ui.callbacks.CategoryViewModel;
import ui.callbacks.FragmentObserver;
import ui.callbacks.LiveDataConsumer;

import listeners.UnlockClickListener;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import cos.mos.jigsaw.MainActivity;

import dagger.android.support.DaggerAppCompatDialogFragment;

import u6.ImageUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class UnlockFragment extends DaggerAppCompatDialogFragment {
    public String cost;
    public boolean enough;
    public Long picId;
    public String message;
    public int totalCoin;
    public boolean isAlbum;
    public String thumbnailName;
    /**
     * Reset to 1 on each window layout and lowered only when the screen is shorter than the scaled
     * 642 design height.
     */
    public float scale = 1;
    /**
     * May be null; onCancel and onResume reach the controller through it only when it is set.
     */
    public ViewHolder host;
    public PictureUrlResolver pictureLoader;
    public AppConfig progressStore;
    public DelegatingAdapter viewModelFactory;
    public CategoryViewModel viewModel;
    public ScreenMetrics screenMetrics;
    public SoundManager dpConverter;
    public DetailPanelBaseBinding binding;

    public UnlockFragment() {
        setStyle(STYLE_NORMAL, 2132017161);
    }

    @Override
    public final void onCancel(DialogInterface dialog){
        // Cancelling only resets the controller's view model, and does nothing when no host is
        // attached.
        ViewHolder holder = this.host;
        if (holder != null) {
            ResultDialogController controller = holder.owner;
            controller.viewModel.reset();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowLayout();
        applySizes();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments, even
        // on a restore where the saved state supplies every value.
        Bundle args = this.requireArguments();
        // The saved state wins over the arguments, so values changed after creation survive
        // recreation. A missing key yields null for strings, false for booleans and 0 for numbers.
        if (savedInstanceState != null) {
            this.thumbnailName = savedInstanceState.getString("thumbnailName");
            this.cost = savedInstanceState.getString("cost");
            this.message = savedInstanceState.getString("message");
            this.enough = savedInstanceState.getBoolean("enough");
            this.totalCoin = savedInstanceState.getInt("totalCoin");
            this.isAlbum = savedInstanceState.getBoolean("isAlbum");
            this.picId = savedInstanceState.getLong("picId");
        } else {
            this.thumbnailName = args.getString("thumbnailName");
            this.cost = args.getString("cost");
            this.message = args.getString("message");
            this.enough = args.getBoolean("enough");
            this.totalCoin = args.getInt("totalCoin");
            this.isAlbum = args.getBoolean("isAlbum");
            this.picId = args.getLong("picId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window w;
        if (this.getDialog() != null) {
            w = this.getDialog().getWindow();
            // A transparent window background leaves only the layout's own rounded backgrounds
            // visible.
            w.setBackgroundDrawable(new ColorDrawable(0));
        }
        DetailPanelBaseBinding binding = (DetailPanelBaseBinding) DataBindingUtil.inflate(inflater, 2131558496, container, false, null);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared here, so any method that touches binding must run between onCreateView and
        // onDestroy.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewHolder holder = this.host;
        if (holder != null) {
            // The cast requires the controller's navigator to be MainActivity. Each resume
            // re-shows the current coin count.
            ResultDialogController controller = holder.owner;
            ((MainActivity) controller.navigator).showCoinRaise(controller.coinRepository.coinCount);
        }
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("thumbnailName", this.thumbnailName);
        outState.putString("cost", this.cost);
        outState.putString("message", this.message);
        outState.putBoolean("enough", this.enough);
        outState.putInt("totalCoin", this.totalCoin);
        outState.putBoolean("isAlbum", this.isAlbum);
        // putLong unboxes picId, so picId must be non-null by now; onCreate always sets it from
        // getLong.
        outState.putLong("picId",this.picId);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the window width follows the current screen each time the dialog
        // comes back.
        this.updateWindowLayout();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setCancelable(false);
        this.applySizes();
        // The cost text goes into both value and caption views, whichever of the two panels stays
        // visible.
        this.binding.valueView.setText(this.cost);
        this.binding.captionView.setText(this.cost);
        DetailPanelBaseBinding binding = this.binding;
        binding.getClass();
        // Exactly one of the two panels is hidden: with enough coins the content layout goes,
        // otherwise the header layout goes.
        if (enough) {
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            binding.headerLayout.setVisibility(View.GONE);
        }
        this.binding.badgeTextView.setText(message);
        // Albums hide the info row and its divider. Its click listener is still attached below but
        // cannot be reached while it is gone.
        if(!isAlbum){
            if (this.progressStore.isHighVersionChannel()) {
                this.progressStore.getClass();
            }
            this.binding.infoLayout.setVisibility(View.VISIBLE);
            this.binding.firstDividerView.setVisibility(View.VISIBLE);
        }else{
            this.binding.infoLayout.setVisibility(View.GONE);
            this.binding.firstDividerView.setVisibility(View.GONE);

        }
        this.binding.infoLayout.setOnClickListener(new UnlockClickListener(this,0));
        // The stats row is clickable only when coins are enough; otherwise applySizes greys it and
        // turns its touch off.
        if (this.enough) {
            this.binding.statsLayout.setOnClickListener(new UnlockClickListener(this,1));
        }
        binding.imageView.setOnClickListener(new UnlockClickListener(this,2));

        // The factory-built view model is scoped to this fragment, so it outlives view recreation
        // and keeps its loading flag.
        this.viewModel = (CategoryViewModel) new ViewModelProvider(this, this.viewModelFactory).get(CategoryViewModel.class);
        long id = picId;
        CategoryViewModel viewModel = this.viewModel;
        // Load the picture once on the main thread and publish it to the view model's live data.
        if (!viewModel.loading) {
            // The flag is set before subscribing, so a recreated view that gets the same view
            // model does not query the picture a second time.
            viewModel.loading = true;
            Single single = viewModel.repository.findById(id);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            MutableLiveData liveData = viewModel.liveData;
            LiveDataConsumer consumer = new LiveDataConsumer(liveData, 0);
            Disposable observer = single.observeOn(scheduler).subscribe(consumer);
            // Holding the subscription in the view model's disposables ties its cleanup to the
            // view model rather than to this view.
            viewModel.disposables.add(observer);
        }

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a rebuilt view registers a fresh one.
        this.viewModel.liveData.observe(this.getViewLifecycleOwner(),new FragmentObserver(this,2));
    }

    public final void applySizes() {
        // The design width is 312 units, and every size below is multiplied by scale.
        int imageWidth = this.screenMetrics.scaleIntToInt(312);
        // This recomputes scale only for short screens and otherwise keeps its current value, so
        // updateWindowLayout must run first to reset it to 1.
        if(screenMetrics.scaleToFloat(642)>screenMetrics.getRealHeight()) {
            scale = (screenMetrics.getRealHeight() - screenMetrics.scaleToFloat(180)) * 312.0f / 462.0f / imageWidth;
        }
        // Unit 0 in the setTextSize calls below is pixels, so each size is the scale factor times
        // scale times a design value.
        this.binding.footerLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(screenMetrics.getScaleFactor()*(scale*16),-1));

        int padding = this.screenMetrics.scaleToInt(8*scale);
        binding.imageView.setPadding(padding,padding,padding,padding);
        this.binding.badgeTextView.setTextSize(0, this.screenMetrics.getScaleFactor()*(scale*24));
        this.binding.badgeLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(this.screenMetrics.getScaleFactor()*(scale*12),-1));
        this.binding.cardView.setRadius(this.screenMetrics.getScaleFactor()*(scale*10));
        this.binding.infoLayout.setBackgroundDrawable(ImageUtils.createRoundedRipple(this.screenMetrics.getScaleFactor()*(scale*24), Color.parseColor("#1f000000"),Color.parseColor("#7129E3")));

        this.binding.subtitleView.setTextSize(0, this.screenMetrics.getScaleFactor()*(scale*18));
        // With enough coins the stats row gets a ripple and an elevation. Otherwise it gets a flat
        // grey fill, and its touch handling is switched off.
        if (this.enough){
            this.binding.statsLayout.setBackgroundDrawable(ImageUtils.createRoundedRipple(this.screenMetrics.getScaleFactor()*(scale*24), Color.parseColor("#1f000000"),Color.parseColor("#7129E3")));
            this.binding.statsLayout.setElevation(this.screenMetrics.dpToPx(6*scale));
        }else {
            this.binding.statsLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(this.screenMetrics.getScaleFactor()*(scale*24),Color.parseColor("#F7F7F7")));
            ((cos.mos.jigsaw.customviews.CustomConstraintLayout) this.binding.statsLayout).touchEnabled = false;
        }
        this.binding.titleView.setTextSize(0, this.screenMetrics.getScaleFactor()*(scale*18));
        this.binding.valueView.setTextSize(0, this.screenMetrics.getScaleFactor()*(scale*18));
        this.binding.captionView.setTextSize(0, this.screenMetrics.getScaleFactor()*(scale*18));
        this.binding.nameView.setTextSize(0, this.screenMetrics.getScaleFactor()*(scale*11));
    }

    public final void updateWindowLayout() {
        if (this.getDialog() != null) {
            Window w = this.getDialog().getWindow();
            WindowManager.LayoutParams p = w.getAttributes();
            p.gravity = Gravity.CENTER;

            int imageWidth = this.screenMetrics.scaleIntToInt(312);
            // Resetting first lets a taller screen, for example after rotation, return to full
            // size.
            scale = 1;
            // Shrink the dialog when the screen is too short for its full height.
            if(screenMetrics.scaleToFloat(642)>screenMetrics.getRealHeight()){
                // The 180 design units are set aside from the real height and the rest is shared
                // out in a 312:462 proportion. If scaleToFloat returns 963 for 642 and 270 for
                // 180, scaleIntToInt(312) returns 468 and the real height is 900, then scale =
                // (900 − 270) × 312 / 462 / 468 ≈ 0.909.
                scale = ((screenMetrics.getRealHeight()-screenMetrics.scaleToFloat(180))*312)/(float)462/imageWidth;
            }
            // Continuing the example, the width is (int)(468 × 0.909) = 425 pixels, while the
            // height wraps the content.
            p.width = (int)(imageWidth*scale);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.dimAmount = 0.0f;
            w.setAttributes(p);
            w.setWindowAnimations(2132017394);
        }
    }
}
