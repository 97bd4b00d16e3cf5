package app.animation;

/**
 * Fetches what is extracted.
 */
public interface Downloader {
}
