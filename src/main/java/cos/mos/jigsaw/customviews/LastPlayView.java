/*
 * Shows the last played puzzle as a card with a thumbnail, title, time and count, next to a play
 * button and a cover image, all inflated from one layout. The constructor attaches two
 * LastPlayClickListener instances, with arguments 0 for the card layout and 1 for the play button.
 * It also turns on child pressed-state propagation for the card layout. slideOut moves the whole
 * view off to the right with a ViewPropertyAnimator and attaches a LastPlayAnimationListener to
 * it.
 */
package cos.mos.jigsaw.customviews;

import app.britenor.LastPlayClickListener;
import app.britenor.LastPlayAnimationListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gallery.GalleryFragment;

import app.jigsaw.core.ScreenMetrics;

public class LastPlayView extends ConstraintLayout {
    public final Context context;

    public final ConstraintLayout playButton;
    public final AppCompatImageView coverImage;
    public final CardView cardView;
    public final CustomConstraintLayout cardLayout;
    public final AppCompatImageView thumbImage;
    public final AppCompatTextView titleText, timeText, countText;

    public ScreenMetrics dimenConverter;
    public GalleryFragment gallery;

    /**
     * Guards slideOut. Nothing in this class sets it, so other code must mark the view hidden
     * before slideOut reduces to a plain clearAnimation.
     */
    public boolean hidden;

    /**
     * One static instance shared by all LastPlayView objects; it keeps a constant speed over the
     * 200 ms slide.
     */
    public final static LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public LastPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_last_play_view, this);

        ConstraintLayout root = findViewById(R.id.root);

        playButton = findViewById(R.id.play_button);
        coverImage = findViewById(R.id.cover_image);

        cardView = findViewById(R.id.puzzle_info_card_view);
        cardLayout = findViewById(R.id.puzzle_info_layout);
        thumbImage = findViewById(R.id.puzzle_thumb_image);
        titleText = findViewById(R.id.puzzle_title_text);
        timeText = findViewById(R.id.time_text);
        countText = findViewById(R.id.puzzle_count_text);

        // Sets the flag that lets setSelfAndChildPressed on the card layout also mark its direct
        // children.
        cardLayout.setChildPressed(true);
        cardLayout.setOnClickListener(new LastPlayClickListener(LastPlayView.this, 0));

        playButton.setOnClickListener(new LastPlayClickListener(this, 1));

    }

    // 전체 뷰 오른쪽으로 사라지게 하기
    public final void slideOut() {
        // clearAnimation stops any Animation set on the view and runs even when hidden is true.
        this.clearAnimation();

        if (!hidden) {
            // A translationX equal to the current width shifts the view by exactly its own width;
            // for example, a 1080 px wide view moves 1080 px right, fully clear of its original
            // bounds.
            ViewPropertyAnimator animator = this.animate()
                    .translationX(this.getWidth())
                    .setInterpolator(LINEAR_INTERPOLATOR)
                    .setDuration(200L);

            // Attached before start so the listener receives this slide's start and end events.
            animator.setListener(new LastPlayAnimationListener(LastPlayView.this, 0));

            animator.start();
        }
    }

}
