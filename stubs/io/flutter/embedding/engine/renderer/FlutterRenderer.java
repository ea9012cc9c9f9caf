// Stand-in for the Flutter embedding: a renderer with no native rendering (texture entries, a solid frame).
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Log;
import io.flutter.view.TextureRegistry;
import java.util.concurrent.atomic.AtomicLong;

public class FlutterRenderer implements TextureRegistry {
    private static final String TAG = "FlutterRenderer";

    public static final int FRAME_WIDTH = 360;
    public static final int FRAME_HEIGHT = 640;
    public static final int FRAME_COLOR = 0xFF2E6BE6;

    private final AtomicLong nextTextureId = new AtomicLong(0L);

    /**
     * Unlike Flutter, which copies the engine's last rendered frame, this stub always returns a
     * new FRAME_WIDTH by FRAME_HEIGHT bitmap filled with FRAME_COLOR.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(FRAME_COLOR);
        return bitmap;
    }

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        long id = nextTextureId.getAndIncrement();
        Log.v(TAG, "New SurfaceTexture ID: " + id);
        return new Entry(id);
    }

    private static final class Entry implements SurfaceTextureEntry {
        private final long id;
        private SurfaceTexture surfaceTexture;
        private boolean released;

        Entry(long id) {
            this.id = id;
        }

        @Override
        public synchronized SurfaceTexture surfaceTexture() {
            if (surfaceTexture == null && !released) {
                // Unlike Flutter, the texture is registered with no engine.
                surfaceTexture = new SurfaceTexture((int) id);
            }
            return surfaceTexture;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public synchronized void release() {
            if (released) {
                return;
            }
            Log.v(TAG, "Releasing a SurfaceTexture (" + id + ").");
            released = true;
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        }
    }
}
