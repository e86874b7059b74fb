package com.minetra.common_module.event;

/**
 * Course download progress (page of pageCount). A subtype of UpdateProgEvent, so EventBus also
 * hands it to UpdateProgEvent subscribers, but not the other way round: word progress never reaches
 * the course screen.
 */
public class UpdateProgressEvent extends UpdateProgEvent {

    public UpdateProgressEvent() {
    }

    /**
     * Same argument order as the superclass: max first, then cur.
     */
    public UpdateProgressEvent(int max, int cur) {
        super(max, cur);
    }
}
