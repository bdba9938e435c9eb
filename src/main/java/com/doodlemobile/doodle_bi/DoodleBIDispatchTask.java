/*
 * Runnable that calls DoodleBI.commitPendingEvents when taskType is 0 and flushPendingEvents for
 * any other value.
 */
package com.doodlemobile.doodle_bi;

public final class DoodleBIDispatchTask implements Runnable {
    public final int taskType;
    public final DoodleBI doodleBI;

    public DoodleBIDispatchTask(DoodleBI doodleBI, int taskType) {
        this.taskType = taskType;
        this.doodleBI = doodleBI;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                this.doodleBI.commitPendingEvents();
                return;
            default:
                this.doodleBI.flushPendingEvents();
        }
    }
}
