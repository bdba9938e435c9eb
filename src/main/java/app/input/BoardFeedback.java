package app.input;

import app.jigsaw.core.AppConfig;

/**
 * What the board tells the game as pieces go into place (GamePresenter listens). The board's two
 * controllers call these under their own names, which the defaults below map.
 */
public interface BoardFeedback {
    /** The last section is complete: the picture is finished. */
    void onShow();

    AppConfig getBoardState();

    /** A piece went into place: the section's count of placed cells now and before. */
    void onMoveCheck(int placed, int before);

    /** The first piece is in place: the guide hand is no longer needed. */
    void lockHand();

    /** The edge filter's condition ended: show all pieces again. */
    void unlockBoard();

    /** A piece went into place and the section goes on. */
    void onRoundStart();

    void onFinishFade();

    /** A section of a divided board is complete. */
    void onBlockComplete();

    /** The placed count rose: placed cells now and before. */
    void onLockProgress(int placed, int before);

    /** A hint places this many pieces. */
    void animatePieces(int count);

    void onHide();

    default void setProgress(int placed, int before) {
        onMoveCheck(placed, before);
    }

    default void onProgress(int placed, int before) {
        onMoveCheck(placed, before);
    }

    default void playComplete() {
        onShow();
    }

    default void onAllSectionsComplete() {
        onShow();
    }

    default void playNext() {
        onBlockComplete();
    }

    default void onSectionComplete() {
        onBlockComplete();
    }

    default void playProgress(int placed, int before) {
        onLockProgress(placed, before);
    }

    default void onProgressIncreased(int placed, int before) {
        onLockProgress(placed, before);
    }

    default void showIdle() {
        onRoundStart();
    }

    default void onSectionIncomplete() {
        onRoundStart();
    }

    default void playHighlight() {
        unlockBoard();
    }

    default void dismissHint() {
        unlockBoard();
    }

    default void dismiss() {
        unlockBoard();
    }

    default void refresh() {
        lockHand();
    }

    default void setMode(int count) {
        animatePieces(count);
    }

    default AppConfig getOwner() {
        return getBoardState();
    }
}
