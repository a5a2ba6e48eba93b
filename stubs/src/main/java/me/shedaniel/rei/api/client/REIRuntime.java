// Stand-in for REI's me.shedaniel.rei.api.client.REIRuntime (plain state).
package me.shedaniel.rei.api.client;

public class REIRuntime {
    private static final REIRuntime INSTANCE = new REIRuntime();
    private boolean darkTheme;

    public static REIRuntime getInstance() {
        return INSTANCE;
    }

    /**
     * Always false in this stub, as nothing sets darkTheme; REI reports the user's dark-theme
     * setting.
     */
    public boolean isDarkThemeEnabled() {
        return darkTheme;
    }
}
