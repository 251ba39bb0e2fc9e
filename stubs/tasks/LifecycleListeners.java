// Stand-in for Play services' activity-scoped task listeners: drops them when the activity stops.
package tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleListeners implements Application.ActivityLifecycleCallbacks {

    private static final Map<Activity, LifecycleListeners> byActivity = new WeakHashMap<>();

    private final Activity activity;
    private final List<ListenerEntry> entries = new ArrayList<>();

    private LifecycleListeners(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hooks the application's lifecycle callbacks, while Play services attaches a lifecycle
     * fragment to the activity; a stop ends this holder, so a later call makes a fresh one.
     */
    public static LifecycleListeners forActivity(Activity activity) {
        synchronized (byActivity) {
            LifecycleListeners listeners = byActivity.get(activity);
            if (listeners == null) {
                listeners = new LifecycleListeners(activity);
                activity.getApplication().registerActivityLifecycleCallbacks(listeners);
                byActivity.put(activity, listeners);
            }
            return listeners;
        }
    }

    public void register(ListenerEntry entry) {
        synchronized (entries) {
            entries.add(entry);
        }
    }

    @Override
    public void onActivityStopped(Activity stopped) {
        if (stopped != activity) {
            return;
        }
        synchronized (byActivity) {
            byActivity.remove(activity);
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        synchronized (entries) {
            for (ListenerEntry entry : entries) {
                entry.cancel();
            }
            entries.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
    }
}
