package callbacks;

import android.app.Activity;
import android.content.Intent;

import tasks.FailureListener;

/**
 * A task failure listener. Mode 1 (the only one built here, by DynamicLinksActivity) starts the
 * intent (MainActivity, without a link) and finishes the activity.
 */
public final class ActivityCallback implements FailureListener {

    public final Activity activity;
    public final int mode;
    public final Intent intent;

    public ActivityCallback(Activity activity, int mode, Intent intent) {
        this.activity = activity;
        this.mode = mode;
        this.intent = intent;
    }

    @Override
    public final void onFailure(Exception exception) {
        activity.startActivity(intent);
        activity.finish();
    }
}
