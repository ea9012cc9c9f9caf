/*
 * Upscales each incoming video frame by two in both dimensions on a dedicated GL thread, then
 * hands it to native code. onFrame retains the frame and posts it to that thread. There,
 * renderFrameOnRenderThread recomputes the per-plane sizes, calls prepareFramebuffers when the
 * source size changes, and runs doLanczos, which does a horizontal and then a vertical Lanczos
 * pass for each of three planes. When allocation succeeds, the buffer's texture ids are replaced
 * with the enlarged textures before nativeProcessVideoFrame receives it. All GL state, including
 * the EGL context created in the constructor, lives on that one thread, and release tears it down
 * there while the caller waits.
 */
package com.netease.lava.webrtc;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

public class NativeVideoSuperResolution implements VideoSink {
  private static final String TAG = "NativeSuperResolution";

  private static final float[] IMAGE_MATRIX = {
    -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f
  };

  private static final float[] ROTATION_MATRIX = {
    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f
  };

  private static final float[] TEX_MATRIX = {
    -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f,
    0.0f,  0.0f,  0.0f, 0.0f,  0.0f,  1.0f, 1.0f, 1.0f,
  };

  private static final String INPUT_VERTEX_COORDINATE_NAME = "position";
  private static final String INPUT_TEXTURE_COORDINATE_NAME = "inputTextureCoordinate";

  private static final FloatBuffer FULL_RECTANGLE_BUFFER =
      GlUtil.createFloatBuffer(new float[] {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});

  private static final FloatBuffer FULL_RECTANGLE_TEXTURE_BUFFER =
      GlUtil.createFloatBuffer(new float[] {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});

  private static final String DEFAULT_VERTEX_SHADER_STRING = ""
    + "varying vec2 textureCoordinate;\n"
    + "attribute vec4 position;\n"
    + "attribute vec4 inputTextureCoordinate;\n"
    + "void main() {\n"
    + "  gl_Position = position;\n"
    + "  textureCoordinate = inputTextureCoordinate.xy;\n"
    + "}\n";
  private static final String DEFAULT_FRAGMENT_SHADER_STRING = ""
    + "precision mediump float;\n"
    + "varying highp vec2 textureCoordinate;\n"
    + "uniform sampler2D inputImageTexture;\n"
    + "void main() {\n"
    + "  float value = texture2D(inputImageTexture, textureCoordinate).r * 1.1;\n"
    + "  gl_FragColor = vec4(value, 0.0, 0.0, 1.0);\n"
    + "}\n";
  /**
   * Resamples along one axis with a three-lobe Lanczos kernel: flag 0 filters along x, and any
   * other value along y. For each output fragment it maps back to the source coordinate c =
   * textureCoordinate * srcSize. It then sums the clamped source texels from floor(c-3) to
   * ceil(c+3), weighted by sinc(t)*sinc(t/3), zeroes weights below 0.0000125 and divides by the
   * weight sum. Example: srcSize 640, dstSize 1280 and x 0.5 give c 320 and taps 317..323. The tap
   * at 320 weighs 1, and those at 317 and 323 weigh 0 because |t| is not below 3.
   */
  private static final String LANCZOS_FRAGMENT_SHADER_STRING = ""
    + "precision highp float;\n"
    + "varying highp vec2 textureCoordinate;\n"
    + "uniform sampler2D inputImageTexture;\n"
    + "uniform float srcSize;\n"
    + "uniform float dstSize;\n"
    + "uniform int flag;\n"
    + "float sinc(in float x) {\n"
    + "  float res = 0.0;\n"
    + "  const float PI = 3.1415926535897932384626433832795;\n"
    + "  float fx = x * PI;\n"
    + "  if ((fx < 0.01) && (fx > -0.01)) {\n"
    + "    res = 1.0 + fx*fx*(-1.0 / 6.0 + fx*fx*1.0 / 120.0);\n"
    + "  }\n"
    + "  else {\n"
    + "    res = sin(fx) / fx;\n"
    + "  }\n"
    + "  return res;\n"
    + "}\n"
    + "\n"
    + "float cal_coef(in float x) {\n"
    + "  float res = 0.0;\n"
    + "  const float PI = 3.1415926535897932384626433832795;\n"
    + "  if (abs(x) < 1e-6) {\n"
    + "    res = 1.0;\n"
    + "  }\n"
    + "  else {\n"
    + "    res = sin(x * PI) * sin(x * PI / 3.0) / (x * x * PI * PI / 3.0);\n"
    + "  }\n"
    + "  return res;\n"
    + "}\n"
    + "\n"
    + "float internal_clip(in float t) {\n"
    + "  float res = 0.0;\n"
    + "  const float ESP = 0.0000125;\n"
    + "  if (abs(t) < ESP) {\n"
    + "    res = 0.0;\n"
    + "  }\n"
    + "  else {\n"
    + "    res = t;\n"
    + "  }\n"
    + "  return res;\n"
    + "}\n"
    + "\n"
    + "float lanczos(in float t) {\n"
    + "  float ret = 0.0;\n"
    + "  if (abs(t) < 3.0) {\n"
    + "    ret = internal_clip(cal_coef(t));\n"
    + "  }\n"
    + "  return ret;\n"
    + "}\n"
    + "\n"
    + "void main() {\n"
    + "  float coef_sum = 0.0;\n"
    + "  vec4 fragmentColor = vec4(0);\n"
    + "  float curPos = dstSize;\n"
    + "  float scale = dstSize / srcSize;\n"
    + "  if( flag == 0 ) {\n"
    + "    curPos = textureCoordinate.x * dstSize;\n"
    + "  }\n"
    + "  else {\n"
    + "    curPos = textureCoordinate.y * dstSize;\n"
    + "  }\n"
    + "  float c = curPos / scale;\n"
    + "  int l = int(floor(c - 3.0));\n"
    + "  int r = int(ceil(c + 3.0));\n"
    + "  for (int i = l; i <= r; i++) {\n"
    + "    int x = i;\n"
    + "    if (i < 0) {\n"
    + "      x = 0;\n"
    + "    }\n"
    + "    if (i >= int(srcSize)) {\n"
    + "      x = int(srcSize) - 1;\n"
    + "    }\n"
    + "    float newCoord = float(x) / srcSize;\n"
    + "    float coef;\n"
    + "    coef = lanczos((c - float(i)));\n"
    + "    vec2 newTexCoord;\n"
    + "    if (flag == 0) {\n"
    + "      newTexCoord = vec2(newCoord, textureCoordinate.y);\n"
    + "    }\n"
    + "    else {\n"
    + "      newTexCoord = vec2(textureCoordinate.x, newCoord);\n"
    + "    }\n"
    + "    fragmentColor += texture2D(inputImageTexture, newTexCoord) * coef;\n"
    + "    coef_sum += coef;\n"
    + "  }\n"
    + "  fragmentColor /= coef_sum;\n"
    + "  gl_FragColor = fragmentColor;\n"
    + "}\n";

  /**
   * Handle of the native counterpart, passed back on every nativeProcessVideoFrame call.
   */
  private final long nativeSource;
  private final Handler processThreadHandler;
  private final HandlerThread processThread;
  private EglBase eglBase;
  private int texMatrixLocation;
  private int inPosLocation;
  private int inTcLocation;
  private int yTexture;
  private int yFramebuffer;
  /**
   * One texture and one framebuffer per plane; an id of 0 means not allocated, which the glDelete
   * calls ignore.
   */
  private int[] firstTextures;
  private int[] firstFramebuffers;
  private int[] secondTextures;
  private int[] secondFramebuffers;
  /**
   * Per-plane sizes, with index 0 for the full-size plane and 1 and 2 for the half-size planes.
   * src is the input, first is the output of the horizontal pass and second is the final output.
   */
  private int[] srcTexWidth;
  private int[] srcTexHeight;
  private int[] firstTexWidth;
  private int[] firstTexHeight;
  private int[] secondTexWidth;
  private int[] secondTexHeight;
  /**
   * False until prepareFramebuffers succeeds for the current source size;
   * renderFrameOnRenderThread clears it when plane 0's size changes.
   */
  private boolean fboPrepared;
  private GlShader currentShader;
  private GlShader shader;

  // Starts the processing thread and creates its EGL context.
  @CalledByNative
  public NativeVideoSuperResolution(EglBase.Context sharedContext, long nativeSource) {
    this.nativeSource = nativeSource;
    processThread = new HandlerThread(TAG + "VideoJavaSuperResolutionThread");
    processThread.start();
    processThreadHandler = new Handler(processThread.getLooper());
    // Runs the setup on the new thread and waits for it, so the EGL context is current on the
    // thread that later runs every GL call in this class.
    ThreadUtils.invokeAtFrontUninterruptibly(processThreadHandler, new Runnable() {
      @Override
      public void run() {
        // With a shared context, textures created in that context can be sampled from this one.
        if (sharedContext == null) {
          Logging.d(TAG, "NativeVideoSuperResolution.create context");
          eglBase = EglBase.create(EglBase.CONFIG_PIXEL_BUFFER);
        } else {
          Logging.d(TAG, "NativeVideoSuperResolution.create shared context");
          eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
        }
        // The pbuffer surface only lets the context be made current; every draw here targets a
        // bound framebuffer instead.
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
        yTexture = 0;
        yFramebuffer = 0;
        firstTextures = new int[3];
        firstFramebuffers = new int[3];
        secondTextures = new int[3];
        secondFramebuffers = new int[3];

        for (int i = 0; i < 3; i++) {
          firstTextures[i] = 0;
          firstFramebuffers[i] = 0;
          secondTextures[i] = 0;
          secondFramebuffers[i] = 0;
        }
        srcTexWidth = new int[3];
        srcTexHeight = new int[3];
        firstTexWidth = new int[3];
        firstTexHeight = new int[3];
        secondTexWidth = new int[3];
        secondTexHeight = new int[3];
        // Forces framebuffer allocation for the first frame.
        fboPrepared = false;
      }
    });
  }

  /**
   * Runs two passes for each plane i. First, plane texture i is filtered along x from srcTexWidth
   * to firstTexWidth into firstTextures[i]. Then that result is filtered along y from
   * firstTexHeight to secondTexHeight into secondTextures[i]. Needs prepared framebuffers and the
   * current context.
   */
  private void doLanczos(VideoFrame frame) {
    VideoFrame.Buffer buffer = frame.getBuffer();
    int[] textures = buffer.getTextureIds();

    for (int i = 0; i < 3; i++)  {
      // first step: horizontal pass
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, firstFramebuffers[i]);
      // The viewport matches the target texture, so each fragment yields one output texel and
      // textureCoordinate spans 0 to 1 across it.
      GLES20.glViewport(0, 0, firstTexWidth[i], firstTexHeight[i]);
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      prepareShader(frame, TEX_MATRIX, i);
      currentShader.useProgram();
      // Texture unit 2 serves both passes, and the sampler uniform is pointed at it below.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
      GLES20.glUniform1i(currentShader.getUniformLocation("inputImageTexture"), 2);
      // In the horizontal pass the width doubles, for example 640 to 1280 for plane 0, while the
      // height stays the same.
      GLES20.glUniform1f(currentShader.getUniformLocation("srcSize"), (float)srcTexWidth[i]);
      GLES20.glUniform1f(currentShader.getUniformLocation("dstSize"), (float)firstTexWidth[i]);
      GLES20.glUniform1i(currentShader.getUniformLocation("flag"), 0);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

      // second step: vertical pass
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, secondFramebuffers[i]);
      GLES20.glViewport(0, 0, secondTexWidth[i], secondTexHeight[i]);
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      prepareShader(frame, TEX_MATRIX, i);
      currentShader.useProgram();
      GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
      // Samples the horizontal result, so for each plane this pass has to follow the first.
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstTextures[i]);
      GLES20.glUniform1i(currentShader.getUniformLocation("inputImageTexture"), 2);
      // In the vertical pass the height doubles, for example 480 to 960, so the output is twice
      // the source in both dimensions.
      GLES20.glUniform1f(currentShader.getUniformLocation("srcSize"), (float)firstTexHeight[i]);
      GLES20.glUniform1f(currentShader.getUniformLocation("dstSize"), (float)secondTexHeight[i]);
      GLES20.glUniform1i(currentShader.getUniformLocation("flag"), 1);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
  }

  /**
   * Passes the frame's timestamps and its buffer, possibly with replaced texture ids, to the
   * native object identified by source.
   */
  private static native void nativeProcessVideoFrame(long source, int rotation, long timestampNs,
     long timestampRtp, long transformTextureStartTimeMs, long receiveFinishMs, VideoFrame.Buffer buffer);

  /**
   * For each of three planes, allocates an uninitialized RGBA texture at the first-pass size and
   * another at the second-pass size, each attached to its own framebuffer. The sizes come from the
   * firstTex and secondTex arrays, which must be filled in before the call. Returns false at the
   * first incomplete framebuffer, leaving fboPrepared false so the next frame tries again.
   */
  private boolean prepareFramebuffers(int width, int height, int which) {
    // GL ignores zero names, so this only deletes objects left by an earlier call.
    GLES20.glDeleteTextures(3, firstTextures, 0);
    GLES20.glDeleteTextures(3, secondTextures, 0);
    GLES20.glDeleteFramebuffers(3, firstFramebuffers, 0);
    GLES20.glDeleteFramebuffers(3, secondFramebuffers, 0);
    GLES20.glGenFramebuffers(3, firstFramebuffers, 0);
    GLES20.glGenTextures(3, firstTextures, 0);
    GLES20.glGenFramebuffers(3, secondFramebuffers, 0);
    GLES20.glGenTextures(3, secondTextures, 0);

    for (int i = 0; i < 3; ++i) {
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstTextures[i]);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                  firstTexWidth[i], firstTexHeight[i],
                  0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      // Clamp-to-edge stops sampling from wrapping across the texture border, and linear filtering
      // blends neighbouring texels when a coordinate falls between texel centres.
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, firstFramebuffers[i]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                      GLES20.GL_TEXTURE_2D, firstTextures[i], 0);
      // On an incomplete framebuffer, the bindings are reset before returning.
      int framebufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
      if (framebufferStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
          return false;
      }

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextures[i]);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                  secondTexWidth[i], secondTexHeight[i],
                  0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(
          GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, secondFramebuffers[i]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                      GLES20.GL_TEXTURE_2D, secondTextures[i], 0);
      framebufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
      if (framebufferStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
          return false;
      }

      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    // Set only after all six framebuffers have passed the completeness check.
    fboPrepared = true;

    return true;
  }

  /**
   * Creates the Lanczos program on first use and binds the full-screen quad. Positions run from -1
   * to 1 in clip space and texture coordinates from 0 to 1, both in triangle-strip order, so the
   * whole input maps onto the whole viewport. It is called before each pass and also makes the
   * program current.
   */
  private void prepareShader(
        VideoFrame frame, final float[] texMatrix, int which) {
        if (currentShader == null) {
            currentShader = createShader();
        }
        currentShader.useProgram();
        GlUtil.checkNoGLES2Error("Create shader");
        // Initialize vertex shader attributes.
        inPosLocation = currentShader.getAttribLocation(INPUT_VERTEX_COORDINATE_NAME);
        inTcLocation = currentShader.getAttribLocation(INPUT_TEXTURE_COORDINATE_NAME);
        // Draw quad.
        GLES20.glEnableVertexAttribArray(inPosLocation);
        GLES20.glVertexAttribPointer(
            inPosLocation, 2 /* size */, GLES20.GL_FLOAT, false /* normalized */, 0 /* stride */,
            FULL_RECTANGLE_BUFFER);
        GLES20.glEnableVertexAttribArray(inTcLocation);
        GLES20.glVertexAttribPointer(inTcLocation, 2 /* size */, GLES20.GL_FLOAT,
            false /* normalized */, 0 /* stride */, FULL_RECTANGLE_TEXTURE_BUFFER);
        GlUtil.checkNoGLES2Error("Prepare shader");
    }

    /**
     * Runs on the process thread for each posted frame and owns the reference that onFrame took,
     * dropping it at the end.
     */
    private void renderFrameOnRenderThread(VideoFrame frame) {
      VideoFrame.Buffer buffer = frame.getBuffer();
      int rotation = frame.getRotation();

      int[] textures = buffer.getTextureIds();
      int srcWidth = buffer.getWidth();
      int srcHeight = buffer.getHeight();
      // Only plane 0's size is compared, because the other sizes are derived from it.
      if (srcTexWidth[0] != srcWidth || srcTexHeight[0] != srcHeight) {
        fboPrepared = false;
      }
      // Sizes for a 640x480 source: the input planes are 640x480, 320x240 and 320x240. After the
      // horizontal pass they are 1280x480, 640x240 and 640x240, and the final planes are 1280x960,
      // 640x480 and 640x480. Integer division rounds odd sizes down, so a width of 641 gives 320.
      srcTexWidth[0] = srcWidth;
      srcTexWidth[1] = srcTexWidth[2] = srcTexWidth[0] / 2;
      srcTexHeight[0] = srcHeight;
      srcTexHeight[1] = srcTexHeight[2] = srcTexHeight[0] / 2;
      firstTexWidth[0] = srcWidth * 2;
      firstTexWidth[1] = firstTexWidth[2] = firstTexWidth[0] / 2;
      firstTexHeight[0] = srcHeight;
      firstTexHeight[1] = firstTexHeight[2] = firstTexHeight[0] / 2;
      secondTexWidth[0] = firstTexWidth[0];
      secondTexWidth[1] = secondTexWidth[2] = secondTexWidth[0] / 2;
      secondTexHeight[0] = srcHeight * 2;
      secondTexHeight[1] = secondTexHeight[2] = secondTexHeight[0] / 2;
      // Framebuffers are allocated while fboPrepared is false, which a change of source size also
      // causes, so they match the current frame's sizes. If allocation fails, the buffer reaches native
      // code with its original textures.
      if (fboPrepared || this.prepareFramebuffers(srcWidth, srcHeight, 2)) {
        doLanczos(frame);
        // Submits the queued draws before the texture ids leave this thread.
        GLES20.glFlush();
        // Writes into the id array taken from the buffer and stores it back with setTextureIds, so
        // all three planes now name the enlarged textures.
        for (int i = 0; i < 3; ++i) {
          textures[i] = secondTextures[i];
        }
        buffer.setTextureIds(textures);
      }

      nativeProcessVideoFrame(nativeSource, rotation, frame.getTimestampNs(), frame.getTimestampRtp(),
        frame.getTransformTextureStartTimeMs(), frame.getReceiveFinishMs(), buffer);
      // Balances the retain in onFrame.
      frame.release();
    }

    /**
     * Pairs the pass-through vertex shader with the Lanczos fragment shader.
     */
    GlShader createShader() {
        return new GlShader(DEFAULT_VERTEX_SHADER_STRING, LANCZOS_FRAGMENT_SHADER_STRING);
    }

  @Override
  public void onFrame(final VideoFrame frame) {
    // Retains the frame so it stays valid until the process thread handles it.
    frame.retain();
    processThreadHandler.post(() -> renderFrameOnRenderThread(frame));
  }

  /**
   * Posts cleanup to the process thread behind any frames already queued and blocks until it has
   * run. This frees the GL objects and the EGL context on the thread that created them, and then
   * quits the thread's looper.
   */
  public void release() {
    final CountDownLatch cleanupBarrier = new CountDownLatch(1);
    processThreadHandler.post(() -> {
      for (int id : new int[] {yTexture}) {
        if (id != 0) {
          GLES20.glDeleteTextures(1, new int[] {id}, 0);
          yTexture = 0;
        }
      }

      for (int id : new int[] {yFramebuffer}) {
        if (id != 0) {
          GLES20.glDeleteFramebuffers(1, new int[] {id}, 0);
          yFramebuffer = 0;
        }
      }

      // Deletes the per-plane objects and zeroes their ids, so a later delete of these arrays does
      // nothing.
      GLES20.glDeleteTextures(3, firstTextures, 0);
      GLES20.glDeleteTextures(3, secondTextures, 0);
      GLES20.glDeleteFramebuffers(3, firstFramebuffers, 0);
      GLES20.glDeleteFramebuffers(3, secondFramebuffers, 0);
      for (int i = 0; i < 3; ++i) {
        firstTextures[i] = 0;
        firstFramebuffers[i] = 0;
        secondTextures[i] = 0;
        secondFramebuffers[i] = 0;
      }
      fboPrepared = false;
      if(currentShader!=null){
        currentShader.release();
      }

      if (eglBase != null) {
        // Detaches the context from this thread before destroying it.
        eglBase.detachCurrent();
        eglBase.release();
        eglBase = null;
      }
      processThread.quit();
      // Counted down last, after the quit request, so the caller returns only once all cleanup has
      // run.
      cleanupBarrier.countDown();
    });
    ThreadUtils.awaitUninterruptibly(cleanupBarrier);
  }
}
