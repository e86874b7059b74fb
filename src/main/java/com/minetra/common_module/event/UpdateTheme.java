package com.minetra.common_module.event;

/**
 * Posted after a theme was applied; carries its name for the "mine" page.
 */
public class UpdateTheme {
    /**
     * Display name of the applied theme, shown as the current one.
     */
    private final String name;

    public UpdateTheme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
