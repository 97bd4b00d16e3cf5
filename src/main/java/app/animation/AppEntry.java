/*
 * Pairs a launchable component with its display label; the label can be reassigned later while the
 * component stays final.
 */
package app.animation;

import android.content.ComponentName;

/**
 * An installed app that can be launched.
 */
public final class AppEntry {

    public String label;
    public final ComponentName componentName;

    public AppEntry(String label, ComponentName componentName) {
        this.label = label;
        this.componentName = componentName;
    }
}
