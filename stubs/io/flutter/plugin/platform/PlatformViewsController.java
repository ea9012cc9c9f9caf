// Stand-in for the Flutter embedding: holds platform view factories by view type, and makes and disposes the views
// that Dart asks for on the platform-views channel.
package io.flutter.plugin.platform;

import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final PlatformViewRegistry registry = new PlatformViewRegistry() {
        @Override
        public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
            synchronized (PlatformViewsController.this) {
                if (factories.containsKey(viewTypeId)) {
                    return false;
                }
                factories.put(viewTypeId, factory);
                return true;
            }
        }
    };

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /**
     * Answers "create" ({id, viewType, params: the creation arguments in the factory's codec}) and "dispose" ({id})
     * on flutter/platform_views, as the embedding's platform-views channel does.
     */
    public void attach(Context context, BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views", StandardMethodCodec.INSTANCE).setMethodCallHandler((call, result) -> {
            Map<?, ?> args = (Map<?, ?>) call.arguments;
            int id = ((Number) args.get("id")).intValue();
            PlatformView view;
            synchronized (this) {
                view = views.get(id);
            }
            if (call.method.equals("create")) {
                PlatformViewFactory factory;
                synchronized (this) {
                    factory = factories.get((String) args.get("viewType"));
                }
                if (view != null || factory == null) {
                    result.error("error", view != null ? "Trying to create an already created platform view, view id: " + id
                            : "Trying to create a platform view of unregistered type: " + args.get("viewType"), null);
                    return;
                }
                byte[] params = (byte[]) args.get("params");
                Object createArgs = params == null || factory.getCreateArgsCodec() == null ? null
                        : factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap(params));
                // The view is only made and kept here, and any width, height or direction in the
                // arguments is ignored; the Flutter embedding also sizes the view and renders it
                // into the Flutter UI through a virtual display or hybrid composition.
                view = factory.create(context, id, createArgs);
                synchronized (this) {
                    views.put(id, view);
                }
                result.success(null);
            } else if (call.method.equals("dispose")) {
                if (view == null) {
                    result.error("error", "Trying to dispose a platform view with unknown id: " + id, null);
                    return;
                }
                synchronized (this) {
                    views.remove(id);
                }
                view.dispose();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
