package pt.inm.bai.accounts;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the system's download service as far as the extract test needs it: Robolectric's
 * DownloadManager keeps the queued requests but answers no media type. The test plays the service
 * (fetches the file, stores it, records the type the server sent on the request), and this answers
 * getMimeTypeForDownloadedFile with that type.
 */
@Implements(DownloadManager.class)
public class SystemDownloads extends ShadowDownloadManager {

    @Implementation
    protected String getMimeTypeForDownloadedFile(long id) {
        // The type is the one the test put on the queued request; a request recorded without one
        // answers null.
        CharSequence type = shadowOf(getRequest(id)).getMimeType();
        return type == null ? null : type.toString();
    }
}
