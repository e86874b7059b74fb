package com.minetra.common_module.event;

/**
 * Download progress: cur of max steps done. Posted for the word resources; UpdateProgressEvent is
 * the same event for the course pages.
 */
public class UpdateProgEvent {
    public int cur;
    public int max;

    public UpdateProgEvent() {
    }

    /**
     * Arguments come as max then cur, the reverse of the field order. Swapping them gives a wrong
     * bar.
     */
    public UpdateProgEvent(int max, int cur) {
        this.max = max;
        this.cur = cur;
    }

    public int getCur() {
        return cur;
    }

    public int getMax() {
        return max;
    }
}
