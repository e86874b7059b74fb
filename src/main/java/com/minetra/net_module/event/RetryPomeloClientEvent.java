package com.minetra.net_module.event;

/**
 * Posted when the connection should be retried: tag 0 after an abnormal close, tag 1 after a failed send.
 */
public class RetryPomeloClientEvent {
    /**
     * Only 0 and 1 are described; the constructor takes any int unchecked.
     */
    private final int tag;

    public RetryPomeloClientEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
