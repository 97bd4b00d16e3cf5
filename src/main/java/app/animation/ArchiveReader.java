package app.animation;

/**
 * Reads an archive's entries.
 */
public interface ArchiveReader {
}
