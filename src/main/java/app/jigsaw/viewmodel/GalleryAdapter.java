/*
 * Supplies the gallery's banner list: every row uses one layout, and the row's position decides
 * what it shows. Observer callbacks store the daily, featured, secret, album, event and countdown
 * data in fields and ask RecyclerView to redraw; onBindViewHolder then reads those fields through
 * the holder. Rows run in a fixed order: an optional countdown row, the daily picture, up to two
 * events, then featured, newest album and secret. getItemCount and onBindViewHolder must agree on
 * this order, so eventCount and countdownCount are set together with the list or item they count.
 */
package app.jigsaw.viewmodel;

import app.binding.HomeFragmentBinding;
import app.binding.PictureDetailBinding;

import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.entity.AlbumEntity;

import cos.mos.jigsaw.list.AlbumData;

import u6.ImageUtils;

import app.jigsaw.category.CategoryNames;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Shared, mutable calendar in UTC. Each daily-row bind overwrites its time, so its value only
     * holds between setTimeInMillis and the reads that follow.
     */
    public static final GregorianCalendar UTC_CALENDAR = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    /**
     * Payload that GalleryObserver sends with single-row change notices. This adapter overrides
     * only the two-argument onBindViewHolder, so a row notified with a payload is still fully
     * rebound.
     */
    public static final Object PAYLOAD_REFRESH = new Object();
    /**
     * Marks the countdown animation view added to a row's frame.
     */
    private static final Object COUNTDOWN_ANIMATION_TAG = new Object();

    public final GalleryFragment fragment;

    public final PictureUrlResolver imageLoader;
    public final ScreenMetrics dimens;
    public final HomeFragmentBinding pagerBinding;

    public PictureInfo secretPicture;
    public PictureInfo dailyPicture;
    public PictureInfo featuredPicture;
    /**
     * Album shown in the countdown row; null means there is no countdown row.
     */
    public AlbumData countdownItem;
    public List eventList;
    public AlbumEntity albumInfo;

    /**
     * Number of event rows, 0 to 2, kept in step with eventList by albumsInOrderList and
     * GalleryObserver.
     */
    public int eventCount;
    /**
     * 1 when countdownItem is set, else 0. It moves every later row down by one position.
     */
    public int countdownCount;

    public GalleryAdapter(HomeFragmentBinding pagerBinding, PictureUrlResolver imageLoader, ScreenMetrics dimens, GalleryFragment fragment) {
        this.eventCount = 0;
        this.countdownCount = 0;
        this.imageLoader = imageLoader;
        this.dimens = dimens;
        this.fragment = fragment;
        this.pagerBinding = pagerBinding;
    }

    @Override
    public int getItemCount() {
        // Four fixed rows (daily, featured, album, secret) plus the optional ones; with one
        // countdown row and two events the count is 7.
        return 4 + eventCount + countdownCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int bindingId = PictureDetailBinding.DEFAULT_VALUE;
        // Every viewType gets the same banner layout; what the row shows is chosen at bind time.
        PictureDetailBinding binding = (PictureDetailBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_gallery_banner_item, parent, false, null);
        return new BannerViewHolder(GalleryAdapter.this, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        PictureDetailBinding binding = bannerViewHolder.binding;
        GalleryAdapter adapter = bannerViewHolder.adapter;
        ScreenMetrics dimens = adapter.dimens;
        PictureUrlResolver loader = adapter.imageLoader;
        // The sizes and backgrounds set in the holder's constructor are applied again on each
        // bind.
        binding.card.setRadius(dimens.scaleToFloat(8));
        binding.subtitleText.setBackgroundDrawable(ImageUtils.createRoundedDrawable(dimens.scaleToFloat(25), Color.parseColor("#8F3AFF")));
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(16));
        binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(20));
        float[] radius = {dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0, 0, dimens.scaleIntToInt(8), dimens.scaleIntToInt(8), 0, 0};
        binding.bottomPanel.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radius, Color.parseColor("#7A000000")));
        binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(12));
        binding.infoPanel.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radius, Color.parseColor("#7A000000")));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(12));
        bannerViewHolder.position = position;
        // A recycled holder may still carry the countdown animation from an earlier row, so it is
        // removed before any branch runs.
        removeCountdownAnimation(binding);

        // Layout example with countdownCount 1 and eventCount 2: position 0 is the countdown, 1
        // daily, 2 and 3 events 0 and 1, then 4 featured, 5 album and 6 secret.
        if (adapter.countdownCount > 0 && position < adapter.countdownCount) {
            if (adapter.countdownItem != null) {
                bannerViewHolder.loadImage(loader.getCoverUri(adapter.countdownItem.album.cover));
                int day = 0;
                int hour = 0;
                // Days are today() minus startDay, and hours are what is left until 23:00 local
                // time. For example, today 12 and startDay 10 at 15:00 give "2d 8h". A negative
                // day count shows "0d 0h".
                int dLeft = adapter.countdownItem.today() - adapter.countdownItem.startDay;
                int hLeft = (23 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                if (dLeft < 0) {
                    dLeft = 0;
                    hLeft = 0;
                }
                day = dLeft;
                hour = hLeft;

                binding.titleText.setText(day + "d " + hour + "h");
                binding.setChecked(false);
                binding.setCaption(adapter.countdownItem.album.displayName);
                binding.setImageUrl("");

                Context context = binding.getRoot().getContext();
                if (context != null) {
                    // The cover is hidden while the looping countdown animation fills the frame.
                    // The tag lets removeCountdownAnimation find this view on the next bind.
                    binding.coverImage.setVisibility(View.INVISIBLE);
                    LottieAnimationView animationView = new LottieAnimationView(context);
                    animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    animationView.setRepeatCount(-1);
                    animationView.setRepeatMode(LottieDrawable.RESTART);
                    animationView.setAnimation("lottie/time.zip");
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    animationView.setLayoutParams(params2);
                    animationView.setTag(COUNTDOWN_ANIMATION_TAG);
                    binding.frame.addView(animationView);
                    animationView.resumeAnimation();
                }
            }

            // The countdown row is the only one bound expanded, even when countdownItem is null.
            binding.setExpanded(true);
            binding.executePendingBindings();

        } else if ((position - adapter.countdownCount) == 0) {
            // Without a daily picture, the subtitle stays the daily_picture string.
            String subtitle = binding.getRoot().getContext().getString(R.string.daily_picture);
            if (adapter.dailyPicture != null) {
                Calendar calendar = UTC_CALENDAR;
                // dailyTimestamp is in seconds. The subtitle becomes the month's entry in
                // CategoryNames.monthNames, a space, then the day padded to two digits, so day 5
                // ends in " 05".
                calendar.setTimeInMillis(adapter.dailyPicture.data.dailyTimestamp * 1000L);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String.format(Locale.US, "%02d", day);
                String month = CategoryNames.monthNames[UTC_CALENDAR.get(Calendar.MONTH)];
                month = (CategoryNames.monthNames[UTC_CALENDAR.get(Calendar.MONTH)]);
                String.format(Locale.US, "%02d", day);
                subtitle = (CategoryNames.monthNames[UTC_CALENDAR.get(Calendar.MONTH)]) + " " + String.format(Locale.US, "%02d", day);
            }
            bannerViewHolder.bind(adapter.dailyPicture, "Daily", subtitle, R.drawable.icon_gift);

        } else {
            // For rows after the daily row, eventIndex 0 is the first event row. Once it reaches
            // eventCount, the row falls through to the fixed rows below.
            bannerViewHolder.eventIndex = (position - adapter.countdownCount - 1);
            if (adapter.eventCount > 0 && bannerViewHolder.eventIndex < adapter.eventCount) {
                // If eventList holds fewer items than eventCount, the row is only collapsed and
                // keeps its previous image and text.
                if (adapter.eventList != null && adapter.eventList.size() > bannerViewHolder.eventIndex) {
                    bannerViewHolder.loadImage(loader.getCoverUri(((AlbumData) (adapter.eventList.get(bannerViewHolder.eventIndex))).album.cover));

                    binding.setChecked(true);
                    binding.arrow.setImageResource(R.drawable.icon_star);
                    binding.setCaption(((AlbumData) (adapter.eventList.get(bannerViewHolder.eventIndex))).album.displayName);
                    binding.setImageUrl("Events");
                }
                binding.setExpanded(false);
                binding.executePendingBindings();

            } else {
                // Offset 1 is the first row after the events: featured, then newest album, then
                // secret. Any other offset binds nothing.
                switch (position - adapter.countdownCount - adapter.eventCount) {
                    case 1: {
                        String subtitle2 = binding.getRoot().getContext().getString(R.string.featured_picture);
                        PictureInfo pictureInfo = adapter.featuredPicture;
                        bannerViewHolder.bind(pictureInfo, "", subtitle2, 0);
                        break;
                    }
                    case 2: {
                        // With no albumInfo yet, the row is only collapsed.
                        if (adapter.albumInfo != null) {
                            bannerViewHolder.loadImage(loader.getCoverUri(adapter.albumInfo.cover));
                            binding.setChecked(true);
                            binding.arrow.setImageResource(R.drawable.arrow_star);
                            binding.setCaption(adapter.albumInfo.displayName);
                            binding.setImageUrl("Albums");
                        }
                        binding.setExpanded(false);
                        binding.executePendingBindings();
                        break;
                    }
                    case 3: {
                        String subtitle2 = binding.getRoot().getContext().getString(R.string.secret_picture);
                        PictureInfo pictureInfo = adapter.secretPicture;
                        bannerViewHolder.bind(pictureInfo, "Secret", subtitle2, R.drawable.bg_gradient);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    private static void removeCountdownAnimation(PictureDetailBinding binding) {
        // Walks backwards so that removeViewAt does not shift the indexes still to be visited.
        // Cover visibility is restored for each animation removed.
        for (int i = binding.frame.getChildCount() - 1; i >= 0; i--) {
            View child = binding.frame.getChildAt(i);
            if (child.getTag() == COUNTDOWN_ANIMATION_TAG) {
                ((LottieAnimationView) child).cancelAnimation();
                binding.frame.removeViewAt(i);
                binding.coverImage.setVisibility(View.VISIBLE);
            }
        }
    }

    // Observers of the gallery's view-model streams (GalleryFragment): each keeps its row's data
    // and redraws the banner.

    /** The daily picture. */
    public void pictureList(Object value) {
        dailyPicture = (PictureInfo) value;
        notifyDataSetChanged();
    }

    /** The featured (editor's) picture. */
    public void albumList(Object value) {
        featuredPicture = (PictureInfo) value;
        notifyDataSetChanged();
    }

    /** The newest album. */
    public void latestAlbumList(Object value) {
        albumInfo = (AlbumEntity) value;
        notifyDataSetChanged();
    }

    /** The secret picture. */
    public void sessionCount(Object value) {
        secretPicture = (PictureInfo) value;
        notifyDataSetChanged();
    }

    /** The event albums, of which the banner shows up to two. */
    public void albumsInOrderList(Object value) {
        eventList = (List) value;
        // For example, a list of five events shows two rows, and a null list shows none.
        eventCount = eventList == null ? 0 : Math.min(2, eventList.size());
        notifyDataSetChanged();
    }

    /** The album on countdown, or null when none is. */
    public void unlockedCount(Object value) {
        countdownItem = (AlbumData) value;
        countdownCount = countdownItem == null ? 0 : 1;
        notifyDataSetChanged();
    }
}
