/*
 * Collects the renderer callback and drawer interfaces together with the layout math.
 * VideoLayoutMeasure picks a scaling type by whether the frame and the view share an orientation.
 * getDisplaySize then turns that type's minimum visible fraction into a view size capped by the
 * space available. The two matrix converters move a 2D transform between android.graphics.Matrix's
 * row-major 3x3 values and the column-major 4x4 array the GL drawers take, dropping or filling in
 * the z row and column.
 */
package com.netease.lava.webrtc;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;

/** Shared renderer types and layout math. */
public class RendererCommon {

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);

        void onReceivedFps(int fps);

        void onRenderError(String error);

        void onRendererFps(int fps);
    }

    public interface GlDrawer {
        void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                     int viewportWidth, int viewportHeight);

        void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                     int viewportWidth, int viewportHeight);

        void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                     int viewportWidth, int viewportHeight);

        void release();
    }

    /**
     * In getDisplaySize, FIT needs the whole frame visible, FILL takes all the space the view may
     * have, and BALANCED keeps at least BALANCED_VISIBLE_FRACTION of the frame visible.
     */
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    // Fraction of the frame that must stay visible in SCALE_ASPECT_BALANCED.
    private static final float BALANCED_VISIBLE_FRACTION = 0.5625f;

    /** Picks the view size for a frame size under the scaling types. */
    public static class VideoLayoutMeasure {
        /**
         * Applies when frame and view are both wider than tall, or both not; the next field covers
         * the mismatched case.
         */
        private ScalingType visibleFractionMatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
        private ScalingType visibleFractionMismatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            setScalingType(scalingType, scalingType);
        }

        public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation) {
            visibleFractionMatchOrientation = matchOrientation;
            visibleFractionMismatchOrientation = mismatchOrientation;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            // View.getDefaultSize returns the spec size for AT_MOST and EXACTLY and the given
            // MAX_VALUE for UNSPECIFIED, so an unconstrained dimension starts out unbounded.
            final int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            final int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            // With no frame size yet (zero) or no space, the view just takes the maximum it was
            // offered.
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new Point(maxWidth, maxHeight);
            }
            final float frameAspect = frameWidth / (float) frameHeight;
            final float displayAspect = maxWidth / (float) maxHeight;
            // An aspect above 1 counts as landscape, so a square frame or view counts as portrait.
            final ScalingType scalingType = (frameAspect > 1.0f) == (displayAspect > 1.0f)
                    ? visibleFractionMatchOrientation : visibleFractionMismatchOrientation;
            final Point layoutSize = getDisplaySize(scalingType, frameAspect, maxWidth, maxHeight);
            // A dimension the parent fixes with EXACTLY overrides the computed one; only AT_MOST
            // and UNSPECIFIED dimensions follow the frame's aspect.
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                layoutSize.x = maxWidth;
            }
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                layoutSize.y = maxHeight;
            }
            return layoutSize;
        }
    }

    public static Point getDisplaySize(ScalingType scalingType, float videoAspectRatio, int maxDisplayWidth,
                                       int maxDisplayHeight) {
        float minVisibleFraction = scalingType == ScalingType.SCALE_ASPECT_FIT ? 1.0f
                : scalingType == ScalingType.SCALE_ASPECT_FILL ? 0.0f : BALANCED_VISIBLE_FRACTION;
        // FILL (fraction 0) and a zero aspect both return the full maximum, which also avoids
        // dividing by zero below.
        if (minVisibleFraction == 0 || videoAspectRatio == 0) {
            return new Point(maxDisplayWidth, maxDisplayHeight);
        }
        // The view may be wide enough to show at least minVisibleFraction of the frame, and no
        // wider than allowed. Example: aspect 2.0 in 1080x1920 gives FIT 1080x540 and BALANCED
        // 1080x960 (round(1080/0.5625/2)=960), where the 1080 shown out of 960*2 is the 0.5625
        // fraction.
        final int width = Math.min(maxDisplayWidth, Math.round(maxDisplayHeight / minVisibleFraction * videoAspectRatio));
        final int height = Math.min(maxDisplayHeight, Math.round(maxDisplayWidth / minVisibleFraction / videoAspectRatio));
        return new Point(width, height);
    }

    /** Converts a column-major 4x4 GL texture matrix to an android.graphics.Matrix. */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] matrix4x4) {
        // A GL index is column*4+row. Picking rows and columns 0, 1 and 3 skips z and yields the
        // row-major order Matrix.setValues expects: scale and skew, translation, then perspective.
        float[] values = {
                matrix4x4[0 * 4 + 0], matrix4x4[1 * 4 + 0], matrix4x4[3 * 4 + 0],
                matrix4x4[0 * 4 + 1], matrix4x4[1 * 4 + 1], matrix4x4[3 * 4 + 1],
                matrix4x4[0 * 4 + 3], matrix4x4[1 * 4 + 3], matrix4x4[3 * 4 + 3],
        };
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }

    /** Converts an android.graphics.Matrix to a column-major 4x4 GL texture matrix. */
    public static float[] convertMatrixFromAndroidGraphicsMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Inverse of the conversion above: row i, column j of the 3x3 matrix lands at column*4+row
        // with 3 mapped to index 3, and z keeps the identity row and column.
        return new float[] {
                values[0 * 3 + 0], values[1 * 3 + 0], 0, values[2 * 3 + 0],
                values[0 * 3 + 1], values[1 * 3 + 1], 0, values[2 * 3 + 1],
                0, 0, 1, 0,
                values[0 * 3 + 2], values[1 * 3 + 2], 0, values[2 * 3 + 2],
        };
    }
}
