/*
 * Checks how ExtractionTask reports errors through a TaskDispatcher. Each report dispatches an
 * ErrorAction and then a CleanupAction with the same code. A report made while another is still
 * being dispatched is refused: it adds no error or cleanup of its own, and its message is logged
 * as an error under ExtractorLooper.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExtractionTaskTest {

    private final TaskDispatcher dispatcher = new TaskDispatcher();
    /**
     * Only the dispatcher is given; every other dependency is null because these tests call only
     * reportError.
     */
    private final ExtractionTask task = new ExtractionTask(dispatcher, null, null, null, null, null, null, null);
    private final List<String> seen = new ArrayList<>();

    private void observe() {
        // Each action is recorded as "error N" or "cleanup N"; any action that is not an
        // ErrorAction must be a CleanupAction, or the cast fails.
        dispatcher.observers.add(action -> seen.add(action instanceof ErrorAction
            ? "error " + ((ErrorAction) action).code : "cleanup " + ((CleanupAction) action).code));
    }

    @Test
    public void anErrorIsDispatchedThenCleanedUp() {
        observe();
        task.reportError(3, new Exception("disk full"));
        assertEquals(List.of("error 3", "cleanup 3"), seen);
    }

    @Test
    public void aRefusedDispatchSkipsCleanupAndLogsTheOriginalMessage() {
        // An error reported while the first error is being dispatched is refused.
        dispatcher.observers.add(action -> {
            if (action instanceof ErrorAction && ((ErrorAction) action).code == 1) {
                task.reportError(2, new Exception("checksum mismatch"));
            }
        });
        observe();
        task.reportError(1, new Exception("disk full"));

        // Only the actions of error 1 are recorded; error 2 reaches no observer, and its message
        // shows in the log.
        assertEquals(List.of("error 1", "cleanup 1"), seen);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ExtractorLooper").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("Error during error handling: checksum mismatch", item.msg);
    }
}
