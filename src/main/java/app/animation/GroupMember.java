/*
 * Immutable holder of the other notification's key.
 */
package app.animation;

/**
 * Another active notification of the same group as an entry.
 */
public final class GroupMember {

    public final String key;

    public GroupMember(String key) {
        this.key = key;
    }
}
