package app.animation;

/**
 * An installed app that can be launched.
 */
public final class AppEntry {

    public String label;

    public AppEntry(String label) {
        this.label = label;
    }
}
