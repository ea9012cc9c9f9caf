// Stand-in for the Flutter embedding: holds platform view factories by view type and the views made.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.Log;
import io.flutter.plugin.common.MessageCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private static final String TAG = "PlatformViewsController";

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

    public synchronized PlatformViewFactory getFactory(String viewType) {
        return factories.get(viewType);
    }

    // Stand-in only: creates a view as the engine does when Dart asks for one. The args pass
    // through the factory's codec, so the view gets what it would get from Dart.
    public PlatformView createView(Context context, String viewType, int id, Object args) {
        PlatformViewFactory factory;
        synchronized (this) {
            if (views.containsKey(id)) {
                throw new IllegalStateException("Trying to create an already created platform view, view id: " + id);
            }
            factory = factories.get(viewType);
        }
        if (factory == null) {
            throw new IllegalStateException(
                    "Trying to create a platform view of unregistered type: " + viewType);
        }
        Object createArgs = args;
        MessageCodec<Object> codec = factory.getCreateArgsCodec();
        if (codec != null && args != null) {
            ByteBuffer encoded = codec.encodeMessage(args);
            int length = encoded.position() > 0 ? encoded.position() : encoded.limit();
            encoded.position(0);
            encoded.limit(length);
            createArgs = codec.decodeMessage(encoded);
        }
        PlatformView view = factory.create(context, id, createArgs);
        synchronized (this) {
            views.put(id, view);
        }
        return view;
    }

    public synchronized PlatformView getPlatformViewById(int id) {
        return views.get(id);
    }

    public void disposeView(int id) {
        PlatformView view;
        synchronized (this) {
            view = views.remove(id);
        }
        if (view == null) {
            Log.e(TAG, "Disposing unknown platform view with id: " + id);
            return;
        }
        view.dispose();
    }

    public void onDetachedFromEngine() {
        ArrayList<Integer> ids;
        synchronized (this) {
            ids = new ArrayList<>(views.keySet());
        }
        for (int id : ids) {
            disposeView(id);
        }
    }
}
