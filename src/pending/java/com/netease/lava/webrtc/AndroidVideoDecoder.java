/*
 * Decodes compressed video frames with an Android MediaCodec hardware decoder and hands the
 * decoded frames to a VideoDecoder.Callback. Whenever the hardware path looks unusable, it answers
 * FALLBACK_SOFTWARE instead. decode() runs on the decoder thread: it checks the error, stuck and
 * size state, rebuilds the codec when the resolution changes, queues the input and records a
 * FrameInfo per input in frameInfos. deliverDecodedFrame() pulls the output, either on its own
 * output thread or, in sync mode, inline from decode(), and then copies a byte buffer or renders
 * to a SurfaceTexture whose onFrame() finishes delivery. FallBackChecker and
 * DecodeInputStuckDetector feed the fallback decision, and release() tears everything down after
 * initDecode() set it up.
 */
package com.netease.lava.webrtc;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Android hardware video decoder.
 */
public class AndroidVideoDecoder implements VideoDecoder, VideoSink {
  private static final String TAG = "AndroidVideoDecoder";

  /**
   * Timeout for dequeueInputBuffer in decode(); 500000 us is half a second, so a full input queue
   * can hold decode() that long before it returns ERROR.
   */
  private static final int DEQUEUE_INPUT_TIMEOUT_US = 500000 /* 500 ms timeout */;
  /**
   * Output wait used only without sync mode; initDecode replaces it with 1000 us in sync mode,
   * because decode() itself drains the output there.
   */
  private static final int DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US = 150000;
  // Maximum amount of time to wait for the decoder to release.
  private static final int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;
  // Active decoder instance. Set in initDecodeInternal() and reset to null in releaseInternal().
  private MediaCodecWrapper codec;
  /**
   * True while the output loop should keep going; cleared by releaseInternal and
   * stopOnOutputThread, read by the output thread.
   */
  private volatile boolean running;
  private volatile boolean codecReleased; // true once the codec has been released on the output thread
  /**
   * Set on every 20th consecutive output failure; decode() then treats the next frame like a size
   * change and rebuilds the codec, and releaseCodecOnOutputThread clears it.
   */
  private volatile boolean reInit;
  /**
   * Cause recorded by stopOnOutputThread or by a failing codec.release(); releaseInternal turns it
   * into ERROR and clears it.
   */
  private volatile Exception shutdownException;
  /**
   * While true, every decode() call returns FALLBACK_SOFTWARE; set from the drop-rate check or
   * after too many dropped texture frames, and reset only in initDecodeInternal.
   */
  private volatile boolean outputThreadError;


  private final String codecName;
  private final VideoCodecType codecType;
  private final MediaCodecWrapperFactory mediaCodecWrapperFactory;

  /**
   * Picks the I420 or NV12 copy path for byte output; reformat() may overwrite it with the codec's
   * reported format when no texture helper is used.
   */
  private int colorFormat;
  private int initDropFrameCount;
  /**
   * A positive value keeps byte output as NV12 instead of converting it to I420.
   */
  private int hwDecNV12ToRender;
  /**
   * Drop-rate limit handed to FallBackChecker; the constructor uses 0.15 whenever compat info
   * gives zero or less.
   */
  private float fallBackDropRateThreshold;
  private final EglBase.Context sharedContext;

  /**
   * Created in initDecode, so the thread that calls initDecode is the one that decode,
   * initDecodeInternal and reinitDecode must run on.
   */
  private ThreadUtils.ThreadChecker decoderThreadChecker;
  private Thread outputThread;
  /**
   * Bound to the output thread when there is one; in sync mode it is made on the decoder thread so
   * output methods can run from decode(), and releaseInternal detaches it so the release thread
   * can take it over.
   */
  private ThreadUtils.ThreadChecker outputThreadChecker;

  /**
   * Set by the first output buffer; from then on reformat() treats a size change as fatal.
   */
  private boolean hasDecodedFirstFrame;
  /**
   * True after each (re)initialization until a complete key frame is queued; until then other
   * frames get NO_OUTPUT.
   */
  private boolean keyFrameRequired;
  /**
   * One entry per queued input, in queue order; the output side polls the head, so entries only
   * line up with outputs while the codec returns frames in input order.
   */
  private final BlockingDeque<FrameInfo> frameInfos;

  private int width;
  private int height;
  /**
   * stride and sliceHeight give the row pitch and plane height of byte output; they start at width
   * and height, and reformat() keeps them at least that large.
   */
  private int stride;
  private int sliceHeight;
  /**
   * With sync mode there is no output thread, and decode() drains output itself before and after
   * queueing input.
   */
  private boolean syncMode;
  private int dequeOutputTimeoutUs;

  /**
   * Only for H264 and H265, compat info can keep hardware decoding even when checkSize rejects the
   * resolution.
   */
  private boolean forceHardwareDecode;
  /**
   * Gates the stuck check in decode(), which also needs frame.isDecodeStuck to be set.
   */
  private boolean enableHwDecInStuckDetector;
  /**
   * Selects the waiting branch in deliverTextureFrame, which waits for the previous texture to be
   * consumed and can set outputThreadError after repeated drops.
   */
  private boolean enableTextureWaitingRenderTimeoutFallback;
  private MediaCodecInfo.CodecCapabilities capabilities;


  private FallBackChecker fallBackChecker;

  private DecodeInputStuckDetector decodeInputStuckDetector;


  private int dropedFrameCount;

  /**
   * Consecutive failures in deliverDecodedFrame; reset by each successful delivery.
   */
  private int outputErrorCnt;
  private boolean printOnce = true;
  /**
   * When positive, a size whose width*height is below it goes to software; for example 320x180 =
   * 57600 falls back against a limit of 76800.
   */
  private int fallbackResolution;

  // Guards width, height, stride and sliceHeight, which the output thread may update.
  private final Object dimensionLock = new Object();
  /**
   * Keys the codec may report in its output MediaFormat; reformat() reads them.
   */
  private static final String MEDIA_FORMAT_KEY_STRIDE = "stride";
  private static final String MEDIA_FORMAT_KEY_SLICE_HEIGHT = "slice-height";
  private static final String MEDIA_FORMAT_KEY_CROP_LEFT = "crop-left";
  private static final String MEDIA_FORMAT_KEY_CROP_RIGHT = "crop-right";
  private static final String MEDIA_FORMAT_KEY_CROP_BOTTOM = "crop-bottom";
  private static final String MEDIA_FORMAT_KEY_CROP_TOP = "crop-top";

  private VideoDecoder.Callback callback;
  
  // Texture output: the helper and the surface the codec renders into.
  private SurfaceTextureHelper surfaceTextureHelper;
  /**
   * Wraps the helper's SurfaceTexture and is passed to codec.configure, so with a shared EGL
   * context the codec renders frames instead of filling byte buffers.
   */
  private Surface surface;

  /**
   * Lock and monitor for renderedTextureMetadata: deliverTextureFrame waits on it, and onFrame
   * notifies it after taking the metadata.
   */
  private final Object renderedTextureMetadataLock = new Object();
  // Metadata for the last frame rendered to the texture.
  private DecodedTextureMetadata renderedTextureMetadata;
  /**
   * Milliseconds deliverTextureFrame waits for the previous texture once several frames in a row
   * found it still pending.
   */
  private int textureDelayTimeMs = 2;
  /**
   * Counts calls that found the previous texture still pending; it starts at -1 and returns to 0
   * each time a frame is rendered.
   */
  private int textureDropCount = -1;

  /**
   * Per-input record made when a frame is queued and matched by position to the next output
   * buffer.
   */
  private static class FrameInfo {
    /**
     * elapsedRealtime when the input was queued; the decode time is the dequeue time minus this.
     */
    final long decodeStartTimeMs;
    final int rotation;

    FrameInfo(long decodeStartTimeMs, int rotation) {
      this.decodeStartTimeMs = decodeStartTimeMs;
      this.rotation = rotation;
    }
  }

  /**
   * Information about the last decoded frame. This information is set in deliverTextureFrame() when a
   * frame is rendered to the texture, and used when the frame is delivered in onFrame().
   */
  private static class DecodedTextureMetadata {
    final long presentationTimestampUs;
    final Integer decodeTimeMs;

    DecodedTextureMetadata(long presentationTimestampUs, Integer decodeTimeMs) {
      this.presentationTimestampUs = presentationTimestampUs;
      this.decodeTimeMs = decodeTimeMs;
    }
  }

  /**
   * Overridable factory for the texture helper used when a shared EGL context is given.
   */
  protected SurfaceTextureHelper createSurfaceTextureHelper() {
    return SurfaceTextureHelper.create("decoder-texture-thread", sharedContext);
  }

  protected void releaseSurface(){
    surface.release();
  }
  /**
   * Only copies tuning values from compatInfo; no codec exists until initDecode.
   */
  AndroidVideoDecoder(MediaCodecWrapperFactory mediaCodecWrapperFactory, VideoCodecType codecType,
      EglBase.Context sharedContext, CompatVideoCodecInfo compatInfo, MediaCodecInfo.CodecCapabilities capabilities) {
    this.mediaCodecWrapperFactory = mediaCodecWrapperFactory;
    this.codecName = compatInfo.getCodecName();
    this.codecType = codecType;
    this.colorFormat = compatInfo.getDecoderColorFormat();
    this.sharedContext = sharedContext;
    this.initDropFrameCount = compatInfo.getInitDropFrameCount();
    this.frameInfos = new LinkedBlockingDeque<>();
    this.textureDelayTimeMs = compatInfo.getTextureDelayTimeMs();
    this.fallbackResolution = compatInfo.getDecFallbackResolution();
    this.hwDecNV12ToRender = compatInfo.getHWDecNV12ToRender();
    // For example, compat info giving 0 leaves the threshold at 0.15, while 0.3 is taken as is.
    this.fallBackDropRateThreshold = compatInfo.getDecFallbackDropRate() > 0 ? compatInfo.getDecFallbackDropRate() : 0.15f;
    this.enableTextureWaitingRenderTimeoutFallback = compatInfo.isEnableDecTextureWaitingRenderTimeoutFallback();
    this.capabilities = capabilities;
    this.enableHwDecInStuckDetector = compatInfo.getEnableDecInputStuckDetector();
    if(codecType == VideoCodecType.H264) {
      this.forceHardwareDecode = compatInfo.getForceHardwareDecodeingForH264() == 1;
    } else if(codecType == VideoCodecType.H265) {
      this.forceHardwareDecode = compatInfo.getForceHardwareDecodeingForH265() == 1;
    } else {
      this.forceHardwareDecode = false;
    }
    
  }

  @Override
  public VideoCodecStatus initDecode(Settings settings, Callback callback) {
    try {
      this.decoderThreadChecker = new ThreadUtils.ThreadChecker();

      boolean isSizeSupport = MediaCodecUtils.checkSize(capabilities,settings.width,settings.height,fallbackResolution);
      if(!isSizeSupport && !forceHardwareDecode){
        Logging.w(TAG," initDecode: "+settings.width+" x "+settings.height+" isSizeSupport: "+isSizeSupport+" FALLBACK_SOFTWARE");
        return VideoCodecStatus.FALLBACK_SOFTWARE;
      }

      // For example, with fallbackResolution 76800, 320x180 (57600) falls back while 640x360
      // (230400) goes on.
      if(fallbackResolution > 0) {
        int encodeWidthHeight = settings.width * settings.height;
        if(encodeWidthHeight < fallbackResolution) {
          Logging.w(TAG," initDecode: "+settings.width+" x "+settings.height+" fallbackResolution "+fallbackResolution+" FALLBACK_SOFTWARE");
          return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
      }

      this.callback = callback;
      // Without a shared context the surface stays null, so the codec is configured for
      // byte-buffer output.
      if (sharedContext != null) {
        surfaceTextureHelper = createSurfaceTextureHelper();
        surface = new Surface(surfaceTextureHelper.getSurfaceTexture());
        surfaceTextureHelper.startListening(this);
      }
      this.syncMode = settings.syncMode;
      this.dequeOutputTimeoutUs = syncMode ? 1000 : DEQUEUE_OUTPUT_BUFFER_TIMEOUT_US;
      Logging.i(TAG, "ctor codecName: " + codecName+ " codecType: "+codecType+" colorFormat: "+colorFormat+" sharedContext: "+sharedContext + ", drop : " + initDropFrameCount+" textureDelayTimeMs: "+textureDelayTimeMs + " isSizeSupport: "+isSizeSupport+" width: "+settings.width+" height: "+settings.height+" syncMode: "+settings.syncMode
      +" maxSupportedInstances: "+MediaCodecUtils.getMaxSupportedInstances(capabilities)+" currentCodecInstances: "+MediaCodecUtils.getCodecInstances(false,codecName)+" enableHwDecInStuckDetector: "+enableHwDecInStuckDetector+" forceHardwareDecode: "+forceHardwareDecode+" enableTextureWaitingRenderTimeoutFallback: "+enableTextureWaitingRenderTimeoutFallback+" dropRateThreshold: "+fallBackDropRateThreshold);
      // Everything here runs on the calling thread, which the new decoderThreadChecker has just
      // bound.
      return initDecodeInternal(settings.width, settings.height);
    } catch (Exception e) {
      Logging.e(TAG,"initDecode failed so fallback software");
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }
  }

  /**
   * Linear scan over MediaCodecUtils.DECODER_COLOR_FORMATS.
   */
  private boolean isSupportedColorFormat(int colorFormat) {
    for (int supported : MediaCodecUtils.DECODER_COLOR_FORMATS) {
      if (supported == colorFormat) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates, configures and starts a codec at the given size, builds fresh fallback and stuck
   * checkers, then starts the output side; each failure returns FALLBACK_SOFTWARE.
   */
  private VideoCodecStatus initDecodeInternal(int width, int height) {
    decoderThreadChecker.checkIsOnValidThread();
    // Only the threaded mode sets outputThread, so this check catches a second init without a
    // release only in that mode.
    if (outputThread != null) {
      Logging.e(TAG, "initDecodeInternal called while the codec is already running");
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }
    // Note: it is not necessary to initialize dimensions under the lock, since codec is not used by
    // outputThread yet.
    if (!isSupportedColorFormat(colorFormat)) {
      Logging.e(TAG, "Unsupported color format: " + colorFormat);
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }
    // Exceeding the instance limit is only logged; initialization still goes on.
    boolean isWithinInstancesRange= MediaCodecUtils.checkCodecInstances(capabilities,false, codecName);
    if(!isWithinInstancesRange){
      Logging.w(TAG," initDecodeInternal:  currentCodecInstances: "+ MediaCodecUtils.getCodecInstances(false,codecName) + " maxSupportedInstances: "+MediaCodecUtils.getMaxSupportedInstances(capabilities) + " isWithinInstancesRange : "+ isWithinInstancesRange);
    }
    this.width = width;
    this.height = height;
    // Stride and slice height match the frame size until reformat() reports the codec's own
    // values.
    stride = width;
    sliceHeight = height;
    hasDecodedFirstFrame = false;
    keyFrameRequired = true;
    try {
      codec = mediaCodecWrapperFactory.createByCodecName(codecName);
    } catch (Exception e) {
      Logging.e(TAG, "Cannot create media decoder " + codecName);
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }
    try {
      // Counted before configure; releaseCodecOnOutputThread removes the count again, also on the
      // failure path below.
      MediaCodecUtils.addCodecInstances(false,codecName);
      MediaFormat format = MediaFormat.createVideoFormat(codecType.mimeType(), width, height);
      // The colour format is only requested for byte output; with a surface the codec chooses its
      // own.
      if (sharedContext == null) {
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
      }
      Logging.d(TAG, "Format: " + format);
      codec.configure(
          format, surface /* surface */, null /* crypto */, 0 /* flags */);
      codec.start();
    } catch (Exception e) {
      Logging.e(TAG, "initDecode failed", e);
      // No output thread exists yet, so the codec is stopped and released here on this thread.
      outputThreadChecker = new ThreadUtils.ThreadChecker();
      releaseCodecOnOutputThread();
      codec = null;
      release();
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }


    // New checkers per init, so statistics from the previous codec do not carry over.
    fallBackChecker = new FallBackChecker();
    decodeInputStuckDetector = new DecodeInputStuckDetector();
    if(fallBackDropRateThreshold > 0) {
      fallBackChecker.updateDropRateThreshold(fallBackDropRateThreshold);
    }

    // The flags are reset before the output thread starts, so its loop sees running as true.
    running = true;
    codecReleased = false;
    reInit = false;
    outputThreadError = false;

    if(!syncMode) {
      outputThread = createOutputThread();
      outputThread.start();
    } else {
      outputThreadChecker = new ThreadUtils.ThreadChecker(); // just for methods that should run in output thread
    }
    dropedFrameCount = 0;
    Logging.d(TAG, "initDecodeInternal done");
    return VideoCodecStatus.OK;
  }

  // Releases the current codec and creates a new one for the given frame size.
  private VideoCodecStatus reinitDecode(int newWidth, int newHeight) {
    decoderThreadChecker.checkIsOnValidThread();
    Logging.d(TAG,"reinitDecode");
    VideoCodecStatus status = releaseInternal();
    if (status != VideoCodecStatus.OK) {
      return status;
    }
    VideoCodecStatus ret = initDecodeInternal(newWidth, newHeight);
    Logging.d(TAG,"reinitDecode done");
    return  ret;
  }

  /**
   * Binds the output checker to the new thread, calls deliverDecodedFrame until running turns
   * false, and then stops and releases the codec on that same thread.
   */
  private Thread createOutputThread() {
    return new Thread("AndroidVideoDecoder.outputThread") {
      @Override
      public void run() {
        outputThreadChecker = new ThreadUtils.ThreadChecker();

        while (running) {
          deliverDecodedFrame();
        }
        releaseCodecOnOutputThread();
      }
    };
  }

  /**
   * Returns true when it handled something (format change, buffer change or a frame) and false on
   * timeout or error; the sync-mode drain loop stops on false.
   */
  protected boolean deliverDecodedFrame() {
    outputThreadChecker.checkIsOnValidThread();
    try {
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
      // Wait up to dequeOutputTimeoutUs for an output buffer.
      int index;
      index = codec.dequeueOutputBuffer(info, dequeOutputTimeoutUs);
      if (index < 0) {
        // A format change updates the size, colour format and stride before the next buffer is
        // read.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          reformat(codec.getOutputFormat());
          return true;
        }
        if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
          return true;
        }
        // On timeout the drop rate is checked again; a rate above the threshold makes the next
        // decode() fall back.
        if(index == MediaCodec.INFO_TRY_AGAIN_LATER){
          if(fallBackChecker != null) {
            outputThreadError = fallBackChecker.isFallBack();
            Logging.i(TAG,"drop rate: "+fallBackChecker.getDropRate()*1.0+" return: "+index);
          }
        }
          return false;
      }
      // The head FrameInfo is taken to belong to this output; with an empty queue the decode time
      // and rotation stay 0.
      FrameInfo frameInfo = frameInfos.poll();
      int decodeTimeMs = 0;
      int rotation = 0;
      if (frameInfo != null) {
        // For example, queued at 1000 ms and dequeued at 1033 ms gives 33.
        decodeTimeMs = (int) (SystemClock.elapsedRealtime() - frameInfo.decodeStartTimeMs);
        rotation = frameInfo.rotation;
      }


      hasDecodedFirstFrame = true;
      if (surfaceTextureHelper != null) {
        deliverTextureFrame(index, info, rotation, decodeTimeMs);
      } else {
        deliverByteFrame(index, info, rotation, decodeTimeMs);
      }
      outputErrorCnt = 0;
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      Logging.e(TAG, "deliverDecodedFrame failed.", e);
      // On failures 20, 40 and so on the output is stopped and reInit is set, so the next decode()
      // releases and rebuilds the codec.
      outputErrorCnt++;
      if(outputErrorCnt%20 == 0) {
        stopOnOutputThread(e);
        reInit = true;
      }
      return false;
    }
  }

  /**
   * Reads the size under the lock, turns the codec output into an I420 or NV12 buffer, returns the
   * codec buffer and delivers the frame.
   */
  private void deliverByteFrame(
      int result, MediaCodec.BufferInfo info, int rotation, Integer decodeTimeMs) {
    // Load dimensions from shared memory under the dimension lock.
    int width;
    int height;
    int stride;
    int sliceHeight;
    synchronized (dimensionLock) {
      width = this.width;
      height = this.height;
      stride = this.stride;
      sliceHeight = this.sliceHeight;
    }
    // Output must be at least width * height bytes for Y fully followed by
    // both Cb and Cr sampled at 1/2 width x 1/2 height.
    int minSize = width * height * 3 / 2;
    if (info.size < minSize) {
      Logging.e(TAG, "Insufficient output buffer size: " + info.size);
      return;
    }
    // Example: width 640, height 480, reported stride 704 and size 460800; 460800 < 506880 and the
    // slice height equals the height, so the stride becomes 460800*2/1440 = 640.
    if (info.size < stride * height * 3 / 2 && sliceHeight == height && stride > width) {
      // Some codecs report an incorrect stride. Correct it here.
      // Expected size == stride * height * 3 / 2. A bit more than the |size| below.
      int correctedStride = info.size * 2 / (height * 3);
      Logging.w(TAG, "codec report an incorrect stride: " + stride + " Correct it here to: " + correctedStride);
      stride = correctedStride;
    }


    // The buffer is narrowed to the range from offset to offset+size and sliced, so the copy
    // helpers index from zero.
    ByteBuffer buffer = codec.getOutputBuffers()[result];
    buffer.position(info.offset);
    buffer.limit(info.offset + info.size);
    buffer = buffer.slice();

    final VideoFrame.Buffer frameBuffer;
    if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
      frameBuffer = copyI420Buffer(buffer, stride, sliceHeight, width, height);
    } else {
      if(hwDecNV12ToRender>0){
        frameBuffer = copyNV12Buffer(buffer, stride, sliceHeight, width, height);
      } else{
        frameBuffer = copyNV12ToI420Buffer(buffer, stride, sliceHeight, width, height);
      }
      if(printOnce){
        Logging.i(TAG,hwDecNV12ToRender>0 ? "copyNV12Buffer":"copyNV12ToI420Buffer");
        printOnce = false;
      }
    }

    // The output buffer goes back to the codec without rendering before the frame is handed on.
    codec.releaseOutputBuffer(result, false);
    // Microseconds to nanoseconds; the value is the captureTimeNs that decode() passed in as
    // microseconds.
    long timestampNs = info.presentationTimeUs * 1000;
    final VideoFrame frame = new VideoFrame(frameBuffer, rotation, timestampNs);
    // A non-negative callback result counts as an output for the drop rate; a negative one
    // re-evaluates fallback instead.
    if(callback.onDecodedFrame(frame, decodeTimeMs, null) >= 0) {
      fallBackChecker.reportOutput();
    } else {
      outputThreadError = fallBackChecker.isFallBack();
    }
    frame.release();


  }

  /**
   * Reads a planar layout: Y takes stride*sliceHeight bytes, then U, then V, each
   * chromaStride*sliceHeight/2 bytes. For 640x480 with stride 640 and slice height 480: uPos
   * 307200, chromaStride 320, 240 chroma rows, uSize 76800, vPos 384000.
   */
  private VideoFrame.Buffer copyI420Buffer(ByteBuffer src, int stride, int sliceHeight,
      int width, int height) {
    if (stride % 2 != 0) {
      throw new AssertionError("Stride is not divisible by two: " + stride);
    }

    // With an odd |sliceHeight| the last chroma line is copied separately.
    int chromaWidth = (width + 1) / 2;
    boolean isSliceHeightEven = sliceHeight % 2 == 0;
    // Example: height and slice height 481 give chromaHeight 240 for copyPlane, and one more row
    // is written into the destination, which has (481+1)/2 = 241 chroma rows.
    int chromaHeight = isSliceHeightEven ? (height + 1) / 2 : height / 2;
    // Note that sliceHeight and stride might be different from height.
    int chromaStride = stride / 2;
    int uPos = stride * sliceHeight;
    int uSize = chromaStride * chromaHeight;
    int vPos = uPos + chromaStride * sliceHeight / 2;
    int vSize = uSize;

    VideoFrame.I420Buffer dstBuffer = allocateI420Buffer(width, height);

    // Copy the planes into an I420 frame.
    // Note that for Y plane we do not pass sliceHeight as it does not "maintain alignment".
    src.limit(stride * height);
    src.position(0);
    copyPlane(src.slice(), stride, dstBuffer.getDataY(), dstBuffer.getStrideY(), width, height);

    src.limit(uPos + uSize);
    src.position(uPos);
    copyPlane(src.slice(), chromaStride, dstBuffer.getDataU(), dstBuffer.getStrideU(), chromaWidth,
        chromaHeight);
    if (!isSliceHeightEven) {
      // Copy last line.
      src.position(uPos + (chromaHeight - 1) * chromaStride);
      ByteBuffer dstU = dstBuffer.getDataU();
      dstU.position(dstBuffer.getStrideU() * chromaHeight);
      // Copies the chromaStride bytes left between the position set above and the plane's limit.
      dstU.put(src);
    }

    src.limit(vPos + vSize);
    src.position(vPos);
    copyPlane(src.slice(), chromaStride, dstBuffer.getDataV(), dstBuffer.getStrideV(), chromaWidth,
        chromaHeight);
    if (!isSliceHeightEven) {
      // Copy last line.
      src.position(vPos + (chromaHeight - 1) * chromaStride);
      ByteBuffer dstV = dstBuffer.getDataV();
      dstV.position(dstBuffer.getStrideV() * chromaHeight);
      dstV.put(src);
    }
    return dstBuffer;
  }

  /**
   * Same layout rules as copyI420Buffer, but with one interleaved UV plane at full stride that
   * starts at stride*sliceHeight.
   */
  private VideoFrame.Buffer copyNV12Buffer(ByteBuffer src, int stride, int sliceHeight,
                                             int width, int height) {
    if (stride % 2 != 0) {
      throw new AssertionError("Stride is not divisible by two: " + stride);
    }

    // With an odd |sliceHeight| the last chroma line is copied separately.
    int chromaWidth = width;
    boolean isSliceHeightEven = sliceHeight % 2 == 0;
    int chromaHeight = isSliceHeightEven ? (height + 1) / 2 : height / 2;
    // Note that sliceHeight and stride might be different from height.
    int chromaStride = stride;
    int uvPos = stride * sliceHeight;

    int chromaSize = chromaStride * chromaHeight;

    VideoFrame.NV12Buffer dstBuffer = allocateNV12Buffer(width, height);

    // Copy the Y and interleaved UV planes into an NV12 frame.
    // Note that for Y plane we do not pass sliceHeight as it does not "maintain alignment".
    src.limit(stride * height);
    src.position(0);
    copyPlane(src.slice(), stride, dstBuffer.getDataY(), dstBuffer.getStride(), width, height);

    src.limit(uvPos + chromaSize);
    src.position(uvPos);
    copyPlane(src.slice(), chromaStride, dstBuffer.getDataUV(), dstBuffer.getStride(), chromaWidth,
        chromaHeight);
    if (!isSliceHeightEven) {
      // Copy last line.
      src.position(uvPos + (chromaHeight - 1) * chromaStride);
      ByteBuffer dstUV = dstBuffer.getDataUV();
      dstUV.position(dstBuffer.getStride() * chromaHeight);
      dstUV.put(src);
    }
    return dstBuffer;
  }

  /**
   * Wraps the codec buffer as NV12 with its stride and slice height, with no release callback, and
   * converts it with toI420().
   */
  private VideoFrame.Buffer copyNV12ToI420Buffer(ByteBuffer src, int stride, int sliceHeight,
                                                   int width, int height) {
    VideoFrame.NV12Buffer nV12Buffer = new JavaNV12Buffer(width, height, stride, sliceHeight, src, null);
    return nV12Buffer.toI420();
  }

  /**
   * Only one texture frame may be in flight: a non-null renderedTextureMetadata means onFrame has
   * not yet taken the previous frame, and then this frame is dropped.
   */
  private void deliverTextureFrame(int index, MediaCodec.BufferInfo info, int rotation,
      Integer decodeTimeMs) {
    // Load dimensions from shared memory under the dimension lock.
    int width;
    int height;
    synchronized (dimensionLock) {
      width = this.width;
      height = this.height;

    }

    synchronized (renderedTextureMetadataLock) {
      if(enableTextureWaitingRenderTimeoutFallback) {
        // Trace after a render (count 0): the 1st and 2nd calls that find a pending frame drop at
        // once; from the 3rd on each waits textureDelayTimeMs, which frees the lock for onFrame,
        // and drops if still pending; the 16th sets outputThreadError.
        while(renderedTextureMetadata != null) {
          try {
            textureDropCount++;
            if(textureDropCount >= 3) {
              renderedTextureMetadataLock.wait(textureDelayTimeMs);
              if(renderedTextureMetadata != null) {
                if(textureDropCount%5 == 0) {
                  Logging.e(TAG, "Meta data wait timed out,dropped 5 texture frames, current PTS: "+info.presentationTimeUs);
                }

                if(textureDropCount > 15){
                  outputThreadError = true;
                }

                // A dropped frame goes back to the codec unrendered and never reaches
                // reportOutput, so it raises the drop rate.
                codec.releaseOutputBuffer(index, false);
                return;
              }
            } else {
              codec.releaseOutputBuffer(index, false);
              return;
            }
          } catch(InterruptedException  e){
            Logging.e(TAG, "should not happen,deliverTextureFrame Exception: "+e);
          }
        }
      } else if (renderedTextureMetadata != null) {
        codec.releaseOutputBuffer(index, false);
        return;
      }
      textureDropCount = 0;
      // Update the metadata that will be used by onFrame() to deliver the frame.
      surfaceTextureHelper.setTextureSize(width, height);
      surfaceTextureHelper.setFrameRotation(rotation);
      // The metadata is set before rendering, so onFrame finds it when the texture arrives.
      renderedTextureMetadata = new DecodedTextureMetadata(info.presentationTimeUs, decodeTimeMs);
      codec.releaseOutputBuffer(index, true /* render */);
    }
  }

  protected VideoFrame.I420Buffer allocateI420Buffer(int width, int height) {
    return JavaI420Buffer.allocate(width, height);
  }

  protected VideoFrame.NV12Buffer allocateNV12Buffer(int width, int height) {
    return JavaNV12Buffer.allocate(width, height);
  }

  /**
   * Overridable plane copy; rows of width bytes, height times, each side using its own stride.
   */
  protected void copyPlane(
      ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
    YuvHelper.copyPlane(src, srcStride, dst, dstStride, width, height);
  }

  @Override
  public VideoCodecStatus decode(EncodedImage frame, DecodeInfo renderTimeMs) {
    decoderThreadChecker.checkIsOnValidThread();

    // The stuck detector measures the whole call, including draining and any rebuild.
    long decodeStartTime = SystemClock.elapsedRealtime();
    if(outputThreadError) {
      Logging.e(TAG, "decode too much error ,fallback to software!");
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }
    if(frame.isDecodeStuck && enableHwDecInStuckDetector) {
      if(decodeInputStuckDetector != null) {
        decodeInputStuckDetector.updateAverageDecodeTimeThreshold(frame.netRecvFrameRate);
        if(decodeInputStuckDetector.isDecodeInStuck()) {
          Logging.e(TAG, "decode input stuck, average decode in time: " + decodeInputStuckDetector.getAverageDecoderInCostTime()+ " netRecvframeRate: "+frame.netRecvFrameRate+" decodeInputStuckDetectorThreshold: "+ decodeInputStuckDetector.getAverageDecodeTimeThreshold() + " try to fallback softwore!");
          return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
      }
    }
    if (codec == null || callback == null) {
      Logging.d(TAG,"decode uninitalized, codec: "+(codec != null)+", callback: "+callback);
      return VideoCodecStatus.UNINITIALIZED;
    }

    if (frame.buffer == null) {
      Logging.e(TAG, "decode() - no input data");
      return VideoCodecStatus.ERR_PARAMETER;
    }

    int size = frame.buffer.remaining();
    if (size == 0) {
      Logging.e(TAG, "decode() - input buffer empty");
      return VideoCodecStatus.ERR_PARAMETER;
    }

    if(syncMode) {
      if(frameInfos.size() > 0) {
        loopForDeliverDecodedFrame();
      }
    }

    // Load dimensions from shared memory under the dimension lock.
    int width;
    int height;
    synchronized (dimensionLock) {
      width = this.width;
      height = this.height;
    }
    int frameWidth = frame.encodedWidth;
    int frameHeight = frame.encodedHeight;
    boolean isSizeChanged = false;
    // A zero width or height never counts as a change; reInit forces a rebuild even at the same
    // size.
    if((frameWidth*frameHeight > 0 && (frameWidth != width || frameHeight != height)) || reInit) {
      isSizeChanged = true;
    }

    // Check if the resolution changed and reset the decoder if necessary.
    if (isSizeChanged) {

      boolean isSizeSupport = MediaCodecUtils.checkSize(capabilities,frame.encodedWidth,frame.encodedHeight,fallbackResolution);
      if(!isSizeSupport && !forceHardwareDecode){
        Logging.w(TAG," reinitDecode: "+frame.encodedWidth+" x "+frame.encodedHeight+" isSizeSupport: "+isSizeSupport+" FALLBACK_SOFTWARE");
        return VideoCodecStatus.FALLBACK_SOFTWARE;
      }

      if(fallbackResolution > 0) {
        int encodeWidthHeight = frame.encodedWidth * frame.encodedHeight;
        if(encodeWidthHeight<fallbackResolution) {
          Logging.w(TAG," reinitDecode: "+frame.encodedWidth+" x "+frame.encodedHeight+" fallbackResolution "+fallbackResolution+" FALLBACK_SOFTWARE");
          return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
      }
      VideoCodecStatus status = reinitDecode(frame.encodedWidth, frame.encodedHeight);
      if (status != VideoCodecStatus.OK) {
        return status;
      }
    }

    if (keyFrameRequired) {
      // Need to process a key frame first.
      if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
        Logging.e(TAG, "decode() - key frame required first");
        return VideoCodecStatus.NO_OUTPUT;
      }
      if (!frame.completeFrame) {
        Logging.e(TAG, "decode() - complete frame required first");
        return VideoCodecStatus.NO_OUTPUT;
      }
    }

    final int index;
    try {
      // Can block for up to half a second when all input buffers are in use.
      index = codec.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT_US /* timeout */);
    } catch (Exception e) {
      Logging.e(TAG, "dequeueInputBuffer failed",e);
      return VideoCodecStatus.ERROR;
    }

    if (index < 0) {
      Logging.e(TAG, "decode() - no HW buffers available; decoder falling behind");
      return VideoCodecStatus.ERROR;
    }
    final ByteBuffer buffer;
    try {
      buffer = codec.getInputBuffers()[index];
    } catch (Exception e) {
      Logging.e(TAG, "getInputBuffers failed",e);
      return VideoCodecStatus.ERROR;
    }
    if (buffer == null || buffer.capacity() < size) {
      Logging.e(TAG, "decode() - HW buffer too small");
      return VideoCodecStatus.ERROR;
    }
    // put consumes frame.buffer; queueInputBuffer below gets the offset and size explicitly.
    buffer.put(frame.buffer);
    buffer.position(0);
    buffer.limit(size);

    // Offered before queueing so the output side can find it, and removed with pollLast if
    // queueing throws, keeping one entry per queued input.
    frameInfos.offer(new FrameInfo(SystemClock.elapsedRealtime(), frame.rotation));
    try {
      codec.queueInputBuffer(
          index, 0 /* offset */, size, TimeUnit.NANOSECONDS.toMicros(frame.captureTimeNs), 0 /* flags */);
    } catch (Exception e) {
      Logging.e(TAG, "queueInputBuffer failed",e);
      frameInfos.pollLast();
      return VideoCodecStatus.ERROR;
    }
    if (keyFrameRequired) {
      keyFrameRequired = false;
    }
    // Counted only after a successful queue, pairing with reportOutput in the delivery paths.
    if(fallBackChecker != null) {
      fallBackChecker.reportInput();
    }

    if(syncMode) {
      if(frameInfos.size() > 0) {
        loopForDeliverDecodedFrame();
      }
    }
    if(decodeInputStuckDetector != null) {
      long decodeEndTime = SystemClock.elapsedRealtime();
      long decodeCostTime = decodeEndTime - decodeStartTime;
      decodeInputStuckDetector.reportDecodeInputCostTime(decodeCostTime);
    }
    return VideoCodecStatus.OK;
  }

  /**
   * Keeps pulling output until deliverDecodedFrame returns false; in sync mode each attempt waits
   * up to 1 ms.
   */
  private void loopForDeliverDecodedFrame() {
    while (syncMode) {
      if (!deliverDecodedFrame()) {
        break;
      }
    }
  }

  @Override
  public boolean getPrefersLateDecoding() {
    return true;
  }

  // Releases the codec, the surface and the texture helper.
  @Override
  public VideoCodecStatus release() {
    Logging.d(TAG,"release");
    VideoCodecStatus returnValue = releaseInternal();

    if (surface != null) {
      releaseSurface();
      surface = null;
      surfaceTextureHelper.stopListening();
      surfaceTextureHelper.dispose();
      surfaceTextureHelper = null;
    }
    synchronized (renderedTextureMetadataLock) {
      renderedTextureMetadata = null;
    }
    callback = null;
    return returnValue;
  }

  /**
   * Takes the size from the crop rectangle, whose bounds are inclusive, else from KEY_WIDTH and
   * KEY_HEIGHT; for example, crop-left 0 and crop-right 1919 give width 1920.
   */
  private void reformat(MediaFormat format) {
    outputThreadChecker.checkIsOnValidThread();
    Logging.d(TAG, "Decoder format changed: " + format.toString());
    final int newWidth;
    final int newHeight;


    // Use crop rectangle as the size of the decoded frame.
    if (format.containsKey(MEDIA_FORMAT_KEY_CROP_LEFT)
        && format.containsKey(MEDIA_FORMAT_KEY_CROP_RIGHT)
        && format.containsKey(MEDIA_FORMAT_KEY_CROP_BOTTOM)
        && format.containsKey(MEDIA_FORMAT_KEY_CROP_TOP)) {
      newWidth =
          1 + format.getInteger(MEDIA_FORMAT_KEY_CROP_RIGHT) - format.getInteger(MEDIA_FORMAT_KEY_CROP_LEFT);
      newHeight =
          1 + format.getInteger(MEDIA_FORMAT_KEY_CROP_BOTTOM) - format.getInteger(MEDIA_FORMAT_KEY_CROP_TOP);
    } else {
      newWidth = format.getInteger(MediaFormat.KEY_WIDTH);
      newHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
    }
    // Compare to existing width, height, and save values under the dimension lock.
    synchronized (dimensionLock) {
      if (newWidth != width || newHeight != height) {
        // After the first frame any size change stops the output; before it, non-positive sizes
        // are skipped and others are taken.
        if (hasDecodedFirstFrame) {
          stopOnOutputThread(new RuntimeException("Unexpected size change. Configured " + width + "*"
              + height + ". New " + newWidth + "*" + newHeight));
          return;
        } else if (newWidth <= 0 || newHeight <= 0) {
          Logging.w(TAG,
              "Unexpected format dimensions. Configured " + width + "*" + height + ". New " + newWidth + "*"
                  + newHeight + ". Skip it");
          return;
        }
        width = newWidth;
        height = newHeight;
      }
    }

    // Note: texture mode ignores colorFormat. Hence, if the texture helper is non-null, skip
    // color format updates.
    if (surfaceTextureHelper == null && format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
      colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
      Logging.d(TAG, "Color: 0x" + Integer.toHexString(colorFormat));
      if (!isSupportedColorFormat(colorFormat)) {
        stopOnOutputThread(new IllegalStateException("Unsupported color format: " + colorFormat));
        return;
      }
    }

    // Save stride and sliceHeight under the dimension lock.
    synchronized (dimensionLock) {
      if (format.containsKey(MEDIA_FORMAT_KEY_STRIDE)) {
        stride = format.getInteger(MEDIA_FORMAT_KEY_STRIDE);
      }
      if (format.containsKey(MEDIA_FORMAT_KEY_SLICE_HEIGHT)) {
        sliceHeight = format.getInteger(MEDIA_FORMAT_KEY_SLICE_HEIGHT);
      }
      Logging.d(TAG, "Frame stride and slice height: " + stride + " x " + sliceHeight);
      // Stride never drops below width and slice height below height; for example, a reported
      // stride of 0 becomes the width.
      stride = Math.max(width, stride);
      sliceHeight = Math.max(height, sliceHeight);
    }
  }

  /**
   * Returns OK at once when the output is stopped and the codec released. Otherwise it stops the
   * codec, in sync mode on a temporary thread and otherwise by ending the output thread, waiting
   * up to 5000 ms. The finally blocks clear codec, outputThread and frameInfos even on a TIMEOUT
   * or ERROR return.
   */
  private VideoCodecStatus releaseInternal() {
    Logging.d(TAG,"releaseInternal");
    if (!running && codecReleased) {
      Logging.d(TAG, "release: Decoder is not running.");

      return VideoCodecStatus.OK;
    }
    if (syncMode) {
      try {
        if (codec != null) {
          // Detaching lets the checker bind to the new release thread, which runs
          // releaseCodecOnOutputThread.
          outputThreadChecker.detachThread();
          final CountDownLatch releaseDone = new CountDownLatch(1);

          Runnable runMediaCodecRelease = new Runnable() {
            @Override
            public void run() {
              // the detached checker attaches to this thread
              releaseCodecOnOutputThread();
              releaseDone.countDown();
            }
          };
          new Thread(runMediaCodecRelease).start();

          if (!ThreadUtils.awaitUninterruptibly(releaseDone, MEDIA_CODEC_RELEASE_TIMEOUT_MS)) {
            Logging.e(TAG, "sync releaseCodecOnOutputThread timeout", new RuntimeException());
            return VideoCodecStatus.TIMEOUT;
          }
          if (shutdownException != null) {
            Logging.e(TAG, "sync releaseCodecOnOutputThread error",
                new RuntimeException(shutdownException));
            shutdownException = null;
            return VideoCodecStatus.ERROR;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        codec = null;
        outputThread = null;
        frameInfos.clear();
      }
    } else {
      // The outputThread actually stops and releases the codec once running is false.
      try {
        // The output loop sees this, leaves, and releases the codec on its own thread.
        running = false;
        if (!ThreadUtils.joinUninterruptibly(outputThread, MEDIA_CODEC_RELEASE_TIMEOUT_MS)) {
          // Log an exception to capture the stack trace and turn it into a TIMEOUT error.
          Logging.e(TAG, "Media decoder release timeout", new RuntimeException());
          return VideoCodecStatus.TIMEOUT;
        }
        if (shutdownException != null) {
          Logging.e(TAG, "Media decoder release error", new RuntimeException(shutdownException));
          shutdownException = null;
          return VideoCodecStatus.ERROR;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        codec = null;
        outputThread = null;
        frameInfos.clear();
      }
    }

    Logging.d(TAG,"releaseInternal done");
    return VideoCodecStatus.OK;
  }

  // Stops output processing and records the cause; in sync mode the codec is released right away.
  private void stopOnOutputThread(Exception e) {
    outputThreadChecker.checkIsOnValidThread();
    running = false;
    shutdownException = e;
    Logging.i(TAG, "stopOnOutputThread, running = false");
    if (syncMode) {
      releaseCodecOnOutputThread();
      Logging.d(TAG,"stopOnOutputThread syncMode, releaseCodecOnOutputThread");
    }
  }

  /**
   * Stops and then releases the codec, logging each failure; a release failure is kept for
   * releaseInternal, and the instance count, codecReleased and reInit are updated afterwards
   * either way.
   */
  private void releaseCodecOnOutputThread() {
    outputThreadChecker.checkIsOnValidThread();
    Logging.i(TAG, "Releasing MediaCodec on output thread");
    try {
      codec.stop();
    } catch (Exception e) {
      Logging.e(TAG, "Media decoder stop failed", e);
    }
    Logging.d(TAG,"Releasing MediaCodec on output thread, mediacodec stopped, releasing.");
    try {

      codec.release();
    } catch (Exception e) {
      Logging.e(TAG, "Media decoder release failed", e);
      // Propagate exceptions caught during release back to releaseInternal.
      shutdownException = e;
    }
    MediaCodecUtils.removeCodecInstances(false, codecName);
    codecReleased = true;
    reInit = false;

    Logging.i(TAG, "Release on output thread done");
  }

  @Override
  public String getImplementationName() {
    return codecName;
  }

  @Override
  public boolean isHardwareDecoder() {
    return true;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    final VideoFrame newFrame;
    final Integer decodeTimeMs;
    long presentationTimestampNs;
    synchronized (renderedTextureMetadataLock) {
      if (renderedTextureMetadata == null) {
        Logging.e(TAG, "onTextureFrameAvailable, texture metadata is null!");
        return;
      }
      // Change timestamp of frame.
      presentationTimestampNs = renderedTextureMetadata.presentationTimestampUs * 1000;
      decodeTimeMs = renderedTextureMetadata.decodeTimeMs;
      renderedTextureMetadata = null;
      renderedTextureMetadataLock.notify();
    }
    // Keeps the helper's buffer and rotation but sets the codec's presentation time in
    // nanoseconds.
    newFrame = new VideoFrame(frame.getBuffer(), frame.getRotation(), presentationTimestampNs);
    if(callback.onDecodedFrame(newFrame, decodeTimeMs, null) >= 0) {
      fallBackChecker.reportOutput();
    } else {
      outputThreadError = fallBackChecker.isFallBack();
    }
  }

  /**
   * Tracks the average time decode() takes per 2000 ms window, smoothed across windows, and
   * reports a stall when it exceeds a limit derived from the network frame rate.
   */
  class DecodeInputStuckDetector {
    private static final float kSensitivity = 0.8f;
    private static final long kWindowSizeMs = 2000;

    private float averageDecoderInCostTimeThreshold = -1;
    private int inputCount = 0;
    private long totalDecoderInCostTime = 0;
    private float averageDecoderInCostTime = 0;
    private long currentTime = -1;
    private boolean isWramUping = true;

    void reportDecodeInputCostTime(long costTime) {
        totalDecoderInCostTime += costTime;
        inputCount++;
        processLogicalUnit();
    }

    /**
     * Example: a first window of 60 calls totalling 600 ms sets the average to 10 and smoothing
     * keeps it at 10; a next window averaging 20 gives 0.8*10 + 0.2*20 = 12.
     */
    private void processLogicalUnit() {
      if (currentTime == -1) {
        currentTime = SystemClock.elapsedRealtime();
      }
      if (SystemClock.elapsedRealtime() - currentTime >= kWindowSizeMs) {
        if(isWramUping) {
          isWramUping = false;
          averageDecoderInCostTime = (float) totalDecoderInCostTime / inputCount;
        }
        averageDecoderInCostTime = kSensitivity * averageDecoderInCostTime + (1 - kSensitivity) * totalDecoderInCostTime / inputCount;

        inputCount = 0;
        totalDecoderInCostTime = 0;
        currentTime = SystemClock.elapsedRealtime();
      }
    }

    /**
     * Examples: 60 fps gives max(15, 16.67 - 2) = 15 ms; 25 fps gives 40 - 5 = 35 ms.
     */
    public void updateAverageDecodeTimeThreshold(float frameRate) {
      if(frameRate > 30) {
        this.averageDecoderInCostTimeThreshold = Math.max(15, 1000/frameRate - 2);
      } else {
        this.averageDecoderInCostTimeThreshold = 1000/frameRate - 5;
      }
      
    }

    public float getAverageDecodeTimeThreshold() {
      return averageDecoderInCostTimeThreshold; 
    }

    public float getAverageDecoderInCostTime() {
      return averageDecoderInCostTime;
    }
    /**
     * The limit starts at -1, so nothing counts as stuck until a positive limit has been set.
     */
    boolean isDecodeInStuck() {
        if(averageDecoderInCostTimeThreshold > 0 && averageDecoderInCostTime > averageDecoderInCostTimeThreshold) {
          return true;
        }
        return false;
    }
  }

  /**
   * Tracks the share of queued inputs that gave no successful output in each window, smoothed
   * across windows; the lock is needed because inputs come from the decoder thread while outputs
   * and checks come from the output or texture thread.
   */
  class FallBackChecker {
    private static final float kSensitivity = 0.8f;
    private static final long kWindowSizeMs = 2000;
    private static final float kInputFrameCount = 30;

    private long curretTime = -1;
    private long inputCount = 0;
    private long outputCount = 0;
    private float dropRate = 0;
    private float kDropRateThreshold = 0.15f;
    private final Object fallBackCheckerLock = new Object();

    private void processLogicalUnit() {
      if (curretTime == -1) {
        curretTime = SystemClock.elapsedRealtime();
      }
      // A window closes only after 2000 ms and more than 30 inputs. Example: 100 inputs and 70
      // outputs give a sample of 0.3; from 0 the rate goes to 0.06, 0.108, 0.1464 and then
      // 0.17712, which passes 0.15.
      if (SystemClock.elapsedRealtime() - curretTime >= kWindowSizeMs && inputCount > kInputFrameCount) {
        dropRate = kSensitivity * dropRate + (1 - kSensitivity) * (inputCount - outputCount) / inputCount;

        inputCount = 0;
        outputCount = 0;
        curretTime = SystemClock.elapsedRealtime();
      }
    }

    public void reportInput() {
      synchronized (fallBackCheckerLock) {
        // The window is closed before this input is counted, while reportOutput counts its output
        // first.
        processLogicalUnit();
        inputCount++;
      }
    }

    public void reportOutput() {
      synchronized (fallBackCheckerLock) {
        outputCount++;
        processLogicalUnit();
      }
    }

    public float getDropRate() {
      synchronized (fallBackCheckerLock) {
        Logging.d(TAG, " inpinpuCount: " + inputCount + " outputCount: " + outputCount);
        return dropRate;
      }
    }

    public void updateDropRateThreshold(float dropRateThreshold) {
      synchronized (fallBackCheckerLock) {
        Logging.d(TAG, " setDropRateThreshold: " + dropRateThreshold);
        this.kDropRateThreshold = dropRateThreshold;
      }
    }
    /**
     * Closes a window if one is due before comparing, so a timeout alone can trigger fallback.
     */
    public boolean isFallBack() {
      synchronized (fallBackCheckerLock) {
        processLogicalUnit();
        if (dropRate > kDropRateThreshold) {
          return true;
        } else {
          return false;
        }
      }
    }
  }


}
