/*
 * Turns touch callbacks into board gestures through one integer mode: 0 idle, 1 dragging a piece,
 * 2 one-finger pan, 3 two-finger pinch zoom, 4 a tracked press, 5 a claimed touch inside the
 * scene's touch area. touchDown chooses the next mode from idle, while touchDragged, touchUp and
 * touchReleased route to the helper for the current mode. Helpers such as pickActor, startPinch
 * and handlePointerEnd switch between modes. dragState, pointerState, pinchState, pendingTouch and
 * selectionState hold the pointer ids and anchor points these methods share. Each touch callback
 * catches Throwable, prints it and reports the event as not handled.
 */
package app.layout;

import app.cards.CardStack;
import u6.OnceConsumer;
import app.index.UiDefaults;
import app.input.GamePresenter;
import app.input.InputHandler;
import app.input.InputSource;
import dispatch.DispatchRunnable;
import app.pointer.PointerSlot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.WindowedMean;

public final class TouchController extends InputHandler {
    /**
     * Receives the drop attempt in finishDrag through tryDropCard.
     */
    public CardStack stage;
    /**
     * Board the gestures act on: hit testing, taking pieces off and putting them back, refreshing
     * after camera moves, and the touch area used for mode 5.
     */
    public BoardController scene;
    /**
     * May be null; touchDown and touchUp check it before each use.
     */
    public GamePresenter listener;
    /**
     * Converts between screen and world coordinates and holds the zoom that pinch gestures scale
     * from.
     */
    public final Viewport viewport;
    /**
     * Last processed screen position. touchDown resets it, and handleDrag updates it only after a
     * step it acts on, so ignored jitter builds up until it passes the movement test.
     */
    public int lastX = 0;
    public int lastY = 0;
    /**
     * Holds the held piece, its drag pointer, the piece's start position and the press point;
     * target is null outside mode 1.
     */
    public final PointerState dragState;
    /**
     * Pan anchor: the pointer id and the world point that should stay under it. It also supplies
     * the first finger when a second finger starts a pinch.
     */
    public final PointerSlot pointerState;
    /**
     * Pinch start data: both pointer ids, their pixel distance, the world midpoint and the
     * viewport zoom at that moment.
     */
    public final PinchState pinchState;
    /**
     * Press tracked in mode 4; pointerId is -1 while no press is tracked.
     */
    public final PressState pendingTouch;
    /**
     * touchDown stores the claiming pointer id in selectionState.a for mode 5, and the release
     * paths set it back to -1.
     */
    public final androidx.work.r_2 selectionState;
    /**
     * Screen-pixel offset added to the pointer's y when lifting a dragged piece; it builds up
     * across drag steps and is cleared on each touchDown.
     */
    public int dragOffset = 0;
    /**
     * handleDrag takes its offset-based lift branch while this is 0.
     */
    public float pinchDelta = 0;
    public int mode;
    /**
     * If this or isBusy is true, an idle touchDown never picks or pans; it can only claim mode 5
     * inside the touch area.
     */
    public boolean enabled;
    /**
     * Latches true once the lift passes the piece's minimum lift d; after that, handleDrag keeps
     * the lift from falling below d until the next touchDown.
     */
    public boolean ascending = false;
    /**
     * Windowed means of the last five drag positions per axis, fed in handleDrag and cleared at
     * touchDown and whenever a drag ends.
     */
    public final WindowedMean xSmoother = new WindowedMean(5);
    public final WindowedMean ySmoother = new WindowedMean(5);
    /**
     * Besides blocking idle picking, it makes touchUp test the release point against the overlay
     * regions.
     */
    public boolean isBusy;
    public final InputSource inputSource;
    /**
     * When true, an idle touch that misses every piece enters mode 4 instead of starting a pan.
     */
    public boolean releasePointer;

    public TouchController(Viewport cameraControl, InputSource stagePoint) {
        viewport = cameraControl;
        dragState = new PointerState();
        pointerState = new PointerSlot(5);
        pinchState = new PinchState();
        pendingTouch = new PressState();
        // -1 matches no real pointer, so mode 4 checks fail until a press is recorded.
        pendingTouch.pointerId = -1;
        pendingTouch.moved = false;
        selectionState = new androidx.work.r_2();
        // Same -1 sentinel: no pointer owns mode 5 yet, which lets the first touch inside the
        // touch area claim it.
        selectionState.a = -1;
        inputSource = stagePoint;
        mode = 0;
        enabled = false;
        isBusy = false;
        releasePointer = false;
    }

    @Override
    public boolean isPriority() {
        // True whenever any gesture is in progress.
        return mode != 0;
    }

    @Override
    public boolean touchReleased(int pointer) {
        try {
            switch (mode) {
                case 0 -> {
                    return false;
                }
                case 1 -> {
                    var ps = dragState;
                    // Only the dragging finger ends the drag; the piece is handed back through
                    // owner.release and placeActivePiece.
                    if (pointer == ps.activePointer) {
                        mode = 0;
                        ps.target.owner.release();
                        scene.placeActivePiece();
                        ps.target = null;
                        return true;
                    }
                    return false;
                }
                case 2 -> {
                    return handleHoldRelease(pointer);
                }
                case 3 -> {
                    return handlePointerEnd(pointer);
                }
                case 4 -> {
                    if (pendingTouch.pointerId == pointer) {
                        mode = 0;
                        return true;
                    }
                    return false;
                }
                case 5 -> {
                    // Every pointer is reported as handled while in mode 5, so other fingers are
                    // swallowed until the claiming one lifts.
                    if (selectionState.a == pointer) {
                        selectionState.a = -1;
                        mode = 0;
                    }
                    return true;
                }
            }
            // Reached only if mode is outside 0 to 5; the error is caught below and the event is
            // reported as not handled.
            throw new AssertionError();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        try {
            // These resets run for every press, including a second finger landing during a drag,
            // so lift offset and smoothing restart then.
            lastX = screenX;
            lastY = screenY;
            pinchDelta = 0;
            dragOffset = 0;
            ascending = false;
            xSmoother.clear();
            ySmoother.clear();
            switch (mode) {
                case 0 -> {
                    try {
                        // While busy or enabled, idle touches are always consumed. Inside the
                        // touch area, the first free pointer claims mode 5.
                        if (isBusy || enabled) {
                            var point = viewport.screenToWorld(screenX, screenY);
                            boolean contains = scene.touchArea.contains(point);
                            if (selectionState.a == -1 && contains) {
                                selectionState.a = pointer;
                                mode = 5;
                                return true;
                            }
                            return true;
                        }
                    } catch (Throwable t) {
                        // A failure in the check above falls through to normal piece picking.
                        t.printStackTrace();
                    }
                    // pickActor sets mode 1 itself. The pan anchor is also recorded here, so a
                    // second finger can turn this drag into a pinch.
                    if (pickActor(screenX, screenY, pointer)) {
                        var pointStartScreen = viewport.screenToWorld(screenX, screenY);
                        ((Vector2) pointerState.position).set(pointStartScreen.x, pointStartScreen.y);
                        pointerState.pointer = pointer;
                        return true;
                    } else if (releasePointer) {
                        // The press position is kept for the 5-pixel movement test in
                        // touchDragged.
                        mode = 4;
                        pendingTouch.pointerId = pointer;
                        pendingTouch.moved = false;
                        pendingTouch.pressX = screenX;
                        pendingTouch.pressY = screenY;
                        if (listener != null) {
                            listener.checkNearlyDone();
                        }
                        return true;
                    } else {
                        if (listener != null) {
                            listener.checkNearlyDone();
                        }
                        // Otherwise a one-finger pan starts, anchored at the world point under the
                        // finger.
                        var pointStartScreen = viewport.screenToWorld(screenX, screenY);
                        ((Vector2) pointerState.position).set(pointStartScreen.x, pointStartScreen.y);
                        pointerState.pointer = pointer;
                        mode = 2;
                        scene.mover.initMotion();
                        return true;
                    }
                }
                case 1 -> {
                    // A second finger during a drag drops the piece back and starts a pinch.
                    return startPinchReplacing(screenX, screenY, pointer);
                }
                case 2 -> {
                    return startPinch(screenX, screenY, pointer);
                }
                case 3 -> {
                    // A third finger during a pinch is not handled.
                    return false;
                }
                case 4 -> {
                    // Another finger during mode 4 marks the tracked press as moved, and the new
                    // touch is reported as not handled.
                    if (pendingTouch.pointerId != pointer && !pendingTouch.moved) {
                        pendingTouch.moved = true;
                        return false;
                    }
                    return false;
                }
                case 5 -> {
                    return true;
                }
            }
            throw new AssertionError();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        try {
            switch (mode) {
                case 0 -> {
                    return false;
                }
                case 1 -> {
                    return handleDrag(screenX, screenY, pointer);
                }
                case 2 -> {
                    // Only the anchor finger pans: panTo gets the stored world anchor and the
                    // current screen point, and the pieces are then refreshed.
                    if (pointerState.pointer == pointer) {
                        var start = (Vector2) pointerState.position;
                        viewport.panTo(start.x, start.y, screenX, screenY);
                        scene.refreshPieces();
                        return true;
                    }
                    return false;
                }
                case 3 -> {
                    return handlePinchMove(screenX, screenY, pointer);
                }
                case 5 -> {
                    return true;
                }
                case 4 -> {
                    if (pointer == pendingTouch.pointerId) {
                        if (!pendingTouch.moved) {
                            // Dead zone around the press: a move of (4,-4) pixels leaves the press
                            // unmoved, but (5,0) marks it moved, and it never goes back.
                            var deltaX = screenX - pendingTouch.pressX;
                            var deltaY = screenY - pendingTouch.pressY;
                            var threshold = 5;
                            if (deltaX < threshold && deltaX > -threshold && deltaY < threshold && deltaY > -threshold) {
                                return true;
                            }
                            pendingTouch.moved = true;
                            return true;
                        }
                        return true;
                    }
                    return false;
                }
            }
            throw new AssertionError();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        try {
            // World coordinates are computed for every mode, because the overlay tests below run
            // before the mode dispatch.
            var boardPos = viewport.screenToWorld(screenX, screenY);
            var bx = boardPos.x;
            var by = boardPos.y;
            var overlayMode = isBusy;

            if (listener != null) {
                // Any release clears the presenter's input lock, whatever the mode.
                listener.inputLocked = false;
                if (overlayMode) {
                    // Tested first: a release inside this box publishes a OnceConsumer carrying
                    // TRUE on the presenter's event bus.
                    var inDedicationButton = bx >= 727.19995f && bx <= 1080f && by >= -1080f && by <= -727.19995f;
                    if (inDedicationButton) {
                        listener.context.events.publish(new OnceConsumer(Boolean.TRUE));
                    } else {
                        // Otherwise, a release anywhere in the square spanning -1080 to 1080 on
                        // both axes toggles the controller's ticker, but only while its phase is
                        // 3.
                        var inBoardArea = bx >= -1080f && bx <= 1080f && by >= -1080f && by <= 1080f;
                        if (inBoardArea) {
                            var ctrl = listener.boardHolder.controller;
                            if (ctrl.phase == 3) {
                                var timer = ctrl.ticker;
                                // An idle ticker is started with the cell bounds, cells, assets
                                // and grid size; a running one is stopped.
                                if (!timer.active) {
                                    timer.start(ctrl.cells.bounds, ctrl.cells, ctrl.assets, ctrl.gridSize, false);
                                } else {
                                    timer.stop();
                                }
                            }
                        }
                    }
                }
            }

            switch (mode) {
                case 0 -> {
                    return false;
                }
                case 1 -> {
                    return finishDrag(screenX, screenY, pointer);
                }
                case 2 -> {
                    return handleHoldRelease(pointer);
                }
                case 5 -> {
                    try {
                        // Other pointers are swallowed while mode 5 is held.
                        if (pointer != selectionState.a) return true;
                        selectionState.a = -1;
                        mode = 0;
                        return true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return false;
                    }
                }
                case 3 -> {
                    return handlePointerEnd(pointer);
                }
                case 4 -> {
                    if (pendingTouch.pointerId == pointer) {
                        mode = 0;
                        return true;
                    }
                    return false;
                }
            }
            throw new AssertionError();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Attempts to pick the actor under the pointer and begin a drag gesture.
     *
     * @param screenX the x-coordinate of the pointer in screen space
     * @param screenY the y-coordinate of the pointer in screen space
     * @param pointer the pointer index (multi-touch)
     * @return {@code true} if an actor was picked and dragging began; {@code false} otherwise
     */
    public boolean pickActor(int screenX, int screenY, int pointer) {
        // This local points at dragState, not at the pointerState field.
        var pointerState = dragState;
        try {
            var point = viewport.screenToWorld(screenX, screenY);
            // When pieceAt finds nothing, mode is left unchanged and the caller falls back to a
            // press or pan.
            var actor = scene.pieceAt(point.x, point.y);
            if (actor == null) return false;
            // The piece is taken off the board and made active; finishDrag or cancelDrag either
            // hands it to the stage or puts it back with placeActivePiece.
            scene.removePiece(actor);
            scene.activePiece = actor;
            scene.mover.initMotion();
            pointerState.target = actor;
            // startPoint is the piece's world position and currentPoint the world press point;
            // handleDrag adds the pointer's displacement to startPoint.
            pointerState.startPoint.set(actor.posX, actor.posY);
            pointerState.currentPoint.set(point.x, point.y);
            // Raw screen press coordinates are kept for handleDrag's 5-pixel dead zone.
            pointerState.hitIndex = screenX;
            pointerState.hitSubIndex = screenY;
            pointerState.activePointer = pointer;
            // Stays false until the pointer leaves the dead zone; finishDrag treats a release
            // while still false as a tap.
            pointerState.dragging = false;
            mode = 1;
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Moves the dragged piece with the pointer once it has left the dead zone,
     * keeping the piece lifted above the finger.
     */
    public boolean handleDrag(int screenX, int screenY, int pointer) {
        var ps = dragState;
        try {
            // Fingers other than the dragging one are ignored.
            if (ps.activePointer != pointer) return false;

            scene.mover.initMotion();

            // A step goes ahead only if the pointer moved on both axes, or more than 2 pixels on
            // one. Example: from (100,100), (100,102) is skipped, (101,101) proceeds, and
            // (103,100) proceeds because |dx|>2.
            boolean HOlerror = screenX != lastX || Math.abs(screenY - lastY) > 2;
            boolean VError = screenY != lastY || Math.abs(screenX - lastX) > 2;
            if (!(VError && HOlerror)) return true;

            xSmoother.addValue(screenX);
            ySmoother.addValue(screenY);

            var dx = screenX - ps.hitIndex;
            var dy = screenY - ps.hitSubIndex;
            var limit = 5;
            // Within 4 pixels of the press on both axes, the piece does not move until dragging
            // has begun. After that, small returns still move it.
            if (dx < limit && dx > -limit && dy < limit && dy > -limit && !ps.dragging) return true;
            ps.dragging = true;

            var size = scene.gridSize;
            // scaleFactor is the zoom relative to minZoom times a base, never below 1. Example:
            // zoom at twice minZoom on grid 8 gives 2*0.6=1.2, while zoom equal to minZoom gives
            // max(1, 0.6)=1.
            var base = (size == 6 || size == 8) ? 0.6f : 0.8f;
            var scaleFactor = Math.max(1f, (viewport.zoom / viewport.minZoom) * base);

            // d is the minimum lift once ascending: three quarters of the piece's y extent.
            // Multi-part pieces use a per-row share plus height times cell size.
            var d = (float) (ps.target.getMaxY() - ps.target.getMinY()) * .75f;
            if (ps.target.parts.size() > 1)
                d = ((d) / ps.target.getRowCount())
                        + (Math.abs(ps.target.getHeight()) * ps.target.getCell(0).size);
            if (!scene.compactMode && scene.gridSize >= 10) {
                // Large non-compact grids scale d by gridSize*1.5/20, for example ×0.75 at grid 10
                // and ×1.5 at grid 20.
                d *= scene.gridSize * 1.5f / 20f;
            }
            // Maximum lift in world units, for example 840/1.2 = 700 when scaleFactor is 1.2.
            var na = 840f / scaleFactor;

            if (pinchDelta == 0) {

                var wy = lastY;
                // dragOffset changes by half the vertical travel since the last step, truncated
                // and signed like that travel. A 7-pixel move changes it by 3.
                var eY = screenY < wy ? wy - screenY : screenY - wy;

                dragOffset += screenY < wy ? -(int) (eY * .5f) : (int) (eY * .5f);
                // point1 is the world point at the offset screen position and onPointLPY the world
                // y under the finger; their difference is the current lift.
                Vector2 point1 = viewport.screenToWorld(screenX, screenY + dragOffset);
                float onPointLPY = viewport.screenToWorldY(screenY);

                // Once the lift exceeds d, ascending stays set for the rest of the gesture.
                if (point1.y - onPointLPY > d)
                    ascending = true;

                if (point1.y - onPointLPY > na) {

                    point1.y = onPointLPY + na;
                    // The offset is recomputed from the clamped point, so the next step builds up
                    // from the capped lift instead of the raw one.
                    dragOffset = (int) ((viewport.worldToScreenY(point1.y)) - screenY);

                }
                // After ascending, the lift is held at no less than d.
                if (ascending && point1.y - onPointLPY < d) {

                    point1.y = onPointLPY + d;
                    dragOffset = (int) ((viewport.worldToScreenY(point1.y)) - screenY);

                }
                // Before ascending, the piece is never placed below the finger.
                if (!ascending && point1.y - onPointLPY < 0) {

                    point1.y = onPointLPY;
                    dragOffset = (int) ((viewport.worldToScreenY(point1.y)) - screenY);

                }
                // The piece moves by the offset pointer's world displacement since the press, so
                // the grab offset within the piece is kept.
                ps.target.posX = point1.x - ps.currentPoint.x + ps.startPoint.x;
                ps.target.posY = point1.y - ps.currentPoint.y + ps.startPoint.y;

            } else {
                Vector2 point1 = viewport.screenToWorld(screenX, screenY);

                // Lift grows linearly towards the top of the screen and is capped
                float onPointLPY;
                // Grid 6 uses 360/scaleFactor as its unit, capped at 1080/scaleFactor. Example for
                // other grids with reach 280 and scaleFactor 1: 100 pixels above the bottom gives
                // (0.193+0.903)*280 ≈ 307.
                if (scene.gridSize == 6) {
                    onPointLPY = ((viewport.viewportHeight - screenY) * 0.0019305019f + 0.9034749f) * 360f / scaleFactor;
                    if (onPointLPY > 1080.f / scaleFactor)
                        onPointLPY = 1080.f / scaleFactor;
                } else {
                    float reach = 280.f / scaleFactor;
                    // Compact grids of size 10 or more use the first cell's size as reach instead.
                    if (scene.compactMode && scene.gridSize >= 10)
                        reach = ps.target.getCell(0).size;
                    onPointLPY = ((viewport.viewportHeight - screenY) * 0.0019305019f + 0.9034749f) * reach;
                    if (onPointLPY > 3 * reach)
                        onPointLPY = 3 * reach;
                }
                float multiplierY = 0f;

                // Multi-part pieces are raised by a further height times cell size.
                if (ps.target.parts.size() > 1)
                    multiplierY = (Math.abs(ps.target.getHeight())) * (float) ps.target.getCell(0).size;

                float finalY;
                // When the first cell's coordinate 3 exceeds 0.5, the excess times the cell size
                // is added on top.
                if (ps.target.getCell(0).getCoordinate(3) > 0.5f) {
                    finalY = (onPointLPY + (multiplierY)) + point1.y + (ps.target.getCell(0).getCoordinate(3) - 0.5f) * ps.target.getCell(0).size;
                } else {
                    finalY = (onPointLPY + (multiplierY)) + point1.y;
                }

                // In this branch, x follows the finger directly, without keeping the grab offset.
                ps.target.posX = point1.x;
                ps.target.posY = finalY;

            }
            // A collision with the board at the origin ends the drag at once: cancelDrag puts the
            // piece back and sets mode 0.
            if (scene.collidesWithBoard(scene.activePiece, scene.origin)) cancelDrag();
            lastX = screenX;
            lastY = screenY;
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Ends a drag when its pointer lifts. It converts the piece's position to screen space,
     * publishes drop geometry to UiDefaults and offers the piece to stage.tryDropCard. On success
     * the piece stays off the board with state 1; otherwise it is put back, after forwarding a tap
     * if it was never dragged.
     */
    public boolean finishDrag(int screenX, int screenY, int pointer) {
        var ps = dragState;
        var xm = xSmoother;
        var ym = ySmoother;
        try {
            if (pointer != ps.activePointer) return false;
            xm.clear();
            ym.clear();

            // The drop point comes from the piece's position, not from the finger.
            var screenDropX = (int) (viewport.worldToScreenX(ps.target.posX));
            var screenDropY = (int) (viewport.worldToScreenY(ps.target.posY));

            var cellSize = ps.target.getCell(0).size;
            var worldZero = viewport.screenToWorldX(0);
            var worldSpan = viewport.screenToWorldX(100) - worldZero;
            // World units per screen pixel, measured over 100 pixels, times the cell size.
            // Example: 100 pixels spanning 50 world units with cell size 80 gives 0.5*80 = 40.
            var cellScale = Math.abs(worldSpan) / Math.abs(100) * cellSize;

            // For multi-cell pieces the reported drag point is the piece's centre
            var centerX = screenDropX;
            if (ps.target.parts.size() > 1) {
                var height = ps.target.getRowCount();
                // An even count n gives an offset of (n/2 - 0.5) cells and an odd count gives n/2
                // cells with integer division. Example: 4 rows give 1.5 cells and 3 rows give 1.
                var centerHeight = height % 2 == 0 ? (height / 2 - 1 + 0.5f) * ps.target.getCell(0).size : (height / 2) * ps.target.getCell(0).size;
                var width = ps.target.getColumnCount();
                var centerWidth = width % 2 == 0 ? (width / 2 - 1 + 0.5f) * ps.target.getCell(0).size : (width / 2) * ps.target.getCell(0).size;
                // The centred x goes only to UiDefaults.dragX; tryDropCard still gets the
                // uncentred screenDropX.
                screenDropY = (int) viewport.worldToScreenY(ps.target.posY - (int) (Math.abs(ps.target.getHeight()) * ps.target.getCell(0).size) + centerHeight);
                centerX = (int) viewport.worldToScreenX(ps.target.posX - (int) (Math.abs(ps.target.getWidth()) * ps.target.getCell(0).size) + centerWidth);
            }
            int i = ps.target.gridX, j = ps.target.gridY;
            // These static fields are written before tryDropCard is called.
            UiDefaults.selectedIndex = i;
            UiDefaults.pendingIndex = j;
            UiDefaults.dragX = centerX;
            UiDefaults.dragY = screenDropY;
            UiDefaults.dragScale = cellScale;
            if (stage.tryDropCard(ps.target, screenDropX, screenDropY, pointer)) {
                // A successful drop requires the held piece to still be the scene's active piece;
                // otherwise the AssertionError is handled by the catch below.
                if (scene.activePiece != ps.target)
                    throw new AssertionError();
                scene.activePiece = null;
                ps.target.state = 1;
                ps.target = null;
                mode = 0;
                return true;
            }
            mode = 0;
            // The piece was not dropped: a tap is forwarded, then the piece goes back
            if (!ps.dragging) {
                var boardPos = viewport.screenToWorld(screenX, screenY);
                this.scene.handleTap(ps.target, boardPos.x, boardPos.y);
            }
            ps.target.owner.release();
            scene.placeActivePiece();
            ps.target = null;
            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure resets the gesture so the next touchDown starts from idle.
            ps.target = null;
            mode = 0;
            xm.clear();
            ym.clear();
            return false;
        }
    }

    /**
     * Does nothing when no piece is held, so handleDrag and startPinchReplacing can call it
     * without checking.
     */
    public void cancelDrag() {

        var st = dragState;
        try {
            if (st.target != null) {
                st.target.owner.release();
                scene.placeActivePiece();
                st.target = null;
                mode = 0;
                xSmoother.clear();
                ySmoother.clear();
            }


        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Ends a pan when its anchor pointer lifts. In scene phase 2, if the mover's pending action is
     * not already running, it is animated to 2 with a DispatchRunnable for the mover as its
     * completion action.
     */
    public boolean handleHoldRelease(int pointer) {

        try {

            var pinchPointer = pointerState;
            if (pinchPointer.pointer != pointer) return false;
            mode = 0;


            if (scene.phase == 2) {

                DeferredAction active = scene.mover.pending;
                if (!scene.mover.pending.running) {

                    if (active.running) active.stop();
                    var end = new DispatchRunnable(scene.mover, 2);
                    active.animateTo(2f);
                    active.action = end;
                    active.running = true;
                }
            }
            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public boolean startPinch(int screenX, int screenY, int pointer) {

        var cc = viewport;
        var st = pinchState;
        var pn = pointerState;


        try {
            // A repeat press from the anchor pointer itself does not start a pinch.
            if (pointer == pn.pointer) return false;
            // With no anchor pointer, the touch is reported as handled and the mode stays
            // unchanged.
            if (pn.pointer >= 0) {
                // The first finger's current position is read from Gdx.input, because pointerState
                // keeps only its world anchor.
                var x = Gdx.input.getX(pn.pointer);
                var y = Gdx.input.getY(pn.pointer);
                var midSX = (x + screenX) / 2f;
                var midSY = (y + screenY) / 2f;
                var mid = cc.screenToWorld(Math.round(midSX), Math.round(midSY));
                // Pixel distance between the fingers, for example 500 for (100,200) and (400,600);
                // later steps scale the start zoom by the new distance over this value.
                st.distance = Math.sqrt(Math.pow(x - screenX, 2) + Math.pow(y - screenY, 2));
                st.midpoint.set(mid.x, mid.y);
                st.scale = cc.zoom;
                st.pointerA = pn.pointer;
                st.pointerB = pointer;
                mode = 3;
            }
            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Same setup as startPinch but entered from a drag. The anchor pointer comes from pickActor's
     * touchDown path, and the held piece is put back first.
     */
    public boolean startPinchReplacing(int screenX, int screenY, int pointer) {

        var cc = viewport;
        var st = pinchState;
        var pn = pointerState;
        try {
            if (pointer == pn.pointer) return false;

            if (pn.pointer >= 0) {
                cancelDrag();
                var x = Gdx.input.getX(pn.pointer);
                var y = Gdx.input.getY(pn.pointer);
                var midSX = (x + screenX) / 2f;
                var midSY = (y + screenY) / 2f;
                var mid = cc.screenToWorld(Math.round(midSX), Math.round(midSY));
                st.distance = Math.sqrt(Math.pow(x - screenX, 2) + Math.pow(y - screenY, 2));
                st.midpoint.set(mid.x, mid.y);
                st.scale = cc.zoom;
                st.pointerA = pn.pointer;
                st.pointerB = pointer;
                mode = 3;
            }
            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public boolean handlePinchMove(int screenX, int screenY, int pointer) {

        var pp = pinchState;
        var cc = viewport;

        try {
            if (pp.pointerB != pointer && pp.pointerA != pointer) return false;
            // The other pinch finger, whose current position is read from Gdx.input.
            var releaser = pp.pointerA != pointer ? pp.pointerA : pp.pointerB;
            if (releaser >= 0 ) {

                var pinchPointX = Gdx.input.getX(releaser);
                var pinchPointY = Gdx.input.getY(releaser);
                var d = Math.sqrt(Math.pow(pinchPointX - screenX, 2) + Math.pow(pinchPointY - screenY, 2));
                // Example: the finger distance growing from 500 to 750 gives 1.5, so the zoom
                // becomes 1.5 times its value at pinch start.
                var relativeZoom = (float) (d / pp.distance);

                cc.setZoom((pp.scale * relativeZoom));
                var midPixelX = Math.round((pinchPointX + screenX) / 2f);
                var midPixelY = Math.round((pinchPointY + screenY) / 2f);
                // panTo gets the world midpoint from pinch start and the current pixel midpoint of
                // the two fingers.
                cc.panTo(pp.midpoint.x, pp.midpoint.y, midPixelX, midPixelY);
                scene.refreshPieces();


            }

            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * When either pinch finger lifts, the other one becomes the pan anchor and the gesture goes
     * back to mode 2.
     */
    public boolean handlePointerEnd(int pointer) {

        try {
            var pp = pinchState;
            if (pp.pointerB != pointer && pp.pointerA != pointer) return false;
            int liftedSlot;
            if (pp.pointerB == pointer) {
                // liftedSlot holds the finger that is still down.
                liftedSlot = pp.pointerA;
            } else {
                liftedSlot = pp.pointerB;
            }
            var np = pointerState;
            np.pointer = liftedSlot;
            if (np.pointer >= 0) {

                var sX = Gdx.input.getX(np.pointer);
                var sY = Gdx.input.getY(np.pointer);
                // The anchor is reset to the remaining finger's current world point, so panning
                // resumes from where it is now.
                var nX = viewport.screenToWorld(sX, sY);

                ((Vector2) np.position).set(nX.x, nX.y);
                mode = 2;
            }
            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /** The board is divided into sections. */
    public boolean compactView;
    /** The finished board's camera moves on its own. */
    public boolean cameraLocked;

    /** The board is divided into sections (set on restore; compactView on a new game). */
    public boolean sectioned;

    /** The game has started: the board takes touches. */
    public boolean active;
    /** Gestures still to finish before the preview may show. */
    public int pendingCount;
}
