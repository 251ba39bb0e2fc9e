/*
 * Resolves a pending dynamic link for the launch intent and hands the outcome to callbacks that
 * carry an intent for MainActivity. It fetches the dynamic links client from the default platform
 * app and starts a lookup task keyed on the intent's data string. When the intent itself carries
 * serialized link data, that task is replaced by one built from the data. A success listener and a
 * failure listener, both on the main-thread executor, are then queued on whichever task remains
 * and registered with this activity.
 */
package asia.postas.frp.frappuccino;

import platform.PlatformApp;

import adapters.ListenerAdapter;

import links.DynamicLinksClient;
import links.PendingLinkData;

import linkimpl.DynamicLinksClientImpl;
import linkimpl.GetLinkCall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.ActivityCallback;
import callbacks.DynamicLinkCallback;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import executors.MainThreadExecutor;

import taskutil.TaskUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

import tasks.FailureListener;
import tasks.LifecycleListeners;
import tasks.ListenerEntry;
import tasks.SimpleTask;
import tasks.SuccessListener;
import tasks.TaskExecutorsHolder;

public final class DynamicLinksActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        setContentView(R.layout.activity_dynamic_links);

        Class<DynamicLinksClient> clientClass = DynamicLinksClient.class;
        DynamicLinksClient pendingDynamicLinkData;
        synchronized (clientClass) {
            PlatformApp app = PlatformApp.getDefault();
            synchronized (clientClass) {
                // The component is cast to DynamicLinksClientImpl below so that its provider and
                // api fields can be reached.
                pendingDynamicLinkData = (DynamicLinksClient) app.getComponent(clientClass);
            }
        }
        Intent intent = getIntent();
        DynamicLinksClientImpl clientImpl = (DynamicLinksClientImpl) pendingDynamicLinkData;
        PendingLinkData linkData = null;
        // With a null intent, the lookup is started with a null data string.
        String dataString = intent != null ? intent.getDataString() : null;
        GetLinkCall getLinkCall = new GetLinkCall(clientImpl.provider, dataString);
        // The lookup is always started, even when intent data below makes its result unused.
        SimpleTask task = clientImpl.api.execute(1, getLinkCall);
        if (intent != null) {
            // Link data delivered directly in the intent replaces the lookup result
            Parcelable.Creator<DynamicLinkData> creator = DynamicLinkData.CREATOR;
            // The extra holds DynamicLinkData as raw marshalled Parcel bytes, and it is null when
            // the intent carries no link data.
            byte[] linkBytes = intent.getByteArrayExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
            SafeParcelable parcelable;
            if (linkBytes == null) {
                parcelable = null;
            } else {
                Intrinsics.checkNotNull(creator);
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(linkBytes, 0, linkBytes.length);
                // Rewinding after unmarshall makes createFromParcel read from the first byte. The
                // parcel is recycled only after the object has been built.
                parcel.setDataPosition(0);
                parcelable = creator.createFromParcel(parcel);
                parcel.recycle();
            }
            DynamicLinkData dynamicLinkData = (DynamicLinkData) parcelable;
            if (dynamicLinkData != null) {
                linkData = new PendingLinkData(dynamicLinkData);
            }
            if (linkData != null) {
                // From here on, the listeners attach to this task and the lookup task started
                // above is no longer referenced.
                task = TaskUtils.forResult(linkData);
            }
        }
        DynamicLinkCallback successCallback = new DynamicLinkCallback(this, 2, mainActivityIntent);
        ListenerAdapter successListener = new ListenerAdapter(1, successCallback);
        MainThreadExecutor mainExecutor;
        // The same main-thread executor is kept in mainExecutor and reused for the failure
        // listener.
        ListenerEntry successEntry = new ListenerEntry((Executor) (mainExecutor = TaskExecutorsHolder.mainThread),
                (SuccessListener) successListener);
        // Each entry is both queued on the task and registered with this activity's lifecycle
        // helper, then notifyIfComplete is called for it.
        task.listenerQueue.add(successEntry);
        LifecycleListeners.forActivity(this).register(successEntry);
        task.notifyIfComplete();
        ActivityCallback failureCallback = new ActivityCallback(this, 1, mainActivityIntent);
        ListenerEntry failureEntry = new ListenerEntry((Executor) mainExecutor, (FailureListener) failureCallback);
        task.listenerQueue.add(failureEntry);
        LifecycleListeners.forActivity(this).register(failureEntry);
        task.notifyIfComplete();
    }

    public static final int NO_FLAGS = 0;
}
