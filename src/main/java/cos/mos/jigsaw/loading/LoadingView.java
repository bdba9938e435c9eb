/*
 * Builds a loading screen: it inflates loading_view2 into itself and keeps references to its child
 * views. Download progress is drawn through the ProgressView, and a preview picture is loaded with
 * Glide. setDownloadProgress measures progress from the first value it receives. Once
 * startLoadingAnimation sets finished, it ignores any further updates and plays a scale animation
 * on the banner, title and progress bar. Pending handler work is dropped when the view leaves the
 * window.
 */
package cos.mos.jigsaw.loading;

import app.britenor.ClickHandler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CustomTextView;

import app.loading.LoadingAnimationListener;

import app.jigsaw.core.CallbackAdapter;
import app.jigsaw.core.ScreenMetrics;

public class LoadingView extends ConstraintLayout {

  public static final int DEFAULT_VALUE = 0;

  /**
   * Created in the constructor, so it posts to the looper of the thread that builds the view;
   * onDetachedFromWindow clears everything queued on it.
   */
  public final Handler handler = new Handler();

  public final Context context;

  public final ConstraintLayout container;

  public final View overlayView, dividerView;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView logoImage;

  public final ConstraintLayout bannerLayout;

  public final CardView imageCard;

  public final AppCompatImageView pictureImage;

  public final ConstraintLayout footerLayout;

  public final AppCompatTextView titleText;

  public final ProgressView progressBar;

  public final ConstraintLayout buttonLayout;

  public final AppCompatTextView hintText;

  public final CustomTextView percentText;

  // ========== FIELDS ========================================================= //

  public boolean finished = false;

  /**
   * Zero means no baseline has been recorded yet; setDownloadProgress stores its first non-zero
   * input here.
   */
  public float baseProgress = 0;

  public CallbackAdapter loadingListener;

  public ScreenMetrics loadingPresenter;

  public int pendingCount = 0;


  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // ========== INITIALISATION ========================================================= //
    this.context = context;
    // With a root and no attach flag, inflate attaches the layout to this view and returns this
    // view, so the findViewById calls below search its new children.
    final View layout = LayoutInflater.from(context).inflate(R.layout.loading_view2, this);

    // Setting a click listener also makes the root clickable, so taps on the loading screen stop
    // here instead of reaching views beneath it.
    layout.findViewById(R.id.parentLayout)
        .setOnClickListener(new ClickHandler(2));

    container = layout.findViewById(R.id.container);

    overlayView = layout.findViewById(R.id.overlayView);
    dividerView = layout.findViewById(R.id.dividerView);
    contentLayout = layout.findViewById(R.id.contentLayout);
    logoImage = layout.findViewById(R.id.logoImage);
    bannerLayout = layout.findViewById(R.id.bannerLayout);
    imageCard = layout.findViewById(R.id.imageCard);
    pictureImage = layout.findViewById(R.id.pictureImage);
    footerLayout = layout.findViewById(R.id.footerLayout);
    titleText = layout.findViewById(R.id.titleText);
    progressBar = layout.findViewById(R.id.progressBar);
    buttonLayout = layout.findViewById(R.id.buttonLayout);
    hintText = layout.findViewById(R.id.hintText);
    percentText = layout.findViewById(R.id.percentText);
  }

  public final void clearAnimations() {
    overlayView.clearAnimation();
    contentLayout.clearAnimation();
    bannerLayout.clearAnimation();
    titleText.clearAnimation();
    progressBar.clearAnimation();
  }

  public final void startLoadingAnimation() {
    // finished is set before anything else so that any setDownloadProgress call from now on
    // returns without moving the bar.
    finished = true;
    // 1. Reset the progress
    setProgress(0);

    Animation progressBarFadeInAnimation;
    {
      final Animation scaleTitleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_custom3);
      bannerLayout.startAnimation(scaleTitleAnimation);
    }
    {
      final Animation scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_custom3);
      titleText.startAnimation(scaleUpAnimation);
    }
    {
      // All three views use the same animation resource and start together. Only the progress
      // bar's animation has a listener, so its completion code runs once, not three times.
      progressBarFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_custom3);
      progressBarFadeInAnimation.setAnimationListener(new LoadingAnimationListener(this, 1));
      progressBar.startAnimation(progressBarFadeInAnimation);
    }
  }

  public float getProgress() {
    return progressBar.getProgress();
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A null token removes every pending callback and message on this handler.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setDownloadProgress(float downloadProgress) {
    // After startLoadingAnimation, download updates no longer move the bar.
    if (finished) return;
    // Example: a first call with 0.2 records 0.2 as the baseline and draws 0; a later 0.7 draws
    // 0.5. A first call with 0 records nothing, so the next value becomes the baseline.
    if (baseProgress == 0) baseProgress = downloadProgress;

    // Adjust progress based on baseline
    downloadProgress -= baseProgress;

    progressBar.setProgress(downloadProgress);
  }

  public void setImageView(Uri uri) {

    // The file name is the text after the last '/'. For example, ".../thumbnail/abc.webp" gives
    // "abc.webp".
    String[] parts = uri.toString().split("/");
    String fileName = parts[parts.length - 1];
    // Comparing the stored tag with the file name skips a reload when the same name is shown
    // again, even if it comes from a different folder.
    if (pictureImage.getTag() != null && ((String) pictureImage.getTag()).equals(fileName)) {
      return;
    }

    if (uri.toString().contains("thumbnail")) {
      final com.bumptech.glide.RequestManager request = com.bumptech.glide.Glide.with(getContext());
      final com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = request.load(uri);
      requestBuilder.into(pictureImage);
    } else {
      final com.bumptech.glide.RequestManager request = com.bumptech.glide.Glide.with(getContext());
      final com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = request.load(uri);
      requestBuilder.into(pictureImage);
    }
    // The tag is set once the load has started, so a repeat call with the same name returns early.
    pictureImage.setTag(fileName);
  }

  public void setProgress(float progress) {
    // Unlike setDownloadProgress, this ignores both finished and the baseline.
    progressBar.setProgress(progress);
  }
}
