/** Stand-in for ZLoading's Z_TYPE (not served by Maven Central): the loading animation styles the app picks. */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    /**
     * ZLoading defines many more styles. Only this one exists here.
     */
    DOUBLE_CIRCLE
}
