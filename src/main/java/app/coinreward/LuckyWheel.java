/*
 * Loads the prize wheel's Spine skeleton and atlas, and shows a number of up to two digits on it
 * by swapping slot attachments. The constructor either builds the skeleton, renderer and animation
 * state and sets ready, or calls cancelPendingAction on the presenter and leaves ready false.
 * showValue picks the slots from the value and a scale suffix, then places digit regions from the
 * HUD atlas with attachSized and covers every unused slot with the trans region through
 * attachTrans. Both attach methods return early until ready is true, since skeleton stays null
 * otherwise.
 */
package app.coinreward;

import app.assets.AssetManager2;
import app.input.GamePresenter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.Random;

/**
 * 金币奖励转盘：加载转盘骨骼动画，并把数值贴图挂到对应槽位上。
 */
public final class LuckyWheel {
    public final GamePresenter callback;
    public final TextureAtlas atlas, hudAtlas;
    /**
     * Only ready is set by the code here; it becomes true once both the atlas and the skeleton
     * data are non-null.
     */
    public boolean ready = false, spinning, stopped, pending;
    public int selectedIndex;
    public Skeleton skeleton;
    public SkeletonRenderer animState;
    public AnimationState animator;
    public TextureAtlas.AtlasRegion transRegion;
    public float angle = 0, scale = 1, pressScale = 1, hoverScale = 1;
    public final float baseScale = 1f;

    public LuckyWheel(GamePresenter ctx, TextureAtlas hud) {
        new Random();
        callback = ctx;
        selectedIndex = -1;
        this.atlas = AssetManager2.loadAtlas("coin_reward/zhuanpan.atlas");
        hudAtlas = hud;
        SkeletonData data = AssetManager2.loadSkeletonData(
                Gdx.files.internal("coin_reward/zhuanpan.json"), atlas);
        // 资源加载失败时通知调用方
        if (atlas == null || data == null) {
            // On this path skeleton, animator and transRegion stay null, so the block below is
            // skipped and the attach methods return early.
            callback.cancelPendingAction();
        } else {
            skeleton = new Skeleton(data);
            ready = true;
        }
        if (ready) {
            animState = new SkeletonRenderer();
            AnimationStateData sd = new AnimationStateData(data);
            animator = new AnimationState(sd);
            // The listener receives this wheel, so animation events can reach its fields and
            // callback.
            animator.addListener(new ContextHolder(this));
            // attachTrans uses this region for every slot that should show no digit.
            transRegion = hudAtlas.findRegion("trans");
        }
    }

    // 各数字贴图的基准宽高
    public static final float[] digitWidths = {11, 8, 11, 11, 12, 11, 11, 10, 11, 11, }, digitHeights = {15, 14, 14, 14, 14, 14, 14, 14, 15, 14};

    /**
     * Does nothing if the wheel is not ready, the region is null, or the skeleton has no slot with
     * this name.
     */
    public void attachSized(float w, float h, TextureAtlas.AtlasRegion region, String slotName) {
        if (!ready || region == null) return;
        Slot slot = skeleton.findSlot(slotName);
        if (slot != null) {
            RegionAttachment r = new RegionAttachment(slotName);
            r.setRegion(region);
            r.setHeight(h);
            r.setWidth(w);
            // Recomputes the attachment's corner offsets from the new width and height; without it
            // the size set above would not take effect.
            r.updateOffset();
            slot.setAttachment(r);
        }
    }

    public void attachTrans(String slotName) {
        if (!ready) return;
        Slot s = skeleton.findSlot(slotName);
        if (s == null) return;
        RegionAttachment r = new RegionAttachment(slotName);
        r.setRegion(transRegion);
        // A trans cover is always 10 by 10, whatever the slot held before.
        r.setHeight(10);
        r.setWidth(10);
        r.updateOffset();
        s.setAttachment(r);
    }

    // 两位数占用左右两个数字槽位，一位数占用单个槽位，其余槽位换成 trans 贴图
    public void showValue(int value, int scale) {
        // value must be 0 to 99 because each digit indexes the ten-entry size tables. For
        // showValue(25, 2): slots 1_2, 1_x2 and 2_x2 get trans; region "2" goes on 2_l2 at 44 by
        // 56 (11 and 14 times 4), and region "5" goes on 2_r2 at 44 by 56. With scale 1 the x
        // slots have no suffix (1_x, 2_x), but the digit slots keep theirs (2_l1, 1_1).
        if (value >= 10) {
            attachTrans("1_" + scale);
            attachTrans("1_x" + (scale == 1 ? "" : scale));
            attachTrans("2_x" + (scale == 1 ? "" : scale));
            int tens = value / 10, ones = value % 10;
            attachSized(digitWidths[tens] * 4, digitHeights[tens] * 4, hudAtlas.findRegion("" + tens), "2_l" + scale);
            attachSized(digitWidths[ones] * 4, digitHeights[ones] * 4, hudAtlas.findRegion("" + ones), "2_r" + scale);
        } else {
            attachTrans("2_l" + scale);
            attachTrans("2_r" + scale);
            attachTrans("1_x" + (scale == 1 ? "" : scale));
            attachTrans("2_x" + (scale == 1 ? "" : scale));
            attachSized(digitWidths[value] * 4, digitHeights[value] * 4, hudAtlas.findRegion("" + value), "1_" + scale);
        }
    }

    /** The continue button stays hidden while the wheel decides the reward. */
    public boolean continueHidden;
}
