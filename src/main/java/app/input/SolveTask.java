/*
 * Runs either a feedback-mode selection or one step of an automatic solve, chosen by the mode
 * code. A solve step scans the board's pieces, files each unplaced one as a border or interior
 * piece, sorts both lists and removes the best candidate. When every piece is placed and a reset
 * is pending, it instead works from the selected piece held in the input: it removes, swaps or
 * merges that piece with a neighbour, or advances the input. Every path acts on at most one piece
 * or one pair and then leaves through the done label, so the task must run repeatedly to make
 * progress.
 */
package app.input;

import android.graphics.Point;

import com.badlogic.gdx.math.Vector2;

import app.cards.CardStack;
import app.filters.BodyFilter;
import app.helpers.ModeComparator;
import font.FontRequest;
import font.SortComparator;
import iterators.FilteredIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class SolveTask implements Runnable {
    public final int mode;
    /**
     * Supplies the grid size, the input holder, the pending-reset flag and the feedback view that
     * a solve step reads.
     */
    public final BoardController solver;

    public SolveTask(BoardController solver, int mode) {
        this.mode = mode;
        this.solver = solver;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                solver.selectFeedbackMode();
                break;
            // Any mode other than 0 runs a solve step.
            default:
                done: {
                    FontRequest input = solver.input;
                    int gridSize = solver.gridSize;
                    input.getClass();

                    Piece cur;
                    Piece target;

                    // Loose pieces with a cell on the border of the grid are preferred over interior ones.
                    ArrayList<Piece> edgeList = new ArrayList<>();
                    ArrayList<Piece> interiorList = new ArrayList<>();

                    // The input's fourth slot holds the board whose pieces are scanned and
                    // removed; it is read again below as currentPiece, which is the same object.
                    BoardController board = (BoardController) input.fourth;

                    FilteredIterator iterator = board.pieceIterator();

                    // The outer loop restarts for the next piece after one is filed as a border
                    // piece; the inner loops skip placed pieces and file the rest.
                    nextBody: while(true) {
                        while(true) {
                            Piece body;
                            do {
                                if (!iterator.hasNext()) {
                                    // Sorting is attempted only with two or more entries, and a
                                    // comparator failure is printed rather than aborting the step.
                                    if (edgeList.size() > 1) {
                                        try {
                                            Collections.sort(edgeList, new SortComparator(3));
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }

                                    if (interiorList.size() > 1) {
                                        try {
                                            Collections.sort(interiorList, new SortComparator(4));
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }

                                    // Only the first piece after sorting is removed, so the
                                    // comparator decides which border piece goes first; interior
                                    // pieces are considered only when no unplaced piece touches
                                    // the border.
                                    if (!edgeList.isEmpty()) {
                                        board.removePiece(edgeList.get(0));
                                        break done;
                                    }

                                    if (!interiorList.isEmpty()) {
                                        board.removePiece(interiorList.get(0));
                                        break done;
                                    }

                                    // Reached only when no unplaced piece exists; without a
                                    // pending reset the step ends with no change.
                                    if (solver.pendingReset) {
                                        solver.feedback.dismiss();

                                        BoardController currentPiece = (BoardController) input.fourth;
                                        HashSet<Piece> candidates = (HashSet<Piece>) input.first;
                                        BodyFilter criteria = (BodyFilter) input.third;
                                        Piece selectedPiece = (Piece) input.fifth;

                                        // With no selected piece the input simply advances.
                                        if(selectedPiece == null) {
                                            input.advance();
                                        } else if (selectedPiece.placed) {
                                            ModeComparator modeComparator = (ModeComparator) input.second;
                                            candidates.clear();
                                            // The reused candidates set is cleared first so that
                                            // neighbours gathered in an earlier step do not leak
                                            // into this choice.
                                            input.addNeighbors(selectedPiece, candidates);
                                            // Collections.max throws on an empty collection, hence
                                            // the emptiness check before picking the
                                            // highest-ranked neighbour.
                                            if(!candidates.isEmpty()) {
                                                target = Collections.max(candidates, modeComparator);
                                            } else {
                                                target = null;
                                            }

                                            // A placed selection causes its best unplaced
                                            // neighbour to be removed; if that neighbour is
                                            // already placed, or there is none, the input advances
                                            // instead.
                                            if (target != null && !target.placed) {
                                                currentPiece.removePiece(target);
                                                break done;
                                            }

                                            input.advance();
                                        } else {
                                            // The criteria's entries are cleared so the comparator
                                            // and acceptance test start empty for this selection.
                                            criteria.entries.clear();
                                            cur = (Piece) input.fifth;
                                            candidates.clear();
                                            input.addNeighbors(cur, candidates);
                                            if(!candidates.isEmpty()) {
                                                target = Collections.max(candidates, criteria);
                                            } else {
                                                target = null;
                                            }

                                            // With no neighbours, the selection is removed only if
                                            // the criteria accept it; otherwise the input
                                            // advances.
                                            if(target == null) {
                                                if (criteria.accepts((Piece) input.fifth)) {
                                                    currentPiece.removePiece((Piece) input.fifth);
                                                    break done;
                                                }

                                                input.advance();
                                            } else if (criteria.accepts(target)) {
                                                currentPiece.swapPieces(target, (Piece) input.fifth);
                                                break done;
                                            } else if (target.placed) {
                                                currentPiece.removePiece((Piece) input.fifth);
                                                break done;
                                            } else {
                                                CardStack groupManager = currentPiece.viewport;
                                                app.layout.BoardController boardView = currentPiece.state;
                                                Piece selectedPiece1 = (Piece) input.fifth;
                                                // A single-cell piece is taken out of the viewport's
                                                // card stack and has its position reset before
                                                // merging; larger groups skip this.
                                                if (selectedPiece1.cells.size() == 1) {
                                                    groupManager.removeCard(selectedPiece1);
                                                    boardView.resetPosition(selectedPiece1);
                                                }

                                                if (target.cells.size() == 1) {
                                                    groupManager.removeCard(target);
                                                    boardView.resetPosition(target);
                                                }

                                                // Both pieces go to layer 0 and the selection's
                                                // delta is set from the board's pixel position for
                                                // it; the target's shape and cells are recorded
                                                // before mergePieces joins the two, and the path and
                                                // trail are then built from the selection.
                                                selectedPiece1.setLayer(0);
                                                target.setLayer(0);
                                                Vector2 offset = boardView.getPixelPosition(selectedPiece1);
                                                selectedPiece1.setDelta(offset.x, offset.y);
                                                boardView.captureShape(target);
                                                boardView.recordCells(target);
                                                boardView.mergePieces(selectedPiece1, target);
                                                boardView.markPath(selectedPiece1);
                                                boardView.buildTrail(selectedPiece1);
                                            }
                                        }
                                    }
                                    // Reached when there is no pending reset, or when a reset path
                                    // did not leave earlier, such as after an advance or the
                                    // merge; the step ends here either way.
                                    break done;
                                }

                                body = (Piece) iterator.next();
                            } while(body.placed);

                            Point point;
                            for(int i = 0; i < body.cells.size(); ++i) {
                                point = body.cellAt(i);
                                // A cell on row or column 0 or gridSize-1 marks a border piece;
                                // e.g. with gridSize 5, a cell at (4,2) qualifies and one at (2,2)
                                // does not. One such cell is enough, so the piece is filed once
                                // and the scan moves on.
                                if (point.x == 0 || point.x == gridSize - 1 || point.y == 0 || point.y == gridSize - 1) {
                                    edgeList.add(body);
                                    continue nextBody;
                                }
                            }
                            // No cell touched the border, and this includes a piece with no cells
                            // at all, so the piece is filed as interior.
                            interiorList.add(body);
                        }
                    }
                }
        }

    }
}
