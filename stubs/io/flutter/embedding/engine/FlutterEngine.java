// Stand-in for the Flutter embedding: an engine with no Dart VM; its DartExecutor is the in-process messenger.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final FlutterRenderer renderer;
    private final PlatformViewsController platformViewsController;
    private final FlutterEngineConnectionRegistry pluginRegistry;

    public FlutterEngine(Context context) {
        dartExecutor = new DartExecutor();
        renderer = new FlutterRenderer();
        platformViewsController = new PlatformViewsController();
        Context applicationContext = context.getApplicationContext();
        pluginRegistry = new FlutterEngineConnectionRegistry(
                applicationContext != null ? applicationContext : context, this);
        // The real constructor also registers the GeneratedPluginRegistrant plugins; this one does
        // not.
        platformViewsController.attach(applicationContext != null ? applicationContext : context, dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    /** Ends the engine as the host does when its process goes: every plugin is detached. */
    public void destroy() {
        // Only plugins are detached, while the real destroy also shuts down its executor and
        // renderer.
        pluginRegistry.destroy();
    }
}
