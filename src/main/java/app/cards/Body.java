/*
 * Tracks one pointer at a time over the card tray. touchDown hit-tests the first visible card
 * covering the press in scrolled tray coordinates and enters state 1 on a card or 2 on empty tray.
 * In state 1 a move past SLOP that is mostly upward hands the card to cardStack.startDrag, while a
 * sideways move past SLOP switches to scrolling. In state 2 each move scrolls by the x change, and
 * lifting lets the scroll settle. end() returns everything to idle so a new press can start.
 */
package app.cards;

import app.input.InputHandler;
import app.input.InputSource;
import app.jigsaw.cursor.LinkedCursor;
import app.jigsaw.link.LinkSlot;
import app.pointer.PointerSlot;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * The tray's touch handling: a press on a card that then moves up takes the card out onto the
 * table (CardStack.startDrag); a sideways move scrolls the tray. state is 0 idle, 1 pressing a
 * card (slot) and 2 scrolling (cursor). Nothing is taken while frozen.
 */
public final class Body extends InputHandler {
    /** Pixels a press must move before it counts as a drag or a scroll. */
    public static final int SLOP = 12;

    public final InputSource source;
    public CardStack cardStack;
    public final PointerSlot dragInfo = new PointerSlot(0);
    public final LinkedCursor cursor = new LinkedCursor();
    public final LinkSlot slot = new LinkSlot();
    public int dropIndex;
    public int state;
    public boolean frozen;
    public boolean finished;

    public Body(InputSource source) {
        this.source = source;
    }

    @Override
    public boolean isPriority() {
        return state != 0;
    }

    @Override
    public boolean touchReleased(int pointer) {
        // Only the pointer that started the gesture ends it; other pointers return false and leave
        // the state alone.
        if (state == 1 && slot.index == pointer || state == 2 && cursor.index == pointer) {
            end();
            return true;
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        CardStack stack = cardStack;
        if (stack == null || frozen || finished || state != 0) {
            return false;
        }
        // Screen y grows downward, so it is flipped against originY; the scratch vector is reused
        // for every touch.
        Vector2 point = stack.scratchPoint.set(screenX, stack.originY - screenY);
        if (!stack.dropArea.contains(point)) {
            return false;
        }
        float x = point.x - stack.viewport.x;
        CardEntry hit = null;
        ArrayList<CardEntry> cards = stack.cards;
        for (int i = 0; i < cards.size(); i++) {
            CardEntry entry = cards.get(i);
            if (entry.hidden) {
                continue;
            }
            // Centre is tray position plus renderer offset minus scroll: position 300, offset 0,
            // scroll 100, lead and trail 40 accepts x from 160 to 240.
            float center = entry.position + entry.renderer.offsetX - stack.scroll.offset;
            if (x >= center - entry.leadSize && x <= center + entry.trailSize) {
                hit = entry;
                break;
            }
        }
        // The cursor is armed on every press, so a card press can turn into a scroll without
        // re-recording the pointer.
        cursor.index = pointer;
        cursor.value = null;
        cursor.lastX = screenX;
        if (hit != null) {
            state = 1;
            slot.index = pointer;
            slot.value = hit;
            slot.startX = screenX;
            slot.startY = screenY;
        } else {
            state = 2;
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (state == 1 && slot.index == pointer) {
            float dx = screenX - slot.startX;
            float up = slot.startY - screenY;
            // Start 100,500 moved to 105,480 gives up 20 and dx 5, so the card is taken; moved to
            // 130,495 gives up 5 and dx 30, which becomes a scroll.
            if (up > SLOP && up > Math.abs(dx)) {
                // Read before end() nulls slot.value.
                CardEntry entry = (CardEntry) slot.value;
                end();
                cardStack.startDrag(pointer, entry);
                return true;
            }
            if (Math.abs(dx) > SLOP) {
                state = 2;
                // lastX restarts here so the first scroll step leaves out the slop already moved.
                cursor.lastX = screenX;
            }
            return true;
        }
        if (state == 2 && cursor.index == pointer) {
            // Moving the finger left makes the delta positive and raises the offset; moving right
            // lowers it.
            cardStack.scroll.scrollBy(cursor.lastX - screenX);
            cursor.lastX = screenX;
            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (state == 2 && cursor.index == pointer) {
            // Only a scroll settles on lift; a press lifted before passing SLOP just ends.
            cardStack.scroll.settle();
            end();
            return true;
        }
        if (state == 1 && slot.index == pointer) {
            end();
            return true;
        }
        return false;
    }

    private void end() {
        state = 0;
        // -1 matches no pointer, so later move or lift events for it fall through.
        slot.index = -1;
        slot.value = null;
        cursor.index = -1;
        cursor.value = null;
    }
}
