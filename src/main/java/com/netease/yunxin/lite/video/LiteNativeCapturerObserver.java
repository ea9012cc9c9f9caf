/*
 * Connects a video capturer to a native video source: captured frames may pass through a
 * process-wide filter and are then forwarded through nativeOnFrameCaptured, together with capture
 * time, filter time and GPU copy time. onFrameCaptured selects one of two delivery paths from
 * global ContextUtils flags. Texture work runs on a private HandlerThread that lazily creates its
 * own EGL context, framebuffer and target textures, so all GL calls stay on that one thread. The
 * volatile isReleased and dropGeneration fields let work that was queued earlier see a later stop,
 * release or switch to unfiltered frames. releaseCapturerObserver posts the teardown of GL objects
 * and the thread itself as the last queued task.
 */
package com.netease.yunxin.lite.video;

import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.GlGenericDrawer;
import com.netease.lava.webrtc.GlRectDrawer;
import com.netease.lava.webrtc.GlTextureFrameBuffer;
import com.netease.lava.webrtc.GlUtil;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.TimestampAligner;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.VideoFrameDrawer;
import com.netease.lava.webrtc.YuvConverter;
import com.netease.lava.webrtc.EglBaseFactory;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.LooperUtils;
import com.netease.yunxin.lite.video.device.cameracapture.core.CapturerObserver;

public class LiteNativeCapturerObserver implements CapturerObserver {

  /**
   * Opaque handle passed unchanged as the first argument of every native call.
   */
  private final long nativeSource;
  /**
   * When true, the static filter is never applied to this instance's frames.
   */
  private boolean mIsScreenCast;
  private EglBase mEglBase;
  /**
   * Set by onCapturerStopped and releaseCapturerObserver, cleared by onCapturerStarted; read both
   * on the capture thread and inside posted runnables, hence volatile.
   */
  private volatile boolean isReleased;
  private static String TAG = "LavaNativeCapturerObserver";
  /**
   * Framebuffer and target texture made lazily on the adapter thread by the first filtered texture
   * frame in onFrameCaptured1 or onFrameCaptured3; reset to 0 after release deletes them.
   */
  private int frameBufferId;
  private int dstTextureId;
  /**
   * Size dstTextureId was last allocated with; both start at 0, so the first copied frame always
   * triggers an allocation.
   */
  private int mHeight, mWidth;
  /**
   * Once set by a failed EGL setup it is never cleared here, so later frames skip the adapter
   * thread and are delivered directly.
   */
  private boolean mEglBaseCreateFailed = false;
  /**
   * True after a successful post of filtered work; cleared when the unfiltered path advances
   * dropGeneration.
   */
  private boolean hasCallbacks = false;
  /**
   * Advanced by the unfiltered path so queued filtered frames skip delivery but still release.
   */
  private volatile int dropGeneration;

  /**
   * Static copies of the ContextUtils switches shared by all instances; onFrameCaptured refreshes
   * them whenever any of the three differs.
   */
  private static boolean useAdaptThread;

  private static boolean useGPUBaseProcess;

  private static boolean useCaptureObserverNewOption;
  /**
   * Passed to EglBaseFactory.create each time an EGL context is made lazily, so a later setEGLBase
   * call only affects contexts created afterwards.
   */
  private static EglBase.Context sharedContext;

  YuvConverter yuvConverter;

  /**
   * Process-wide filter applied to non-screencast frames; a null result from it means the original
   * frame is used.
   */
  private static volatile IVideoFrameFilter videoFrameFilter;

  /**
   * 处理纹理帧的Handler
   */
  Handler adapterHandler;

  /**
   * Counts frames drawn by tryDeliverTextureFrame; modulo 3 it chooses the next framebuffer slot.
   */
  private long m_FrameIndex;

  /**
   * Three RGBA render targets, one per slot, with matching pending and in-use flags indexed by the
   * same sequence number.
   */
  private GlTextureFrameBuffer[] rgbTextureFrameBuffers;

  private boolean[] hasPendingTexture;

  private boolean[] isTextureInUse;

  /**
   * Frame most recently handed to the adapter thread; tryDeliverTextureFrame draws it and then
   * releases it.
   */
  private VideoFrame resultFrame;

  private final GlGenericDrawer drawer = new GlRectDrawer();
  private final VideoFrameDrawer frameDrawer = new VideoFrameDrawer();

  @CalledByNative
  public LiteNativeCapturerObserver(long nativeSource, boolean isScreenCast) {
    this.nativeSource = nativeSource;
    mIsScreenCast = isScreenCast;
    isReleased = false;
    // The thread runs until releaseCapturerObserver quits its looper.
    final HandlerThread adaptThread = new HandlerThread("AdapterThread");
    adaptThread.start();
    adapterHandler = new Handler(adaptThread.getLooper());
    // Shared by every TextureBufferImpl built here, so a consumer's conversion to I420 reuses this
    // converter.
    yuvConverter = new YuvConverter();
    m_FrameIndex = 0;
    Logging.d(TAG, "ctor ");

  }

  /**
   * Clears a slot's in-use flag on the adapter thread, where the flags are owned, and retries
   * delivery for that slot; a null handler means release already ran and nothing is done.
   */
  private void returnTextureFrame(int sequence) {
    Handler h = adapterHandler;
    if (h == null) {
      return;
    }
    h.post(
            () -> {
              isTextureInUse[sequence] = false;
              if (!isReleased) {
                tryDeliverTextureFrame(sequence);
              }
            });
  }

  /**
   * Fixed wrappers give each slot its own release callback for TextureBufferImpl.
   */
  private void returnTextureFrame0() {
    returnTextureFrame(0);
  }

  private void returnTextureFrame1() {
    returnTextureFrame(1);
  }

  private void returnTextureFrame2() {
    returnTextureFrame(2);
  }

    /**
     * Static, so it applies to every instance that has not yet created its EGL context.
     */
    public static void setEGLBase(EglBase.Context context) {
        LiteNativeCapturerObserver.sharedContext = context;
        Logging.d(TAG, "setEGLBase: " + LiteNativeCapturerObserver.sharedContext);
    }

  /**
   * Draws resultFrame into the slot's RGBA framebuffer, wraps that texture as a new RGB texture
   * frame and sends it to native code. It runs only when the slot has a pending frame and its
   * previous buffer has been returned; otherwise the pending flag stays set until
   * returnTextureFrame retries.
   */
  private void tryDeliverTextureFrame(final int sequence) {
    if (!isReleased && this.hasPendingTexture[sequence] && !this.isTextureInUse[sequence]) {
      this.isTextureInUse[sequence] = true;
      this.hasPendingTexture[sequence] = false;
      // Advancing here moves the next texture frame to the following slot, e.g. index 4 leads to
      // slot 1.
      this.m_FrameIndex++;
      long adaptStartTimeNs = TimestampAligner.getRtcTimeNanos();
      long externalBeautyProcessTimeMs = resultFrame.getExternalBeautyProcessTimeMs();
      boolean isOes = resultFrame.getBuffer().getInternalBufferType() ==
              VideoFrame.Buffer.BufferType.kBufferTypeTexture;
      // Holds the source width, used as the framebuffer and output width alongside oesHeight.
      int oesTextureId = resultFrame.getBuffer().getWidth();
      int oesHeight = resultFrame.getBuffer().getHeight();

      // The matrix is T(0.5)·S·T(-0.5): for non-texture input it mirrors x about the centre, so
      // x=0.2 becomes -0.3, then 0.3, then 0.8; for texture input it is the identity.
      Matrix flipMatrix = new Matrix();

      flipMatrix.reset();
      flipMatrix.preTranslate(0.5f, 0.5f);

      if (!isOes) {
        flipMatrix.preScale(-1.0f, 1.0f);
      }
      flipMatrix.preTranslate(-0.5f, -0.5f);

      // Resizing on every frame keeps the slot matched to the incoming size.
      rgbTextureFrameBuffers[sequence].setSize(oesTextureId, oesHeight);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
              this.rgbTextureFrameBuffers[sequence].getFrameBufferId());
      GLES20.glClearColor(0, 0, 0, 0);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      // Rotation is zeroed while drawing so the pixels are not rotated, then restored so the
      // output frame carries the rotation as metadata.
      int oldRotation = resultFrame.getRotation();
      resultFrame.setRotation(0);
      frameDrawer.drawFrame(resultFrame, drawer, flipMatrix,
              0, 0, oesTextureId, oesHeight);
      resultFrame.setRotation(oldRotation);
      GlUtil.checkNoGLES2Error("tryDeliverTextureFrame");
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

      // A texture source keeps its own transform on the copied buffer; other sources get an
      // identity matrix.
      Matrix transformMatrix;
      if (isOes) {
        transformMatrix = ((TextureBufferImpl) resultFrame.getBuffer()).getTransformMatrix();
      } else {
        transformMatrix = new Matrix();
      }

      Runnable returnCallback;
      if (sequence == 0) {
        returnCallback = this::returnTextureFrame0;
      } else if (sequence == 1) {
        returnCallback = this::returnTextureFrame1;
      } else {
        returnCallback = this::returnTextureFrame2;
      }
      VideoFrame.TextureBuffer rgbTextureBuffer =
              new TextureBufferImpl(
                      oesTextureId, oesHeight,
                      VideoFrame.TextureBuffer.Type.RGB,
                      this.rgbTextureFrameBuffers[sequence].getTextureId(),
                      transformMatrix,
                      this.adapterHandler,
                      this.yuvConverter, returnCallback);
      // From here on adaptStartTimeNs holds the time spent drawing and wrapping, not a start time.
      adaptStartTimeNs = TimestampAligner.getRtcTimeNanos() - adaptStartTimeNs;
      VideoFrame rgbVideoFrame =
              new VideoFrame(
                      rgbTextureBuffer,
                      resultFrame.getRotation(),
                      resultFrame.getTimestampNs());
      // The pixels now live in the slot texture, so the adapter thread's reference to the source
      // frame is dropped.
      resultFrame.release();
      nativeOnFrameCaptured(
              nativeSource,
              rgbVideoFrame.getBuffer().getWidth(),
              rgbVideoFrame.getBuffer().getHeight(),
              rgbVideoFrame.getRotation(),
              rgbVideoFrame.getTimestampNs(),
              externalBeautyProcessTimeMs,
              adaptStartTimeNs,
              rgbVideoFrame.getBuffer());
      // Drops this method's reference; the slot stays marked in use until the buffer's release
      // callback posts returnTextureFrame for it.
      rgbVideoFrame.release();

    }
  }

  /**
   * Non-texture frames always go through slot 0.
   */
  private void tryDeliverVideoFrame() {
    this.hasPendingTexture[0] = true;
    tryDeliverTextureFrame(0);
  }

  /**
   * Queues a frame for slot-based drawing on the adapter thread; the retain keeps it alive until
   * tryDeliverTextureFrame releases it.
   */
  public void handlerTextureFrame(final VideoFrame frame) {
    if(adapterHandler != null){
      frame.retain();
      adapterHandler.post(
              () -> {
                // 初始化OpenGL环境
                if (mEglBase == null) {
                  // Lazy first-time GL setup, followed by the three slot arrays, all created on
                  // the adapter thread.
                  mEglBase = EglBaseFactory.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
                  mEglBase.createDummyPbufferSurface();
                  mEglBase.makeCurrent();
                }

                if (hasPendingTexture == null) {
                  hasPendingTexture = new boolean[3];
                  for (int i = 0; i < 3; ++i) {
                    hasPendingTexture[i] = false;
                  }
                }

                if (isTextureInUse == null) {
                  isTextureInUse = new boolean[3];
                  for (int i = 0; i < 3; ++i) {
                    isTextureInUse[i] = false;
                  }
                }

                if (rgbTextureFrameBuffers == null) {
                  rgbTextureFrameBuffers = new GlTextureFrameBuffer[3];
                  rgbTextureFrameBuffers[0] = new GlTextureFrameBuffer(GLES20.GL_RGBA);
                  rgbTextureFrameBuffers[1] = new GlTextureFrameBuffer(GLES20.GL_RGBA);
                  rgbTextureFrameBuffers[2] = new GlTextureFrameBuffer(GLES20.GL_RGBA);
                }
                if (isReleased) return;
                resultFrame = frame;
                if (frame.getBuffer().getInternalBufferType() ==
                        VideoFrame.Buffer.BufferType.kBufferTypeTexture) {
                  // Texture frames rotate through slots by frame count, e.g. m_FrameIndex 5 gives
                  // slot 2.
                  int sequence = (int) (m_FrameIndex % 3);
                  this.hasPendingTexture[sequence] = true;

                  tryDeliverTextureFrame(sequence);
                } else {
                  tryDeliverVideoFrame();
                }
              });
    }
  }

  @Override
  public void onCapturerStarted(boolean success) {
    // Starting again re-enables delivery after a stop.
    isReleased = false;
    nativeCapturerStarted(nativeSource, success);
  }

  @Override
  synchronized public void onCapturerStopped() {
    // Later frames and queued runnables see this and do not forward frames.
    isReleased = true;
    nativeCapturerStopped(nativeSource);
  }

  @Override
  synchronized public void onFrameCaptured(final VideoFrame frame) {
    // Refreshes the cached switches only on change, so the log line prints once per change.
    if(useAdaptThread != ContextUtils.isUseAdaptThread() ||
            useGPUBaseProcess != ContextUtils.isUseGPUBaseProcess() ||
            useCaptureObserverNewOption != ContextUtils.isUseCaptureObserverNewOption()) {
      useAdaptThread = ContextUtils.isUseAdaptThread();
      useGPUBaseProcess = ContextUtils.isUseGPUBaseProcess();
      useCaptureObserverNewOption = ContextUtils.isUseCaptureObserverNewOption();

      Logging.d(TAG,
              "onFrameCaptured, useAdaptThread:" + useAdaptThread +
                      ", useGPUBaseProcess:" + useGPUBaseProcess +
                      ", useCaptureObserverNewOption:" + useCaptureObserverNewOption);
    }
    // The onFrameCaptured3 path needs both switches on; any other combination uses
    // onFrameCaptured1.
    if(useCaptureObserverNewOption && useGPUBaseProcess){
      onFrameCaptured3(frame);
    }
    else {
      onFrameCaptured1(frame);
    }
  }

  /**
   * Filtered frames are delivered directly, or copied on the adapter thread and converted to I420
   * there; without a filtered frame the original is delivered at once and queued filtered work is
   * marked stale.
   */
  public void onFrameCaptured1(VideoFrame frame) {
    final long adaptStartTimeNs = TimestampAligner.getRtcTimeNanos();

    if(videoFrameFilter != null && !mIsScreenCast){
      VideoFrame videoFrame = videoFrameFilter.onVideoFrameFilter(frame);
      if(videoFrame != null){
        // Filter time, taken as the difference of two getRtcTimeNanos readings.
        long externalBeautyProcessTimeCost = TimestampAligner.getRtcTimeNanos() - adaptStartTimeNs;

        if(isReleased) return;
        // Direct delivery uses the capture start as timestamp and 0 for GPU time, and needs no EGL
        // context.
        if (!useAdaptThread || mEglBaseCreateFailed) {
          long resultTimeNs = adaptStartTimeNs;
          nativeOnFrameCaptured(
                  nativeSource,
                  videoFrame.getBuffer().getWidth(),
                  videoFrame.getBuffer().getHeight(),
                  videoFrame.getRotation(),
                  resultTimeNs,
                  externalBeautyProcessTimeCost,
                  0,
                  videoFrame.getBuffer());
          return;
        }
        if (this.adapterHandler != null) {
          VideoFrame finalVideoFrame = videoFrame;
          long finalExternalBeautyProcessTimeCost = externalBeautyProcessTimeCost;
          // Records the generation at post time; the runnable compares it before delivering.
          final int postGeneration = dropGeneration;
          // Keeps the filtered frame alive until the runnable releases it, on every exit including
          // the EGL failure.
          videoFrame.retain();
          if (this.adapterHandler.post(
                  new Runnable() {
                    @Override
                    public void run() {
                      long rgbStartTimeNs = 0;
                      rgbStartTimeNs = TimestampAligner.getRtcTimeNanos();
                      try {
                        // The first run creates the context, framebuffer and target texture that
                        // all later copies reuse.
                        if (mEglBase == null) {
                          // 初始化EGLBase
                          mEglBase =
                                  EglBaseFactory.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
                          mEglBase.createDummyPbufferSurface();
                          mEglBase.makeCurrent();

                          int[] frameBuffers = new int[1];
                          GLES20.glGenFramebuffers(1, frameBuffers, 0);
                          frameBufferId = frameBuffers[0];

                          dstTextureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
                          Logging.d(TAG, "onFrameCaptured - 1, make current！ Generate fbo:" + frameBufferId + " dstTextureId: " + dstTextureId);
                        }
                      } catch (Exception e) {
                        Logging.e(TAG, "onFrameCaptured - 1, EglBase create context exception: " + e.getMessage());
                        mEglBase = null;
                        mEglBaseCreateFailed = true;
                        finalVideoFrame.release();
                        return;
                      }

                      VideoFrame tempVideoFrame = finalVideoFrame;
                      // Only texture buffers are copied; other buffers are delivered unchanged
                      // with GPU time 0.
                      if (finalVideoFrame.getBuffer() instanceof TextureBufferImpl) {

                        TextureBufferImpl buffer = (TextureBufferImpl) finalVideoFrame.getBuffer();
                        if (mWidth != buffer.getWidth() || mHeight != buffer.getHeight()) {
                          mWidth = buffer.getWidth();
                          mHeight = buffer.getHeight();
                          // Reallocates the target only on a size change, e.g. 1280x720 to
                          // 640x480.
                          GlUtil.allocateTexture(dstTextureId, GLES20.GL_RGB, mWidth, mHeight);
                        }

                        boolean isBlackList = ContextUtils.isGPUCopyBlackList();

                        GlUtil.copyTexture(buffer.getTextureId(), frameBufferId, dstTextureId,
                                buffer.getWidth(), buffer.getHeight(), isBlackList);

                        VideoFrame.Buffer copiedBuffer = new TextureBufferImpl(buffer.getWidth(), buffer.getHeight(),
                                buffer.getType(), dstTextureId,
                                buffer.getTransformMatrix(), adapterHandler, yuvConverter, null);
                        buffer.release();

                        // The copy is converted to I420 here, so native code receives a CPU buffer
                        // on this path.
                        tempVideoFrame = new VideoFrame(copiedBuffer.toI420(), finalVideoFrame.getRotation(),
                                finalVideoFrame.getTimestampNs());
                        rgbStartTimeNs = TimestampAligner.getRtcTimeNanos() - rgbStartTimeNs;
                      } else {
                        rgbStartTimeNs = 0;
                      }

                      // Checked again because release or a drop may happen between posting and
                      // running. The frame is still released either way.
                      if (!isReleased && postGeneration == dropGeneration) {
                        nativeOnFrameCaptured(
                                nativeSource,
                                tempVideoFrame.getBuffer().getWidth(),
                                tempVideoFrame.getBuffer().getHeight(),
                                tempVideoFrame.getRotation(),
                                adaptStartTimeNs,
                                finalExternalBeautyProcessTimeCost,
                                rgbStartTimeNs,
                                tempVideoFrame.getBuffer());
                      }
                      // Releases whichever frame is delivered, either the original filtered frame
                      // or the converted copy.
                      tempVideoFrame.release();
                    }
                  })) {
            // Marks that filtered work may be queued, so a later unfiltered frame knows to advance
            // dropGeneration.
            if (!hasCallbacks) {
              hasCallbacks = true;
            }
          }
          return;
        }
      }
    }

    // no filtered frame to process: drop pending adapter-thread work
    if (this.adapterHandler != null && hasCallbacks) {
      // Marks posted frames that have not run yet as stale; each still releases its frame.
      dropGeneration++;
      hasCallbacks = false;
    }

    // Unfiltered delivery runs on the calling thread with filter and GPU time both 0.
    if (!isReleased) {
      nativeOnFrameCaptured(
              nativeSource,
              frame.getBuffer().getWidth(),
              frame.getBuffer().getHeight(),
              frame.getRotation(),
              adaptStartTimeNs,
              0,
              0,
              frame.getBuffer());
    }
  }

  /**
   * Runs the filter, stores its time on the frame and hands the result to handlerTextureFrame for
   * slot-based drawing.
   */
  public void onFrameCaptured2(VideoFrame frame) {
    final long adaptStartTimeNs = TimestampAligner.getRtcTimeNanos();
    long externalBeautyProcessTimeMs = 0;

    if(videoFrameFilter != null && !mIsScreenCast){
      VideoFrame videoFrame = videoFrameFilter.onVideoFrameFilter(frame);
      if(videoFrame != null){
        frame = videoFrame;
        externalBeautyProcessTimeMs = TimestampAligner.getRtcTimeNanos() - adaptStartTimeNs;
      }
    }

    if(isReleased) return;

    frame.setExternalBeautyProcessTimeMs(externalBeautyProcessTimeMs);
    handlerTextureFrame(frame);
  }

  /**
   * Texture frames go to the adapter thread, where a GPU copy is made only if the filter produced
   * the frame; the copy stays a texture. Non-texture frames, or any frame after an EGL failure,
   * are delivered directly with the frame's own timestamp.
   */
  public void onFrameCaptured3(VideoFrame frame) {
    long adaptStartTimeNs = TimestampAligner.getRtcTimeNanos();
    boolean haveValidProcessedFrame = false;
    long externalBeautyProcessTimeCost = 0;

    if(videoFrameFilter != null && !mIsScreenCast){
      VideoFrame videoFrame = videoFrameFilter.onVideoFrameFilter(frame);
      if(videoFrame != null){
        frame = videoFrame;
        haveValidProcessedFrame = true;
        externalBeautyProcessTimeCost = TimestampAligner.getRtcTimeNanos() - adaptStartTimeNs;
      }
    }
    // Stored on the frame so the direct-delivery branch can read it back.
    frame.setExternalBeautyProcessTimeMs(externalBeautyProcessTimeCost);

    if(isReleased) return;

    final VideoFrame finalVideoFrame = frame;
    final boolean finalHaveValidProcessedFrame = haveValidProcessedFrame;
    final long finalExternalBeautyProcessTimeMs = externalBeautyProcessTimeCost;
    boolean isTexture = finalVideoFrame.getBuffer().getInternalBufferType() ==
            VideoFrame.Buffer.BufferType.kBufferTypeTexture;
    // After an EGL failure even texture frames take the direct branch at the end.
    if (!mEglBaseCreateFailed && isTexture) {
      Handler handler = this.adapterHandler;
      if (handler != null) {
        finalVideoFrame.retain();
        if (this.adapterHandler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    long rgbStartTimeNs = 0;
                    rgbStartTimeNs = TimestampAligner.getRtcTimeNanos();

                    try {
                      if (mEglBase == null) {
                        // 初始化EGLBase
                        mEglBase =
                                EglBaseFactory.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
                        mEglBase.createDummyPbufferSurface();
                        mEglBase.makeCurrent();

                        int[] frameBuffers = new int[1];
                        GLES20.glGenFramebuffers(1, frameBuffers, 0);
                        frameBufferId = frameBuffers[0];

                        dstTextureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
                        Logging.d(TAG, "onFrameCaptured - 3, make current！ Generate fbo:" + frameBufferId + " dstTextureId: " + dstTextureId);
                      } else {
                        // Later runs make the context current again before any GL call.
                        mEglBase.makeCurrent();
                      }
                    } catch (Exception e) {
                      Logging.e(TAG, "onFrameCaptured - 3, EglBase create context exception: " + e.getMessage());
                      mEglBase = null;
                      mEglBaseCreateFailed = true;
                      finalVideoFrame.release();
                      return;
                    }

                    VideoFrame tempVideoFrame = finalVideoFrame;
                    // Frames the filter did not produce are forwarded as they are, with GPU time
                    // 0.
                    if (finalVideoFrame.getBuffer() instanceof TextureBufferImpl
                            && finalHaveValidProcessedFrame) {
                      TextureBufferImpl buffer = (TextureBufferImpl) finalVideoFrame.getBuffer();
                      if (mWidth != buffer.getWidth() || mHeight != buffer.getHeight()) {
                        mWidth = buffer.getWidth();
                        mHeight = buffer.getHeight();
                        GlUtil.allocateTexture(dstTextureId, GLES20.GL_RGB, mWidth, mHeight);
                      }

                      boolean isBlackList = ContextUtils.isGPUCopyBlackList();
                      GlUtil.copyTexture(buffer.getTextureId(), frameBufferId, dstTextureId,
                              buffer.getWidth(), buffer.getHeight(), isBlackList);

                      TextureBufferImpl copiedBuffer = new TextureBufferImpl(buffer.getWidth(), buffer.getHeight(),
                              buffer.getType(), dstTextureId,
                              buffer.getTransformMatrix(), adapterHandler, yuvConverter, null);
                      buffer.release();
                      // Unlike onFrameCaptured1, the copy is passed on as a texture buffer.
                      tempVideoFrame = new VideoFrame(copiedBuffer, finalVideoFrame.getRotation(),
                              finalVideoFrame.getTimestampNs());
                      rgbStartTimeNs = TimestampAligner.getRtcTimeNanos() - rgbStartTimeNs;
                    } else {
                      rgbStartTimeNs = 0;
                    }

                    if (!isReleased) {
                      nativeOnFrameCaptured(
                              nativeSource,
                              tempVideoFrame.getBuffer().getWidth(),
                              tempVideoFrame.getBuffer().getHeight(),
                              tempVideoFrame.getRotation(),
                              adaptStartTimeNs,
                              finalExternalBeautyProcessTimeMs,
                              rgbStartTimeNs,
                              tempVideoFrame.getBuffer());
                    }
                    tempVideoFrame.release();
                  }
                })) {
          if (!hasCallbacks) {
            hasCallbacks = true;
          }
        }
        return;
      }
      if (handler != null && hasCallbacks) {
        handler.removeCallbacksAndMessages(null);
        hasCallbacks = false;
      }
      return;
    }
    // Direct delivery uses the frame's own timestamp and the filter time stored on it.
    nativeOnFrameCaptured(
            nativeSource,
            finalVideoFrame.getBuffer().getWidth(),
            finalVideoFrame.getBuffer().getHeight(),
            finalVideoFrame.getRotation(),
            finalVideoFrame.getTimestampNs(),
            finalVideoFrame.getExternalBeautyProcessTimeMs(),
            0,
            finalVideoFrame.getBuffer());
  }

  @CalledByNative
  public void releaseCapturerObserver() {
    Logging.d(TAG, "releaseCapturerObserver.");
    isReleased = true;
    Handler h = adapterHandler;
    if (h != null)
      h.post(() -> {
        Logging.d(TAG, "releaseCapturerObserver in handler start");
        // Without GPU processing only the copy target and framebuffer exist; with it, the drawers
        // and the three slot framebuffers are freed.
        if (!useGPUBaseProcess) {
          int[] textures = new int[1];
          textures[0] = dstTextureId;
          GLES20.glDeleteTextures(1, textures, 0);
          dstTextureId = 0;
          int[] frameBuffers = new int[1];
          frameBuffers[0] = frameBufferId;
          GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
          frameBufferId = 0;
        } else {
          drawer.release();
          frameDrawer.release();
          if (hasPendingTexture != null) {
            hasPendingTexture = null;
          }
          if (isTextureInUse != null) {
            isTextureInUse = null;
          }
          if (rgbTextureFrameBuffers != null) {
            for(int i = 0; i < 3; ++i) {
              rgbTextureFrameBuffers[i].release();
            }
            rgbTextureFrameBuffers = null;
          }
        }
        // With GPU processing, onFrameCaptured1 or onFrameCaptured3 may also have created
        // dstTextureId and frameBufferId, which the GPU branch above does not delete.
        if(useGPUBaseProcess){
          int[] textures = new int[1];
          textures[0] = dstTextureId;
          GLES20.glDeleteTextures(1, textures, 0);
          dstTextureId = 0;
          int[] frameBuffers = new int[1];
          frameBuffers[0] = frameBufferId;
          GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
          frameBufferId = 0;
        }
        if (yuvConverter != null) {
          yuvConverter.release();
          yuvConverter = null;
        }
        if (mEglBase != null) {
          mEglBase.release();
          mEglBase = null;
        }
        // Drops any tasks still queued, then quits the looper; the null handler makes later
        // handlerTextureFrame and returnTextureFrame calls do nothing.
        adapterHandler.removeCallbacksAndMessages(null);
        LooperUtils.quitSafely(adapterHandler);
        adapterHandler = null;
        Logging.d(TAG, "releaseCapturerObserver in handler end");
      });
  }

  private static native void nativeCapturerStarted(long source, boolean success);

  private static native void nativeCapturerStopped(long source);

  /**
   * Receives every delivered frame: size, rotation, timestamp, filter time, GPU copy time and the
   * buffer itself.
   */
  private static native void nativeOnFrameCaptured(long source,
                                                   int width,
                                                   int height,
                                                   int rotation,
                                                   long timeStamp,
                                                  long externalBeautyProcessTimeMs,
                                                  long rgbStartTimeNs,
                                                   VideoFrame.Buffer buffer);

  /**
   * Applies to all instances at once, because the field is static and volatile.
   */
  public static void setFilter(IVideoFrameFilter filter) {
    videoFrameFilter = filter;
  }

}
