package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import links.PendingLinkData;

/**
 * The app's callback for a dynamic link lookup. Mode 2 (the only one built here, by
 * DynamicLinksActivity) takes the PendingLinkData, puts its link into the MainActivity intent
 * as data when there is one, starts MainActivity and finishes the activity.
 */
public final class DynamicLinkCallback implements Function1<Object, Unit> {

    public final Activity activity;
    public final int mode;
    public final Intent intent;

    public DynamicLinkCallback(Activity activity, int mode, Intent intent) {
        this.activity = activity;
        this.mode = mode;
        this.intent = intent;
    }

    @Override
    public final Unit invoke(Object result) {
        PendingLinkData linkData = (PendingLinkData) result;
        Uri link = linkData != null ? linkData.getLink() : null;
        if (link != null) {
            intent.setData(link);
        }
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }
}
