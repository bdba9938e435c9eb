/*
 * Inflates one layout holding a container, a fly layer and a CoinCountView, and keeps them in
 * final fields. It also carries public coordinate and scale tables along with mutable state
 * fields. The constructor attaches a ClickHandler to the container. onSizeChanged records the
 * measured size into viewWidth and viewHeight, which stay 0 until the first layout pass. Only the
 * listener has a setter; the config, metrics, pending count and animation view are plain public
 * fields.
 */
package cos.mos.jigsaw.customviews;

import app.britenor.ClickHandler;
import app.britenor.FinishCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.jigsaw.core.AppConfig;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.R;

public class CoinMoveView extends ConstraintLayout {
    public final ConstraintLayout container;
    public final FrameLayout flyLayer;
    public final CoinCountView countView;

    public LottieAnimationView lottieView;

    public int viewWidth, viewHeight;
    public int pendingCount;

    public AppConfig moveConfig;

    /**
     * Five rows of three factors; each row is the one above it raised by 0.04 in every column. The
     * row count matches the five entries of offsetsX, offsetsY and MOVE_PATHS.
     */
    public final static float[][] SCALE_FACTORS = {
            {0.4f, 0.8f, 1.2f},
            {0.44f, 0.84f, 1.24f},
            {0.48f, 0.88f, 1.28f},
            {0.52f, 0.92f, 1.32f},
            {0.56f, 0.96f, 1.36f}
    };

    /**
     * One slot per row of SCALE_FACTORS and MOVE_PATHS; the arrays are final, so their contents
     * can be overwritten but never replaced.
     */
    public final float[] offsetsX = new float[5];
    public final float[] offsetsY = new float[5];

    public ScreenMetrics dimenConverter;
    public FinishCallback moveListener;

    /**
     * Five entries, each a pair of x,y points. The first points mirror around x 0 (44, 0, 22, -22,
     * -44, with y 28, 28, 10, 10, 28), and every entry shares the same second point {0, -10}.
     */
    public final static float[][][] MOVE_PATHS = {
            {{44, 28}, {0, -10}},
            {{0, 28}, {0, -10}},
            {{22, 10}, {0, -10}},
            {{-22, 10}, {0, -10}},
            {{-44, 28}, {0, -10}}
    };

    public CoinMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_coin_move_view, this);

        container = findViewById(R.id.container);
        flyLayer = findViewById(R.id.fly_layer);
        countView = findViewById(R.id.count_view);

        // Registered on the inner container rather than on this view itself.
        container.setOnClickListener(new ClickHandler(0));

    }

    public void setMoveListener(FinishCallback listener) {
        this.moveListener = listener;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

    }

}
