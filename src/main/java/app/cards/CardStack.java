/*
 * Keeps a horizontal, scrollable row of card entries, one per piece, lays them out along the row,
 * and animates them when a card is inserted, removed or dragged out onto the board. Each visible
 * entry has a reference position with leadSize before it and trailSize after it, and getSpacing()
 * separates neighbours. Hidden entries keep their slot in cards but take no space. relayout places
 * everything from scratch without animation. shiftCards and layoutFrom adjust incrementally, or
 * switch to computeLayout when needsCompression holds, and afterwards pass contentWidth minus
 * viewport.width to scroll.setMaxOffset. tryDropCard feeds insertCard and then shiftCards for
 * drops; startDrag removes an entry, runs layoutFrom, and hands the piece to the board's touch
 * controller.
 */
package app.cards;

import app.core2.TaskQueue;

import util.ItemList;

import iterators.FilteredIterator;
import iterators.IteratorWrapper;
import iterators.ObservableIterator;

import support.TextBindingAdapter;

import app.input.BoardController;
import app.input.Card;
import app.input.Piece;

import app.pointer.PointerSlot;
import app.layout.PointerState;
import app.layout.SelectionListener;
import app.layout.TouchController;
import app.layout.Viewport;

import app.anim.AlphaSource;
import app.anim.AnimationData;
import app.animation.ImageRenderer;
import app.input.InputSource;

import app.assets.Animator2;
import app.input.InputSource;
import app.theme.SkinTheme;

import app.index.UiDefaults;

import app.pointer.PointerSlot;

import app.filters.FilterFunc;

import mathutil.MathUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Scrollable row of card entries, one per piece, that can be reordered and dragged out.
 */
public final class CardStack implements SelectionListener {
    public final SkinTheme owner;
    /**
     * Holder of the drag bookkeeping (dragInfo, dropIndex) and of the stack whose dropArea,
     * viewport and originY tryDropCard reads.
     */
    public final Body dragHandler;
    /**
     * Scroll state for the row: its offset converts row positions to on-screen x, and its
     * maxOffset is reset after every layout change.
     */
    public final AdConfig2 scroll;
    public final AnimationData factory;
    public final AlphaSource animation;
    /**
     * Board whose gridSize picks sizeFactor in updateScale and whose config flags can refuse
     * multi-card drops.
     */
    public BoardController table;
    /**
     * Total length of the row: the leading gap plus, for each visible card, leadSize + trailSize +
     * gap; e.g. two cards of 20+20 with gap 10 give 10 + 50 + 50 = 110.
     */
    public float contentWidth;
    /**
     * Written by computeLayout as the running end of its last visible card plus one gap; the
     * compressed paths copy it into contentWidth.
     */
    public float endPosition;
    /**
     * Zero means not yet chosen, so updateScale keeps retrying; once positive, computeSize uses a
     * fixed scale instead of each card's own span.
     */
    public float sizeFactor = 0.0F;
    /* Y origin used to flip touch coordinates */
    public int originY;
    /**
     * Shared scratch vectors: tryDropCard writes touch points into the first, and getCardPosition
     * returns the second, so any returned value is overwritten by the next call.
     */
    public final Vector2 scratchPoint = new Vector2();
    public final Vector2 scratchPoint2 = new Vector2();
    /**
     * Counts accepted drops since the last startDrag, which sets it back to 0.
     */
    public int moveCount = 0;
    /**
     * Negative means not computed; getSpacing fills it on first use.
     */
    public float spacing = -1.0F;
    public float cachedRoomA = -1, cachedRoomB = -1;
    /**
     * Board-side controller that startDrag uses for its viewport, active piece and touch
     * controller.
     */
    public app.layout.BoardController game;
    public final Animator2 listener;
    /**
     * Recycles CardEntry objects: addAll and tryDropCard obtain from it, while removeCard and
     * startDrag free to it.
     */
    public final InterstitialInitListener pool;
    /**
     * Row order including hidden entries; index i here matches index i of the list computeLayout
     * returns.
     */
    public final ArrayList<CardEntry> cards;
    /**
     * Region tested by tryDropCard to decide whether a released piece lands in the row.
     */
    public final Rectangle dropArea = new Rectangle();
    public final Matrix4 transform;
    /**
     * Screen rectangle of the row: its height sets card scale, its width bounds visibility and the
     * scroll range, and its x and y offset drawn positions.
     */
    public final Rectangle viewport = new Rectangle();
    public final Rectangle tempBounds = new Rectangle();
    /**
     * Length within which the row is centred, and whose 1.5× value is the threshold in
     * needsCompression.
     */
    public int maxExtent;
    /**
     * While non-null, removeCard asks it first and cardIterator appends its ordered set after the
     * row's own cards.
     */
    public TaskQueue selection;

    public CardStack(SkinTheme owner, AdConfig2 scroll, AnimationData factory, Body dragHandler, Animator2 animator) {
        this.factory = factory;
        cards = new ArrayList<>();
        // The pool is built with this stack, and entryPool, projection and alpha are set to the
        // same objects as pool, transform and animation, so both sets of names always refer to one
        // instance.
        pool = new InterstitialInitListener(this);
        entryPool = pool;
        transform = new Matrix4();
        projection = transform;
        this.owner = owner;
        this.scroll = scroll;
        this.dragHandler = dragHandler;
        animation = factory.create(true);
        alpha = animation;
        this.listener = animator;
    }

    @Override
    public final void onSelectionChanged(LinkedHashSet set) {
        addAll(set);
        selection = null;
    }

    @Override
    public final void onActorSelected(Piece piece) {
    }

    /**
     * Lookup for sideLength: index (rotation / 90 + k) % 4 selects the side to read for direction
     * k.
     */
    public static final int[] ROTATION_ORDER = { 1, 2, 0, 3 };

    // Card value for a side after applying the piece rotation
    public static float sideLength(Card card, int direction, int rotation) {
        int effectiveDir;
        switch (direction) {
            case 0:
                effectiveDir = ROTATION_ORDER[(rotation / 90 + 2) % 4];
                break;
            case 2:
                effectiveDir = ROTATION_ORDER[(rotation / 90 + 1) % 4];
                break;
            case 1:
                effectiveDir = ROTATION_ORDER[(rotation / 90) % 4];
                break;
            case 3:
                effectiveDir = ROTATION_ORDER[(rotation / 90 + 3) % 4];
                break;
            default:
                throw new AssertionError();
        }
        return card.value(effectiveDir);
    }

    // Off-screen moves jump directly; visible ones animate from the old position
    public final void moveCard(float newPosition, CardEntry entry) {
        if (entry.hidden) {
            return;
        }
        final ImageRenderer renderer = entry.renderer;
        if (!isPositionVisible(entry.position, entry) && !isPositionVisible(newPosition, entry)) {
            renderer.reset();
            entry.position = newPosition;
            return;
        }
        final float delta = entry.position - newPosition;
        entry.position = newPosition;
        float duration = 0.2f;
        renderer.animate(delta, 0, duration);
    }

    /**
     * Expects entry to be already placed in cards at newIndex; oldIndex is its index before it was
     * taken out, or -1 for a card new to the row. Only the cards between the two slots move, by
     * the entry's width plus one gap, and then the entry itself is placed without animation after
     * the nearest earlier visible card.
     */
    public final void shiftCards(int oldIndex, int newIndex, CardEntry entry) {
        // Compute gap
        float gap = getSpacing();
        // No compression
        if (!needsCompression()) {
            CardEntry prev;
            int i;
            float offset;
            float l = entry.leadSize;
            // Space the entry takes in the row; e.g. lead 30, trail 30 and gap 10 give 70.
            float width = l + entry.trailSize + gap;
            final ImageRenderer renderer = entry.renderer;
            // Shift cards right
            if (oldIndex == -1) {
                // Covers every card after the new slot, since a new card pushes all of them right
                // and lengthens the row by width.
                int fullWidth = cards.size() - 1 + 1;
                int size = fullWidth;
                i = newIndex + 1;
                while (i < size) {
                    final CardEntry c = cards.get(i);
                    moveCard(c.position + width, c);
                    i = i + 1;
                }
                scroll.setMaxOffset((contentWidth += width) - viewport.width);
            }
            else if (oldIndex == newIndex) {
                return;
            }
            else {
                int fullWidth;
                // A card moved right leaves its former neighbours at oldIndex..newIndex-1, and
                // they slide left to close the gap it left.
                if (oldIndex < newIndex) {
                    fullWidth = newIndex;
                    i = oldIndex;
                    // Shift cards left
                    while (i < fullWidth) {
                        final CardEntry c = cards.get(i);
                        moveCard(c.position - width, c);
                        ++i;
                    }
                }
                // A card moved left pushes the cards now at newIndex+1..oldIndex one width to the
                // right; the row length is unchanged in both move cases.
                if (oldIndex > newIndex) {
                    fullWidth = oldIndex + 1;
                    i = newIndex + 1;
                    // Shift cards right
                    while (i < fullWidth) {
                        final CardEntry c = cards.get(i);
                        moveCard(c.position + width, c);
                        ++i;
                    }
                }
            }
            // Skip over hidden cards when finding previous
            int prevIdx = newIndex - 1;
            prev = null;
            while (prevIdx >= 0) {
                prev = cards.get(prevIdx);
                if (!prev.hidden) {
                    break;
                }
                --prevIdx;
                prev = null;
            }
            // Position dropped card
            if (prev == null) {
                // With no visible card before it, the entry starts one gap in from the row start.
                offset = gap + entry.leadSize;
                renderer.reset();
                entry.position = offset;
            }
            else {
                offset = prev.position + prev.trailSize + gap + entry.leadSize;
                renderer.reset();
                entry.position = offset;
            }
        } else {
            // Compressed: use layout for positions
            final ArrayList<Float> positions = computeLayout();
            // Update all cards and the dropped card
            for (int i = 0; i < cards.size(); ++i) {
                if (!cards.get(i).hidden) {
                    if (i == newIndex) {
                        final float targetPos = positions.get(i);
                        final CardEntry entry2 = entry;
                        entry2.renderer.reset();
                        entry.position = targetPos;
                    } else {
                        final CardEntry c = cards.get(i);
                        moveCard((float) positions.get(i), c);
                    }
                }
            }
            scroll.setMaxOffset((contentWidth = endPosition) - viewport.width);
        }

        listener.getClass();
    }

    /**
     * Expects entry to have just been removed from cards at fromIndex. Without compression, every
     * card from that index on slides left by the entry's width plus a gap and contentWidth shrinks
     * by the same amount; otherwise all visible cards animate to freshly computed positions. A
     * hidden entry took no space, so nothing moves.
     */
    public final void layoutFrom(int fromIndex, CardEntry entry) {
        if (entry.hidden) {
            return;
        }
        // No compression
        if (!needsCompression()) {
            float l = entry.leadSize + entry.trailSize;
            float gap = getSpacing();
            float width = l + gap;

            for (int i = fromIndex; i < cards.size(); ++i) {
                final CardEntry c = cards.get(i);
                moveCard(c.position - width, c);
            }
            scroll.setMaxOffset((contentWidth -= width) - viewport.width);
        } else {
            // Compressed: use layout for positions
            final ArrayList<Float> positions = computeLayout();
            // Update all visible cards
            for (int i = 0; i < cards.size(); ++i) {
                if (!cards.get(i).hidden) {
                    final CardEntry c = cards.get(i);
                    moveCard((float)positions.get(i), c);
                }
            }
            scroll.setMaxOffset((contentWidth = endPosition) - viewport.width);
            return;
        }
    }

    public final void updateScale() {
        // Runs only while sizeFactor is unset; grid sizes outside the listed ones leave it at 0,
        // so computeSize keeps per-card scaling and this check repeats on every layout.
        if (sizeFactor == 0) {
            final int count = table.gridSize;
            if (count != 6) {
                if (count != 8) {
                    if (count != 10) {
                        if (count != 12) {
                            if (count != 15) {
                                if (count == 20) {
                                    sizeFactor = 0.7314815f;
                                }
                            } else {
                                sizeFactor = 0.7361111f;
                            }
                        } else {
                            sizeFactor = 0.73333335f;
                        }
                    } else {
                        sizeFactor = 0.7361111f;
                    }
                } else {
                    sizeFactor = 0.73703706f;
                }
            } else {
                sizeFactor = 0.73333335f;
            }
        }
    }

    /**
     * Must run before a card's lead, trail, scale or anchor are read, since they depend on
     * viewport height and the piece's current rotation.
     */
    public final void computeSize(CardEntry c) {
        if (c.piece.cards.size() <= 1) {
            final Card card = c.piece.getCard(0);
            // The card's extent across the row's height, measured on sides 3 and 2.
            final float span = sideLength(card, 3, c.piece.rotation) + sideLength(card, 2, c.piece.rotation);
            if (sizeFactor > 0) {
                // With a fixed factor, the anchor works out to half the height whatever the scale,
                // since (h − s)/2 + s/2 = h/2.
                c.scale = viewport.height / (sizeFactor * 2);
                c.anchor = (viewport.height - c.scale) / 2 + 0.5f * c.scale;
            } else {
                // The card is fitted to the row height; e.g. height 200 with side values 1 and 1
                // gives span 2, scale 100 and anchor 100 × 1 = 100.
                c.scale = viewport.height / span;
                c.anchor = c.scale * sideLength(card, 3, c.piece.rotation);
            }
            // Extent along the row comes from sides 0 and 1, scaled like the height.
            final float lead = sideLength(card, 0, c.piece.rotation), trail = sideLength(card, 1, c.piece.rotation);
            c.leadSize = lead * c.scale;
            c.trailSize = trail * c.scale;
        } else {
            // Pieces of several cards fill the row height and are treated as square and symmetric,
            // each half being half the scale.
            if (sizeFactor > 0) {
                c.scale = viewport.height / (sizeFactor * 2);
                c.anchor = (viewport.height - c.scale) / 2 + 0.5f * c.scale;
            } else {
                c.scale = viewport.height;
                c.anchor = 0.5f * c.scale;
            }
            c.trailSize = c.leadSize = c.scale * 0.5f;
        }
    }

    /**
     * Gap of 10 density-independent units, computed once from the libGDX screen density; e.g.
     * density 2 gives 20.
     */
    public final float getSpacing() {
        if (spacing < 0) {
            owner.getClass();
            float spacing = 10 * Gdx.graphics.getDensity();
            this.spacing = spacing;
        }
        return spacing;
    }

    /**
     * On-screen point of the card including any running slide animation and the scroll offset; the
     * returned vector is the shared scratchPoint2, so callers must copy it before calling again.
     */
    public final Vector2 getCardPosition(CardEntry c) {
        return scratchPoint2.set(c.position + c.renderer.offsetX + viewport.x - scroll.offset, viewport.y + c.anchor);
    }

    /**
     * Returns one value per entry in cards, with 0 for hidden ones, and sets endPosition. The
     * first pass packs visible cards left to right. If the packed row fits in maxExtent, a second
     * pass centres it on maxExtent / 2; e.g. three cards of lead and trail 20, gap 10 and
     * maxExtent 300 pack to 160, then centre at 100, 150 and 200, leaving endPosition at 230.
     */
    public final ArrayList<Float> computeLayout() {
        /* absolute positions on anchor axis */
        final ArrayList<Float> positions = new ArrayList<>();
        updateScale();
        float maxAnchor;
        final float sep = getSpacing();
        float cur = sep;
        final ArrayList<CardEntry> lst;
        /* active cards */
        lst = new ArrayList<>();
        int activeIdx = 0;
        int activeIdx2 = -1;
        Iterator<CardEntry> it = cards.iterator();
        CardEntry card;
        while (it.hasNext()) {
            card = it.next();
            activeIdx2++;
            positions.add(0f);
            // Also refreshes each entry's sizes, hidden ones included, so later reads see values
            // for the current viewport.
            computeSize(card);
            if (!card.hidden) {
                // Position from leading edge
                positions.set(activeIdx2, cur + card.leadSize);
                float lead = card.leadSize;
                cur += lead + card.trailSize + sep;
                activeIdx++;
                lst.add(card);
            }
        }
        // Center the group when it fits entirely within the margins
        if (cur <= maxExtent) {
            if (activeIdx > 0) {
                maxAnchor = maxExtent;

                final float center = maxAnchor / 2f;
                // Find item at the halfway mark
                final int midCount = activeIdx / 2;
                CardEntry midCard = null;
                activeIdx2 = -1;
                int i = 0;
                while (i < cards.size()) {
                    card = cards.get(i);
                    if (card.hidden) {
                        ++i;
                        continue;
                    }
                    ++activeIdx2;
                    if (activeIdx2 == midCount) {
                        midCard = card;
                    }
                    ++i;
                }
                cur = sep;
                // Distribute positions
                activeIdx2 = -1;
                i = 0;
                while (i < cards.size()) {
                    card = cards.get((int) i);
                    if (card.hidden) {
                        ++i;
                        continue;
                    }
                    ++activeIdx2;
                    // Cards after the middle one are packed forward from where the middle card's
                    // trailing gap ended.
                    if (activeIdx2 > midCount) {
                        // Right side: position from known left edge
                        positions.set(i, cur + card.leadSize);
                        float lead = card.leadSize;
                        cur += lead + card.trailSize + sep;
                    } else if (activeIdx % 2 == 1) {
                        // Odd count: center on exact index
                        int j;
                        if (activeIdx2 == midCount) {
                            // Middle card sits on the center
                            positions.set(i, center);
                            cur = center + card.trailSize;
                            cur += sep;
                        } else {
                            // Left side for odd: backward from center
                            cur = center;
                            j = midCount - 1;
                            // Walks back from the centre card to this one, subtracting each
                            // neighbouring pair's lead, trail and gap, so the left half mirrors
                            // the right.
                            while (j >= activeIdx2) {
                                cur -= ((CardEntry) lst.get(j + 1)).leadSize + sep;
                                cur -= ((CardEntry) lst.get(j)).trailSize;
                                --j;
                            }
                            positions.set(i, cur);
                        }
                    } else if (activeIdx2 == midCount) {
                        // Even count: leading edge of the middle card half a gap past center
                        final float base = sep / 2.0f + center;
                        positions.set(i, card.leadSize + base);
                        cur = base + card.leadSize + card.trailSize;
                        cur += sep;
                    } else {
                        // Left side for even: backward from center offset
                        cur = center;
                        cur += sep / 2.0f;
                        // Starts from the middle card's position so the backward walk lines up
                        // with it.
                        if (midCard != null) {
                            cur += midCard.leadSize;
                        }
                        int j = midCount - 1;
                        while (j >= activeIdx2) {
                            cur -= ((CardEntry) lst.get(j + 1)).leadSize + sep;
                            cur -= ((CardEntry) lst.get(j)).trailSize;
                            --j;
                        }
                        positions.set(i, cur);
                    }
                    ++i;
                }
            }
        }

        endPosition = cur;
        return positions;
    }

    /**
     * Without a selection, yields the row's cards through filter 25. With one, yields the row's
     * cards through filter 24 and then the selection's ordered set, wrapped as an observable
     * iterator when it isn't one already.
     */
    public final Iterator cardIterator() {
        if (selection != null) {
            final Iterator selected = ((LinkedHashSet) selection.orderedSet).iterator();
            final ObservableIterator wrapped = selected instanceof ObservableIterator ? (ObservableIterator) selected : new IteratorWrapper(selected);
            return TextBindingAdapter.concat(new FilteredIterator(cards.iterator(), new FilterFunc(24)), wrapped);
        }
        return new FilteredIterator(cards.iterator(), new FilterFunc(25));
    }

    public final ItemList getCardList() {
        // Filtered view over the live cards list, so later row changes show through it.
        final FilterFunc func = new FilterFunc(23);
        return new ItemList(cards, func);
    }

    public final void addAll(Collection<Piece> ps) {
        // Grows the list once up front instead of during each append.
        cards.ensureCapacity(cards.size() + ps.size());
        for (final Piece piece : ps) {
            final CardEntry entry = (CardEntry) pool.obtain();
            entry.piece = piece;
            cards.add(entry);
        }
        // New entries have no position yet, so the whole row is laid out again rather than
        // shifted.
        relayout();
    }

    /**
     * x is measured from the row's left edge on screen. A hidden entry fails the assertion, and an
     * entry that is already the row's only card is left alone. Otherwise the entry is taken out of
     * its old slot, if it had one, and put before the first visible card whose on-screen position
     * lies past x. Cards scrolled off the left are skipped. If x is past every card, the entry is
     * appended.
     */
    public final void insertCard(float x, CardEntry entry) {
        if (!entry.hidden) {
            if (!(cards.size() == 1 && cards.get(0) == entry)) {
                if (cards.isEmpty()) {
                    cards.add(entry);
                    relayout();
                } else {
                    final int oldIndex = cards.indexOf(entry);
                    if (oldIndex >= 0) {
                        cards.remove(oldIndex);
                    }
                    // Find gap between cards
                    float last = 0;
                    for (int i = 0; i < cards.size(); ++i) {
                        CardEntry entry2 = cards.get(i);
                        if (!entry2.hidden) {
                            final float screenX = entry2.position - scroll.offset;
                            if (!(screenX < 0)) {
                                // E.g. cards at screen x 40, 110 and 180 with x = 130 insert
                                // before the 180 card; x = 20 inserts at the front.
                                if (x >= last && x < screenX) {
                                    cards.add(i, entry);
                                    shiftCards(oldIndex, i, entry);
                                    return;
                                } else {
                                    last = screenX;
                                }
                            }
                        }
                    }
                    cards.add(entry);
                    shiftCards(oldIndex, cards.size() - 1, entry);
                }
            }
        } else {
            throw new AssertionError();
        }
    }

    /**
     * True when any part of the card would overlap the viewport at this position; e.g. width 300,
     * offset 0 and lead and trail 20: position −10 shows, since its right edge is at 10, but 325
     * does not, since its left edge is at 305.
     */
    public final boolean isPositionVisible(float position, final CardEntry entry) {
        final float lo = position - scroll.offset;
        return entry.trailSize + lo > 0 && lo - entry.leadSize < viewport.width;
    }

    public final boolean isCardVisible(CardEntry entry) {
        // Includes the renderer's current offset, so a card still sliding counts where it is
        // drawn.
        return isPositionVisible(entry.position + entry.renderer.offsetX, entry);
    }

    /**
     * Also recomputes every entry's sizes. Returns true when at least one card is visible and the
     * packed row length, leading gap included, is at most 1.5 × maxExtent; e.g. maxExtent 400
     * allows up to 600.
     */
    public final boolean needsCompression() {
        ArrayList<CardEntry> all = cards;
        int count = 0;
        float cur = getSpacing();
        float sep = cur;
        final Iterator<CardEntry> it = all.iterator();

        while (it.hasNext()) {
            final CardEntry div = it.next();
            computeSize(div);
            if (div.hidden) {
                continue;
            }
            cur += div.leadSize + div.trailSize + sep;
            ++count;
        }

        return cur <= maxExtent * 1.5f && count > 0;
    }

    /**
     * Takes the entry out of the row, closes the gap, marks the piece active with state 2 and, for
     * a valid pointer, starts a drag on the board's touch controller. If the controller is already
     * busy or any step throws, the piece's state and the active piece are restored and the entry
     * is reinserted at its old index. When the drag starts, the entry goes back to the pool.
     */
    public final void startDrag(int pointerId, CardEntry entry) {
        final Piece piece = entry.piece;
        // Size of one grid cell in row units: the card's scale divided by the larger of the
        // piece's column and row counts.
        float cellScale = entry.scale / Math.max(piece.getCols(), piece.getRows());
        int gridX = piece.gridX;
        int gridY = piece.gridY;
        UiDefaults.activePointer = gridX;
        UiDefaults.pointerCount = gridY;
        UiDefaults.fadeProgress = cellScale;
        ArrayList lst = cards;
        int idx = lst.indexOf(entry);
        lst.remove(entry);
        layoutFrom(idx, entry);
        // Begin drag
        final app.layout.BoardController game = this.game;
        final Piece target = piece;
        final Viewport vp = game.viewport;
        final float drag = UiDefaults.fadeProgress;
        final float zeroX = vp.worldToScreenX(0);
        // Screen pixels per world unit, measured across 100 world units, times the cell size.
        final float fade = Math.abs(vp.worldToScreenX(100) - zeroX) / Math.abs(100) * drag;
        UiDefaults.fadeSpeed = fade;
        final int prevState = target.state;
        final Piece prevActive = game.activePiece;
        target.state = 2;
        target.getMaxEdge();
        target.getMinEdge();
        game.activePiece = target;
        final TouchController ctrl = game.touchController;
        final PointerSlot pointerState = ctrl.pointerState;
        final InputSource host = ctrl.inputSource;
        final PointerState dragState = ctrl.dragState;
        final Viewport vp2 = ctrl.viewport;
        try {
            // A controller already in a mode other than 0 throws. The throw is caught below, and
            // the entry goes back into the row with the piece's state restored.
            if (ctrl.mode != 0) throw new IllegalStateException();
            // A negative pointer id skips the drag setup, but the piece stays active and the entry
            // is still freed.
            if (pointerId >= 0) {
                host.getClass();
                final int scrX = Gdx.input.getX(pointerId);
                final int scrY = Gdx.input.getY(pointerId);
                final Vector2 touch = vp2.screenToWorld(scrX, scrY);
                final float startX = touch.x;
                final float startY = touch.y;
                ctrl.pinchDelta = (piece.getMaxEdge() - piece.getMinEdge()) * 1.0f;
                if (piece.cards.size() == 1 && piece.getCard(0).value(3) > 0.5f) {
                    ctrl.pinchDelta += (piece.getCard(0).value(3) - 0.5f) * piece.getCard(0).size;
                }
                if (piece.cards.size() > 1) {
                    float growth = ctrl.pinchDelta / (float) piece.getRows();
                    ctrl.pinchDelta = growth + Math.abs(piece.getCenterOffset()) * piece.getCard(0).size;
                }
                float cardX = startX;
                ctrl.listener.getClass();
                final Vector2 screenPt = vp2.screenToWorld(scrX, scrY);
                final float zoom = vp2.zoom;
                // Lift is divided by the zoom relative to the minimum zoom, scaled by 0.6 for
                // grids 6 and 8 and by 0.8 otherwise, and never by less than 1; e.g. at twice the
                // minimum zoom on grid 10 it is divided by 1.6.
                final float extra = Math.max(1.0f, zoom / vp2.minZoom * (ctrl.scene.gridSize == 6 || ctrl.scene.gridSize == 8 ? 0.6f : 0.8f));
                // Lift the piece above the touch point, more near the bottom of the screen
                float liftOffset;
                if (ctrl.scene.gridSize == 6) {
                    // Grows linearly with viewportHeight − scrY and is capped at three base units,
                    // since 1080 = 3 × 360; the other branch caps at unit × 3 the same way.
                    liftOffset = ((vp2.viewportHeight - scrY) * 0.0019305019f + 0.9034749f) * 360.0f / extra;
                    float cap = 1080.0f / extra;
                    if (liftOffset > cap) liftOffset = cap;
                } else {
                    final float lift = MathUtil.scaledDifference(vp2.viewportHeight, scrY, 0.0019305019f, 0.9034749f);
                    float unit = 280.0f / extra;
                    if (ctrl.scene.compactMode && ctrl.scene.gridSize >= 10)
                        unit = piece.getCard(0).size;
                    final float scaled = lift * unit;
                    liftOffset = unit * 3.0f;
                    if (!(scaled > liftOffset)) liftOffset = scaled;
                }
                if (piece.cards.size() > 1) {
                    liftOffset += Math.abs(piece.getCenterOffset()) * piece.getCard(0).size;
                    // Shifts the piece along x by whole or half cells according to its column
                    // count and centre index; e.g. 3 columns with centre index 0 shift one cell,
                    // and 4 columns shift 1.5 cells.
                    if (piece.getCols() > 1) {
                        final int colOff = Math.abs(piece.getCenterIndex());
                        cardX -= piece.getCols() % 2 == 1 ?
                            (float)(piece.getCols() / 2 - colOff) * piece.getCard(0).size :
                            (float)(piece.getCols() / 2 - colOff) * piece.getCard(0).size - 0.5f * piece.getCard(0).size;
                    }
                }
                // Makes the lift an absolute world y above the touch point.
                liftOffset += screenPt.y;
                if (piece.cards.size() == 1 && piece.getCard(0).value(3) > 0.5f) {
                    liftOffset += (piece.getCard(0).value(3) - 0.5f) * piece.getCard(0).size;
                }
                ctrl.scene.getClass();
                piece.posX = cardX;
                piece.posY = liftOffset;
                final PointerState pstate = dragState;
                pstate.target = target;
                pstate.startPoint.set(cardX, liftOffset);
                pstate.currentPoint.set(startX, startY);
                pstate.activePointer = pointerId;
                pstate.dragging = true;
                pstate.hitIndex = scrX;
                pstate.hitSubIndex = scrY;
                ((Vector2) pointerState.position).set(startX, startY);
                pointerState.pointer = pointerId;
                final app.layout.BoardController scene = ctrl.scene;
                final float dropX = startX;
                float dropY = startY;
                scene.getClass();
                // The piece is first placed at the touch point, then animated by the difference to
                // the lifted point over 0.2 seconds, so it appears to slide up from the finger.
                target.posX = dropX;
                target.posY = dropY;
                ctrl.listener.moveOutTimeline.animateTo(0, 1, 0.2f);
                ctrl.scene.getClass();
                final ImageRenderer pieceRenderer = target.renderer;
                final float z = target.posY - liftOffset;
                float move = target.posX - cardX;
                pieceRenderer.animate(move, z, 0.2f);
                pieceRenderer.listener = null;
                target.posX = cardX;
                target.posY = liftOffset;
                ctrl.lastX = scrX;
                ctrl.lastY = scrY;
                ctrl.dragOffset = 0;
                ctrl.ascending = false;
                ctrl.mode = 1;
            }
        } catch (Throwable t2) {
            t2.printStackTrace();
            target.state = prevState;
            game.activePiece = prevActive;
            cards.add(idx, entry);
            relayout();
            return;
        }
        game.scene.getClass();
        // The entry returns to the pool unless it went back into the row.
        pool.free(entry);
        moveCount = 0;
    }

    /**
     * Lays out every card from scratch with no animation: the row is packed from one gap in and,
     * when it fits in maxExtent, centred exactly as computeLayout does, with contentWidth and the
     * scroll range updated after each stage.
     */
    public final void relayout() {
        updateScale();
        float gap = getSpacing();
        float cur = gap;
        ArrayList<CardEntry> lst = new ArrayList<>();
        int active = 0;
        for (int i = 0; i < cards.size(); ++i) {
            CardEntry entry = cards.get(i);
            computeSize(entry);
            if (entry.hidden) continue;
            float pos = entry.leadSize + cur;
            entry.renderer.reset();
            entry.position = pos;
            cur += entry.leadSize + entry.trailSize + gap;
            active++;
            lst.add(entry);
        }
        contentWidth = cur;
        scroll.setMaxOffset(contentWidth - viewport.width);
        // Center the row when it fits
        if (contentWidth <= maxExtent && active > 0) {
            float center = maxExtent / 2.0f;
            int mid = active / 2;
            CardEntry midCard = null;
            for (int i = 0; i < lst.size(); ++i) {
                CardEntry entry = lst.get(i);
                if (i == mid) {
                    midCard = entry;
                }
            }
            cur = gap;
            for (int i = 0; i < lst.size(); ++i) {
                CardEntry entry = lst.get(i);
                if (i <= mid) {
                    if (active % 2 == 1 && i == mid) {
                        // exact center when odd count
                        entry.renderer.reset();
                        entry.position = center;
                        // Later cards pack forward from the middle card's trailing gap.
                        cur = center + entry.trailSize + gap;
                    } else if (i == mid) {
                        // even count: leading edge half a gap past center
                        float base = gap / 2.0f + center;
                        entry.renderer.reset();
                        entry.position = entry.leadSize + base;
                        cur = base + entry.leadSize + entry.trailSize + gap;
                    } else {
                        // left of center
                        if (active % 2 == 1) {
                            cur = center;
                        } else {
                            cur = center + gap / 2.0f;
                            if (midCard != null) cur += midCard.leadSize;
                        }
                        // Backward walk from the centre to this card through each neighbour's
                        // lead, gap and trail, mirroring the right half.
                        for (int k = mid - 1; k >= i; --k) {
                            CardEntry kc = lst.get(k + 1);
                            cur -= kc.leadSize + gap;
                            cur -= lst.get(k).trailSize;
                        }
                        entry.renderer.reset();
                        entry.position = cur;
                    }
                } else {
                    float pos = entry.leadSize + cur;
                    entry.renderer.reset();
                    entry.position = pos;
                    cur = entry.leadSize + entry.trailSize + gap + cur;
                }
            }

            contentWidth = cur;
            scroll.setMaxOffset(contentWidth - viewport.width);
        }
    }

    /**
     * A piece held by the selection is removed from it and the row is left untouched. Otherwise
     * only the first entry for the piece is removed, the cards after it slide left, and the entry
     * returns to the pool; with no match nothing happens.
     */
    public final void removeCard(Piece piece) {
        if (selection == null || !selection.removeItem(piece)) {
            for (int i = 0; i < cards.size(); ++i) {
                if (cards.get(i).piece == piece) {
                    CardEntry entry = cards.remove(i);
                    layoutFrom(i, entry);
                    pool.free(entry);
                    return;
                }
            }
        }
    }

    /**
     * An offset outside 0..maxOffset snaps to the nearer bound and the velocity is dropped. A
     * horizontal fling is negated and its progress is the speed over 500, capped at 1; e.g. vel
     * −250 gives velocity 250 and progress 0.5, while vel 1000 gives velocity −1000 and progress
     * 1. A non-horizontal fling only clears atRest.
     */
    public final void fling(float vel, boolean horizontal) {
        final AdConfig2 adConfig2 = scroll;
        adConfig2.atRest = false;
        final float offset = adConfig2.offset;
        if (offset < 0.0f) {
            adConfig2.setOffset(0.0f);
            return;
        }
        if (offset > adConfig2.maxOffset) {
            adConfig2.setOffset(adConfig2.maxOffset);
            return;
        }

        if (horizontal) {
            final float spring = 500;
            final float velocity = -vel;
            final float finalSpring = velocity > 0.0f ? spring : -spring;
            adConfig2.velocity = velocity;
            adConfig2.progress = velocity / finalSpring;
            adConfig2.flinging = true;
            if (adConfig2.progress > 1.0f) {
                adConfig2.progress = 1.0f;
            }
            adConfig2.step(adConfig2.progress);
        }
    }

    /**
     * Returns true when the piece is accepted into the row. The touch y is flipped with originY
     * and accepted when it is no higher than the top of dropArea plus 5% of its width; e.g. a drop
     * area at y 0, height 200 and width 1000 accepts y up to 250. While insertCard runs, dragInfo
     * points at the new entry and pointer, and both are cleared afterwards.
     */
    public final boolean tryDropCard(Piece piece, int x, int y, int pointerId) {
        // Multi-card pieces may be refused by the board options
        if (piece.cards.size() != 1) {
            table.getClass();
            if (table.board.config.flags.locked) {
                return false;
            }
        }

        // Try drop in slot
        Body handler = dragHandler;
        Vector2 ptA = handler.cardStack.scratchPoint.set(x, handler.cardStack.originY - y);
        Rectangle drop = handler.cardStack.dropArea;
        final float eyA = ptA.y;
        final float ey0 = drop.getY();
        float ey1 = drop.getHeight() + ey0;
        if (eyA <= 0.05f * drop.getWidth() + ey1) {
            // Take a card entry from the pool
            final CardEntry entry = (CardEntry) pool.obtain();
            entry.piece = piece;
            // Sizes must exist before insertCard, because shiftCards reads the entry's lead and
            // trail.
            computeSize(entry);

            PointerSlot info = handler.dragInfo;
            info.position = entry;
            info.pointer = pointerId;

            // Determine insert index
            Vector2 ptB = ((Body) handler).cardStack.scratchPoint.set(x, ((Body) handler).cardStack.originY - y);
            Rectangle r = ((Body) handler).cardStack.viewport;
            // Linear search for drop position
            ((Body) handler).cardStack.insertCard(ptB.x - r.x, entry);

            handler.dropIndex = 0;
            info.pointer = -1;
            info.position = null;

            if (++moveCount >= 5) {
                game.getClass();
            }
            table.getClass();
            return true;
        }
        return false;
    }

    // The tray under the names the game's guide drawing uses: its projection, its opacity, its
    // cards, whether a card shows and where.
    public final Matrix4 projection;
    public final AlphaSource alpha;

    /**
     * The live list, so changes made through it change the row directly.
     */
    public final ArrayList<CardEntry> items() {
        return cards;
    }

    public final boolean isVisible(CardEntry entry) {
        return isCardVisible(entry);
    }

    public final Vector2 positionOf(CardEntry entry) {
        return getCardPosition(entry);
    }

    /**
     * Same pool as pool, under the name the guide drawing uses.
     */
    public final InterstitialInitListener entryPool;
}
