/*
 * Shared state for tasks that carry keywords, request parameters and a timeout.
 */
package app.async.task;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseTask extends AbstractTask {

    protected final HashSet<String> keywords;
    protected final JSONObject params;
    protected final long timeout;

    public BaseTask(
            JsonHolder source,
            HashSet<String> keywords,
            JSONObject params,
            long timeout
    ) {
        super(source);
        // Copied, so later changes to the caller's set do not reach this task; a null set throws
        // NullPointerException. params is kept by reference.
        this.keywords = new HashSet<>(keywords);
        this.params = params;
        this.timeout = timeout;
    }
}
