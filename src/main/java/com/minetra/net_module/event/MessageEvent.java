package com.minetra.net_module.event;

/**
 * EventBus message carrying one word ("reSend", "close", "download", a letter, ...); shared by net_module and
 * the screens that subscribe to it.
 */
public class MessageEvent {
    /**
     * Fixed at construction; post a new event to send another word.
     */
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
