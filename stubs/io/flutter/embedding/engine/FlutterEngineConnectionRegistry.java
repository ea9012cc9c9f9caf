// Stand-in for the Flutter embedding: the engine's plugin registry and activity control surface.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {
    private static final String TAG = "FlutterEngineCxnRegstry";

    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final Map<Class<? extends FlutterPlugin>, ActivityAware> activityAwarePlugins = new LinkedHashMap<>();
    private ActivityBinding activityBinding;

    FlutterEngineConnectionRegistry(Context applicationContext, FlutterEngine flutterEngine) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(
                applicationContext,
                flutterEngine,
                flutterEngine.getDartExecutor(),
                flutterEngine.getRenderer(),
                flutterEngine.getPlatformViewsController().getRegistry());
    }

    // ---- PluginRegistry

    @Override
    public synchronized void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            Log.w(TAG, "Attempted to register plugin (" + plugin + ") but it was already registered with this"
                    + " FlutterEngine (" + pluginBinding.getFlutterEngine() + ").");
            return;
        }
        Log.v(TAG, "Adding plugin: " + plugin);
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        // Only ActivityAware is tracked here, while the real registry also binds ServiceAware,
        // BroadcastReceiverAware and ContentProviderAware plugins to their components.
        if (plugin instanceof ActivityAware) {
            ActivityAware activityAware = (ActivityAware) plugin;
            activityAwarePlugins.put(plugin.getClass(), activityAware);
            if (activityBinding != null) {
                activityAware.onAttachedToActivity(activityBinding);
            }
        }
    }

    @Override
    public synchronized boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    synchronized void destroy() {
        if (activityBinding != null) {
            detachFromActivity();
        }
        for (FlutterPlugin plugin : plugins.values()) {
            plugin.onDetachedFromEngine(pluginBinding);
        }
        plugins.clear();
        activityAwarePlugins.clear();
    }

    // ---- ActivityControlSurface

    @Override
    public synchronized void attachToActivity(Activity activity) {
        if (activityBinding != null && activityBinding.activity != activity) {
            detachFromActivity();
        } else if (activityBinding != null) {
            return;
        }
        Log.v(TAG, "Attaching to an Activity: " + activity);
        activityBinding = new ActivityBinding(activity);
        for (ActivityAware activityAware : new ArrayList<>(activityAwarePlugins.values())) {
            activityAware.onAttachedToActivity(activityBinding);
        }
    }

    @Override
    public synchronized void detachFromActivity() {
        if (activityBinding == null) {
            Log.e(TAG, "Attempted to detach plugins from an Activity when no Activity was attached.");
            return;
        }
        for (ActivityAware activityAware : new ArrayList<>(activityAwarePlugins.values())) {
            activityAware.onDetachedFromActivity();
        }
        activityBinding = null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityBinding binding;
        synchronized (this) {
            binding = activityBinding;
        }
        if (binding == null) {
            Log.e(TAG, "Attempted to notify ActivityAware plugins of onActivityResult, but no Activity was attached.");
            return false;
        }
        return binding.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This binding carries only the activity and its result listeners, while the real one also
     * passes on permission results, new intents and other activity callbacks to plugins.
     */
    private static final class ActivityBinding implements ActivityPluginBinding {
        private final Activity activity;
        private final Set<ActivityResultListener> activityResultListeners = new LinkedHashSet<>();

        ActivityBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public synchronized void addActivityResultListener(ActivityResultListener listener) {
            activityResultListeners.add(listener);
        }

        @Override
        public synchronized void removeActivityResultListener(ActivityResultListener listener) {
            activityResultListeners.remove(listener);
        }

        boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ArrayList<ActivityResultListener> listeners;
            synchronized (this) {
                listeners = new ArrayList<>(activityResultListeners);
            }
            boolean consumed = false;
            for (ActivityResultListener listener : listeners) {
                consumed = listener.onActivityResult(requestCode, resultCode, data) || consumed;
            }
            return consumed;
        }
    }
}
