/*
 * Callback with two methods, one for a dialog's submit outcome and one for its cancel outcome.
 */
package com.minetra.common_module.callback;

public interface DialogCallback {
    void submit();
    void cancel();
}
