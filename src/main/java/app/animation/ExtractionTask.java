/*
 * Groups everything an extraction run works with: item provider, downloader, storage, settings,
 * archive reader, wake lock and config, plus a dispatcher and a cancellation flag. reportError
 * sends an error action and then a cleanup action for the same code through the dispatcher.
 */
package app.animation;

import android.os.PowerManager.WakeLock;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the parts of the extraction pipeline and reports failures through the dispatcher.
 */
public final class ExtractionTask {

    public static final TaggedLogger LOG = new TaggedLogger("ExtractorLooper");

    public final TaskDispatcher dispatcher;
    public final Provider<Item> items;
    public final Downloader downloader;
    public final Storage storage;
    public final Settings settings;
    public final ArchiveReader reader;
    public final WakeLock wakeLock;
    public final Config config;
    /**
     * Starts false. It is an AtomicBoolean, so reads and writes from different threads see each
     * other.
     */
    public final AtomicBoolean cancelled;

    public ExtractionTask(TaskDispatcher dispatcher, Provider<Item> items,
                   Downloader downloader, Storage storage, Settings settings,
                   ArchiveReader reader, WakeLock wakeLock, Config config) {
        this.dispatcher = dispatcher;
        this.items = items;
        this.downloader = downloader;
        this.storage = storage;
        this.settings = settings;
        this.reader = reader;
        this.wakeLock = wakeLock;
        this.config = config;
        this.cancelled = new AtomicBoolean(false);
    }

    public final void reportError(final int code, final Exception e) {
        try {
            // The error action goes first and the cleanup second; if the first dispatch throws
            // DispatchException, the cleanup is never dispatched.
            dispatcher.dispatch(new ErrorAction(dispatcher, code));

            dispatcher.dispatch(new CleanupAction(dispatcher, code));
        } catch (DispatchException reentrant) {
            // The message logged is the one from the original exception e, not from the dispatch
            // failure.
            LOG.log(Log.ERROR, "Error during error handling: %s", new Object[]{e.getMessage()});
        }
    }
}
