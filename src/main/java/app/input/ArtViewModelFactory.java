package app.input;

import app.anim.AnimationData;
import app.assets.Animator2;
import app.cards.AdConfig2;
import app.cards.Body;
import app.cards.CardStack;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AppConfig;
import app.layout.PanZoomAnimator;
import app.layout.Viewport;
import app.layout2.Board;
import app.theme.SkinTheme;

import font.FontRequest;

import game.scene.GameBoard;
import game.scene.TouchInputHandler;

import javax.inject.Provider;

/**
 * A provider of the game graph that makes a part from five others; kind picks it: 0 the board
 * controller (table, tray, board and flags), 1 the camera (flags, pan animation, look, settings),
 * 2 the tray (look, scroller, animations, touch handler, sounds), 3 the HUD (animations, sounds,
 * HUD touch handler, settings). Each get() makes a new one and links the parts that point back.
 */
public final class ArtViewModelFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final int kind;

    public ArtViewModelFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth,
            int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                FontRequest solver = new FontRequest();
                BoardController controller = new BoardController((app.layout.BoardController) first.get(),
                        (CardStack) second.get(), solver, (Board) third.get(), (PuzzleFlags) fourth.get());
                solver.fourth = controller;
                controller.cardStack.table = controller;
                controller.layoutController.scene = controller;
                controller.layoutController.occupancy = controller;
                return controller;
            }
            case 1: {
                PanZoomAnimator animator = (PanZoomAnimator) second.get();
                Viewport viewport = new Viewport((PuzzleFlags) first.get(), animator, (SkinTheme) third.get(),
                        (AppConfig) fourth.get());
                animator.viewport = viewport;
                animator.view = viewport;
                return viewport;
            }
            case 2: {
                Body handler = (Body) fourth.get();
                CardStack stack = new CardStack((SkinTheme) first.get(), (AdConfig2) second.get(),
                        (AnimationData) third.get(), handler, (Animator2) fifth.get());
                handler.cardStack = stack;
                return stack;
            }
            default: {
                TouchInputHandler handler = (TouchInputHandler) fourth.get();
                GameBoard board = new GameBoard((AnimationData) second.get(), (Animator2) third.get(), handler);
                handler.game = board;
                board.screenInfo = (AppConfig) fifth.get();
                return board;
            }
        }
    }
}
