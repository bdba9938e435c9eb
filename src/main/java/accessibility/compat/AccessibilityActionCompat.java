/*
 * Wraps a platform accessibility action together with its numeric id, an optional command and an
 * optional class. It also builds a shared set of standard actions when the class loads. The static
 * block runs in source order, and the public fields are assigned as their actions are built there.
 * When no platform object is passed in, the constructor creates an AccessibilityAction from the id
 * and label. Equality and hashing go only through the wrapped action. toString names the action
 * through AccessibilityNodeCompat's symbolic-name lookup and falls back to the label.
 */
package accessibility.compat;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import platform.compat.Api24Impl;

public final class AccessibilityActionCompat {
    /**
     * The two-argument constructors here and in the static block are each given a single power of
     * two as the id, from 1 up to 2097152. Each one wraps a new AccessibilityAction built from
     * that id.
     */
    public static final AccessibilityActionCompat dismissAction = new AccessibilityActionCompat(1048576, (String) null);
    /**
     * This and the other blank static finals are assigned inside the static block, and the
     * language requires each to be set there exactly once.
     */
    public static final AccessibilityActionCompat scrollUpAction;

    public static final AccessibilityActionCompat clickAction = new AccessibilityActionCompat(16, (String) null);

    public static final AccessibilityActionCompat scrollDownAction;
    public static final AccessibilityActionCompat collapseAction;

    public static final AccessibilityActionCompat scrollForwardAction;
    public static final AccessibilityActionCompat scrollBackwardAction;
    public static final AccessibilityActionCompat expandAction;

    /**
     * The id this wrapper was built with. getId2 reads the id from the wrapped action instead of
     * from this field.
     */
    public final int actionId;
    public final ActionCommand command;
    /**
     * Typed Object, it holds either the non-null object passed in or a newly built
     * AccessibilityAction. getId2 and toString cast it, so a caller passing any other type gets a
     * ClassCastException there.
     */
    public final Object action;
    /**
     * Some entries in the static block pass a class such as TextCommand or PageCommand here, and
     * the rest pass null.
     */
    public final Class viewClass;

    static {
        // Null typed as a platform action. The last entry uses it as its fallback below SDK 34.
        AccessibilityNodeInfo.AccessibilityAction obj = null;
        new AccessibilityActionCompat(1, (String) null);
        new AccessibilityActionCompat(2, (String) null);
        new AccessibilityActionCompat(4, (String) null);
        new AccessibilityActionCompat(8, (String) null);
        new AccessibilityActionCompat(32, (String) null);
        new AccessibilityActionCompat(64, (String) null);
        new AccessibilityActionCompat(128, (String) null);
        new AccessibilityActionCompat(256, TextCommand.class);
        new AccessibilityActionCompat(512, TextCommand.class);
        new AccessibilityActionCompat(1024, PageCommand.class);
        new AccessibilityActionCompat(2048, PageCommand.class);
        scrollForwardAction = new AccessibilityActionCompat(4096, (String) null);
        scrollBackwardAction = new AccessibilityActionCompat(8192, (String) null);
        new AccessibilityActionCompat(16384, (String) null);
        new AccessibilityActionCompat(32768, (String) null);
        new AccessibilityActionCompat(65536, (String) null);
        new AccessibilityActionCompat(131072, SelectionCommand.class);
        expandAction = new AccessibilityActionCompat(262144, (String) null);
        collapseAction = new AccessibilityActionCompat(524288, (String) null);
        new AccessibilityActionCompat(2097152, ActionCommandRequest.class);
        // The SDK level is read once and tested by the conditional entries below. When an entry's
        // test fails, that entry passes null and the constructor falls back to new
        // AccessibilityAction(id, null). For example, on SDK 28 the page-up entry gets null and
        // wraps android.R.id.accessibilityActionPageUp.
        int i = Build.VERSION.SDK_INT;

        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, (CharSequence) null, (ActionCommand) null, ScrollToPositionCommand.class);
        // A non-null action argument is stored as is, so scrollUpAction and scrollDownAction hold
        // the platform's own ACTION_SCROLL_UP and ACTION_SCROLL_DOWN objects.
        scrollUpAction = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, (CharSequence) null, (ActionCommand) null, (Class) null);
        scrollDownAction = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, (CharSequence) null, (ActionCommand) null, (Class) null);
        // Api24Impl.setProgressAction supplies the platform object on SDK 24 and up. Below that,
        // only the id is wrapped.
        new AccessibilityActionCompat(i >= 24 ? Api24Impl.setProgressAction() : null, android.R.id.accessibilityActionSetProgress, (CharSequence) null, (ActionCommand) null, SetProgressCommand.class);
        new AccessibilityActionCompat(i >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, (CharSequence) null, (ActionCommand) null, MoveWindowCommand.class);
        new AccessibilityActionCompat(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, (CharSequence) null, (ActionCommand) null, (Class) null);
        new AccessibilityActionCompat(i >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, (CharSequence) null, (ActionCommand) null, (Class) null);
        // Below SDK 34, obj (null) is passed, which gives the same id-only fallback as the other
        // conditional entries.
        new AccessibilityActionCompat(i >= 34 ? Api34Impl.scrollInDirectionAction() : obj, android.R.id.accessibilityActionScrollInDirection, (CharSequence) null, (ActionCommand) null, (Class) null);
    }

    /**
     * This form has no platform object, command or class, so the five-argument constructor builds
     * an AccessibilityAction from the id and label.
     */
    public AccessibilityActionCompat(int actionId, String label) {
        this(null, actionId, label, null, null);
    }

    /**
     * Same as the label form, but with a null label and the given class.
     */
    public AccessibilityActionCompat(int actionId, Class viewClass) {
        this(null, actionId, null, null, viewClass);
    }

    /**
     * When action is non-null it is kept and label is ignored. The label only matters when action
     * is null.
     */
    public AccessibilityActionCompat(Object action, int actionId, CharSequence label, ActionCommand command, Class viewClass) {
        this.actionId = actionId;
        this.command = command;
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.action = action;
        }

        this.viewClass = viewClass;
    }


    /**
     * Returns the id reported by the wrapped platform action, not the actionId field. It throws
     * ClassCastException if action is not an AccessibilityAction.
     */
    public final int getId2() {
        return ((AccessibilityNodeInfo.AccessibilityAction) action).getId();
    }

    /**
     * Two wrappers are equal when their wrapped actions are equal, whatever their actionId,
     * command or viewClass. hashCode uses the same single field, which keeps the two consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof AccessibilityActionCompat)) {
            return false;
        }

        AccessibilityActionCompat accessibilityActionCompat = (AccessibilityActionCompat) o;
        Object thisAction = this.action;

        // A null-safe comparison: a null action matches only another null action.
        if (thisAction == null) {
            if (accessibilityActionCompat.action != null) {
                return false;
            }
        } else if (!thisAction.equals(accessibilityActionCompat.action)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Object object = this.action;
        return object != null ? object.hashCode() : 0;
    }

    @Override
    public final String toString() {
        // Example: an id that the lookup reports as ACTION_UNKNOWN, with label "Archive", gives
        // "AccessibilityActionCompat: Archive". With a null label it gives
        // "AccessibilityActionCompat: ACTION_UNKNOWN".
        StringBuilder stringBuilder = new StringBuilder("AccessibilityActionCompat: ");
        String actionSymbolicName =
                AccessibilityNodeCompat.actionSymbolicName(this.actionId);

        if (actionSymbolicName.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel() != null) {
            actionSymbolicName = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel().toString();
        }

        return stringBuilder.append(actionSymbolicName).toString();
    }
}
