/*
 * Turns profile-install result codes into log lines, folds repeated frame cycles out of stack
 * traces, maps a two-element state array to an outcome code, and draws a stack of cards into a
 * quad batch. The instance methods share no state, and none of them reads kind. drawTiles asks
 * hasMarkedCell, for each visible card, whether to interpolate that piece along the presenter's
 * move-in timeline.
 */
package app.core2

import android.util.Log
import app.cards.CardEntry
import app.cards.CardStack
import app.coinreward.QuadBatch
import app.index.UiDefaults
import app.input.GamePresenter
import app.input.Piece
import app.input.PieceCell
import app.trace.StackTraceFilter
import app.util.ItemCallback
import com.bumptech.glide.load.Options

/**
 * One type serves many interfaces; [kind] changes behaviour only where a method branches on it.
 * The secondary constructors fix kind at 13, 10 and 0 and ignore their arguments.
 */
class PlatformBridge(
    val kind: Int,
) : ItemCallback,
    io.reactivex.functions.Function<Any, Any>,
    StackTraceFilter {
    /**
     * Codes without a name give an empty message, so code 9 logs an empty debug line. Codes 6, 7
     * and 8 log as errors with o cast to Throwable, so for those codes o must be null or a
     * Throwable. For every other code o is ignored.
     */
    override fun onResult(code: Int, o: Any?) {
        val msg =
            when (code) {
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                1 -> "RESULT_INSTALL_SUCCESS"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                else -> ""
            }

        if (code == 7 ||
            code == 8 ||
            code == 6
        ) {
            Log.e("ProfileInstaller", msg, o as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }
    }

    /** Collapses repeating frame cycles so that a repeated sequence is kept at most ten times. */
    @Suppress("UNCHECKED_CAST")
    override fun filter(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // seen holds the index where each frame last started a step; frames inside a matched cycle
        // are not recorded. result can hold every input frame, and to counts how many are kept.
        val seen = HashMap<StackTraceElement, Int>()
        val result = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var to = 0
        // hitCount counts copies of the current cycle, including the first pass, and resets on any
        // frame that starts no repeat.
        var hitCount = 1

        var i = 0
        while (i < stackTrace.size) {
            val head = stackTrace[i]
            val lastSeen = seen[head]
            var last = i
            var repeated = false
            if (lastSeen != null) {
                val previousLength = i - lastSeen
                // The candidate cycle runs from the earlier occurrence to here, and the bound
                // keeps the comparison inside the array.
                if (i + previousLength <= stackTrace.size) {
                    var cycle = 0
                    while (cycle < previousLength && stackTrace[lastSeen + cycle] == stackTrace[i + cycle]) {
                        cycle++
                    }
                    if (cycle >= previousLength) {
                        // For twelve identical frames, i = 1 to 9 each copy one frame until
                        // hitCount is 10. Then i = 10 and 11 are skipped, which leaves ten frames.
                        if (hitCount < 10) {
                            System.arraycopy(stackTrace, i, result, to, previousLength)
                            to += previousLength
                            hitCount++
                        }
                        last = i + previousLength - 1
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                result[to] = stackTrace[i]
                to++
                hitCount = 1
            }
            seen[head] = i
            i = last + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(to)
        System.arraycopy(result, 0, trimmed, 0, to)
        // If nothing was dropped, the input array itself is returned. The cast holds because every
        // slot before to was filled.
        return if (to < stackTrace.size) trimmed as Array<StackTraceElement> else stackTrace
    }

    override fun onCompressedFile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Needs an Array of exactly an Int then a Boolean, or it throws. [4, true] gives 2, [0, false]
     * gives 3 and [0, true] gives 1.
     */
    override fun apply(`val`: Any): Any =
        with(`val` as Array<*>) {
            if (size != 2) {
                throw IllegalArgumentException("Array of size 2 expected but got $size")
            }
            val engineState = component1() as Int
            val navigationWasQueued = component2() as Boolean
            when {
                engineState != 0 -> 2
                !navigationWasQueued -> 3
                else -> 1
            }
        }

    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>,
    ) : this(13)

    constructor(options: Options?) : this(10)

    // The AlbumPurchaseInfo DAO. Nothing reads purchases through it, so it keeps only its kind.
    constructor(database: cos.mos.jigsaw.db.AppDatabase_Impl) : this(0)

    companion object {
        @JvmField
        val DEFAULT = PlatformBridge(12)

        /** Draws every visible card of [stack], easing dragged pieces towards the drag position. */
        @JvmStatic
        fun drawTiles(
            presenter: GamePresenter?,
            stack: CardStack,
            batch: QuadBatch,
        ) {
            // A hidden animation returns before the projection is set or batch.end is called.
            val board = stack.animation
            if (!board.isVisible()) {
                return
            }
            batch.setProjectionMatrix(stack.transform)

            stack.cards.forEach { card ->
                if (stack.isCardVisible(card)) {
                    // Single-cell pieces are one sprite at the card position, scaled by card.size;
                    // larger pieces are fitted to the card in the else branch.
                    if (card.piece.cells.size <= 1) {
                        val orgPos = stack.getCardPosition(card)
                        var scale = card.size
                        if (hasMarkedCell(presenter, card.piece)) {
                            // Progress p moves scale from dragScale at p = 0 to the card scale at
                            // p = 1, so dragScale 1.5, scale 1.0 and p 0.4 give 1.3. hasMarkedCell
                            // is false for a null presenter, so presenter!! only runs on a
                            // non-null one.
                            scale = UiDefaults.dragScale - (UiDefaults.dragScale - scale) * presenter!!.moveInTimeline.progress
                        }

                        var x = orgPos.x
                        var y = orgPos.y
                        if (hasMarkedCell(presenter, card.piece)) {
                            x = UiDefaults.dragX - (UiDefaults.dragX - x) * presenter!!.moveInTimeline.progress
                            // Drag y is measured down from the presenter height, so it starts at
                            // height - dragY.
                            y = presenter!!.height - UiDefaults.dragY - (presenter.height - UiDefaults.dragY - y) * presenter.moveInTimeline.progress
                        }

                        batch.drawSprite(
                            card.piece.region(0),
                            x,
                            y,
                            card.piece.rotation(),
                            scale,
                            0f,
                            board.color(),
                        )
                    } else {
                        val orgPos = stack.getCardPosition(card)
                        val i = card.piece.width()
                        val j = card.piece.height()
                        val maxEdge = Math.max(i, j)
                        val edge = maxEdge.toFloat()
                        // The longer side spans card.size. pw is that side's length, and it
                        // differs from card.size only while a drag overrides scale.
                        var scale = card.size / edge
                        var pw = scale * edge

                        if (hasMarkedCell(presenter, card.piece)) {
                            scale = UiDefaults.dragScale - (UiDefaults.dragScale - scale) * presenter!!.moveInTimeline.progress
                            pw = scale * edge
                        }

                        val origX = Math.abs(card.piece.offsetX())
                        val origY = Math.abs(card.piece.offsetY())

                        var x = orgPos.x
                        var y = orgPos.y
                        if (hasMarkedCell(presenter, card.piece)) {
                            x = UiDefaults.dragX - (UiDefaults.dragX - x) * presenter!!.moveInTimeline.progress
                            y = presenter!!.height - UiDefaults.dragY - (presenter.height - UiDefaults.dragY - y) * presenter.moveInTimeline.progress
                        }

                        val half = pw / 2.0f
                        val halfScale = scale / 2.0f
                        // Centres the box on (x, y), centres the shorter side inside it, and adds
                        // half a cell plus the piece offsets. Card size 120 with a 3 × 2 piece
                        // gives scale 40 and pw 120, so width adds 0 and height adds (120 - 80) /
                        // 2 = 20, each plus 20 for half a cell.
                        val ex = origX * scale + ((pw - i * scale) / 2.0f + (x - half)) + halfScale
                        val ey = scale * origY + ((pw - j * scale) / 2.0f + (y - half)) + halfScale

                        // Here i is the cell index and hides the outer width i. Cell 0 is drawn at
                        // (ex, ey) without its dx and dy.
                        for (i in 0 until card.piece.cells.size) {
                            if (i == 0) {
                                batch.drawSprite(
                                    card.piece.region(0),
                                    ex,
                                    ey,
                                    card.piece.rotation(),
                                    scale,
                                    0f,
                                    board.color(),
                                )
                            } else {
                                val cellClone = card.piece.cells[i] as PieceCell
                                val x1 = (cellClone.dx * scale)
                                val y1 = (cellClone.dy * scale)
                                // Later cells turn their scaled (dx, dy) by the rotation, read as
                                // radians, as x cos a + y sin a and y cos a - x sin a around (ex,
                                // ey).
                                val angle = card.piece.rotation().toDouble()
                                val px = Math.cos(angle) * x1 + ex
                                batch.drawSprite(
                                    card.piece.region(i),
                                    (Math.sin(angle) * y1 + px).toFloat(),
                                    (Math.cos(angle) * y1 + (ey - Math.sin(angle) * x1)).toFloat(),
                                    card.piece.rotation(),
                                    scale,
                                    0f,
                                    board.color(),
                                )
                            }
                        }
                    }
                }
            }
            batch.end()
        }

        // False with no presenter or a finished timeline; otherwise true when any cell is at
        // (selectedIndex, pendingIndex).
        @JvmStatic
        fun hasMarkedCell(
            presenter: GamePresenter?,
            piece: Piece,
        ): Boolean = if (presenter == null || presenter.moveInTimeline.finished) {
            false
        } else {
            (0 until piece.cells.size).any { j -> piece.cellAt(j).x == UiDefaults.selectedIndex && piece.cellAt(j).y == UiDefaults.pendingIndex }
        }
    }
}
