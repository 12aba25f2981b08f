/*
 * Base for handlers that turn a CreationExtras key into an object, each keeping an
 * insertion-ordered map of entries.
 */
package app.dispatch;

import java.util.LinkedHashMap;

import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class RequestHandler {
    public final LinkedHashMap entries = new LinkedHashMap();

    public abstract Object process(CreationExtras.Key task);
}
