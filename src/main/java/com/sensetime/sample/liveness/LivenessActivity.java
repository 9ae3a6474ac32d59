/*
 * Builds its screen in code, initialises the liveness library and opens the camera, then starts a
 * background thread that tests frames for the current motion. The thread takes frames from the
 * shared buffer mImageData, guarded by a lock on that buffer and flagged new by
 * mIsImageDataChanged. When a motion is seen the thread advances mCurrentMotionIndex and posts
 * showMotion to the UI thread, which shows the next hint, plays its notice and rearms the timeout,
 * or succeeds after the last one. Both ending paths call stop(), which ends the thread loop and
 * releases the camera, library and audio; the isFinishing checks let only the first ending set a
 * result.
 */
package com.sensetime.sample.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.sensetime.library.liveness.common.camera.SenseCamera;
import com.sensetime.library.liveness.liveness.LivenessCode;
import com.sensetime.library.liveness.liveness.MotionLivenessApi;
import com.sensetime.sample.liveness.util.MediaController;

/**
 * 活体检测页 (portrait): asks for the motions of "extra_sequences" (0 blink, 1 mouth, 2 yaw, 3 nod)
 * one after another, each within TIMEOUT_MS, at the strictness "extra_difficulty", with spoken
 * notices while "extra_voice" is on. When all were seen it finishes RESULT_OK and the frames are in
 * MotionLivenessApi's last detect images; any other end finishes RESULT_CANCELED with
 * "extra_message": MESSAGE_CANCELED, MESSAGE_ERROR_CAMERA, MESSAGE_ERROR_TIMEOUT or a LivenessCode
 * name.
 */
public class LivenessActivity extends Activity {

  private static final long TIMEOUT_MS = 10000;
  private static final String[] HINTS = {"请眨眨眼", "请张张嘴", "请左右摇头", "请上下点头"};

  byte[] mImageData;
  /**
   * Marks a frame in the buffer that detect has not yet copied; read and cleared only under the
   * lock on mImageData.
   */
  boolean mIsImageDataChanged;
  boolean mIsVoiceOn;
  /**
   * Advanced by the detect thread and read by showMotion on the UI thread; volatile makes each
   * step visible across the two.
   */
  volatile int mCurrentMotionIndex;
  int[] mSequences;

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Posted afresh for each motion, so every motion gets its own window; showMotion and stop remove
   * it.
   */
  private final Runnable mTimeout = () -> exit("MESSAGE_ERROR_TIMEOUT");
  private SenseCamera mCamera;
  private TextView mHintView;
  private volatile boolean mDetecting;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    int difficulty = getIntent().getIntExtra("extra_difficulty", 256);
    mIsVoiceOn = getIntent().getBooleanExtra("extra_voice", true);
    // Each value picks a hint in HINTS and a detection mode, so it has to lie in 0..3.
    mSequences = getIntent().getIntArrayExtra("extra_sequences");

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    LinearLayout bar = new LinearLayout(this);
    Button cancel = new Button(this);
    cancel.setText("取消");
    cancel.setOnClickListener(new CancelClickListener(this));
    // Cancel takes the remaining width (weight 1) and the voice toggle is a fixed square.
    bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    View voice = new View(this);
    voice.setBackgroundResource(mIsVoiceOn ? R.drawable.live_common_ic_voice : R.drawable.live_common_ic_mute);
    voice.setOnClickListener(new VoiceToggleClickListener(this));
    // 48dp in pixels: at density 3.0 this is 144.
    int size = (int) (48 * getResources().getDisplayMetrics().density);
    bar.addView(voice, new LinearLayout.LayoutParams(size, size));
    root.addView(bar);
    ImageView preview = new ImageView(this);
    root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    mHintView = new TextView(this);
    mHintView.setGravity(Gravity.CENTER);
    mHintView.setTextSize(22);
    root.addView(mHintView);
    setContentView(root);

    // On failure the activity ends before the camera opens, with the code's name as its message.
    LivenessCode code = MotionLivenessApi.getInstance().init(this, difficulty);
    if (code != LivenessCode.OK) {
      exit(code.name());
      return;
    }
    mCamera = new SenseCamera(this);
    mCamera.setOnCameraListener(new CameraDataListener(this));
    // If the camera does not open, onCreate returns without starting detection or the timeout.
    if (!mCamera.open(preview)) {
      return;
    }
    final int width = mCamera.getPreviewWidth();
    final int height = mCamera.getPreviewHeight();
    // Sized for a 12-bits-per-pixel preview frame: 640x480 gives 460800 bytes.
    mImageData = new byte[width * height * 3 / 2];
    // Set before the thread starts, so its loop runs at once.
    mDetecting = true;
    new Thread(() -> detect(width, height)).start();
    mCamera.startPreview();
    showMotion();
  }

  /** Runs on its own thread: checks each new frame for the motion asked for. */
  private void detect(int width, int height) {
    // A private copy lets detection work on a stable frame while the shared buffer is refilled.
    byte[] frame = new byte[mImageData.length];
    while (mDetecting) {
      boolean changed;
      synchronized (mImageData) {
        // Each frame is tested once; an unchanged flag means no new frame since the last copy.
        changed = mIsImageDataChanged;
        if (changed) {
          System.arraycopy(mImageData, 0, frame, 0, frame.length);
          mIsImageDataChanged = false;
        }
      }
      // Read once per round; after the last motion the loop only sleeps until stop clears
      // mDetecting.
      int index = mCurrentMotionIndex;
      if (!changed || index >= mSequences.length) {
        try {
          // Sleeping avoids spinning while there is no new frame; an interrupt ends the thread.
          Thread.sleep(20);
        } catch (InterruptedException e) {
          return;
        }
      } else if (MotionLivenessApi.getInstance().detect(frame, width, height, mSequences[index])) {
        // Only this thread advances the index; the UI learns of it through showMotion.
        mCurrentMotionIndex = index + 1;
        runOnUiThread(this::showMotion);
      }
    }
  }

  /** Asks for the current motion, or finishes when all were seen. */
  private void showMotion() {
    // A showMotion posted just before exit finished the activity is ignored.
    if (isFinishing()) {
      return;
    }
    // The previous motion's timeout is cleared before it is rearmed or the activity finishes.
    mHandler.removeCallbacks(mTimeout);
    int index = mCurrentMotionIndex;
    if (index >= mSequences.length) {
      stop();
      setResult(RESULT_OK);
      finish();
      return;
    }
    // The motion number indexes HINTS: sequences {2, 0} show the yaw hint and then the blink hint.
    mHintView.setText(HINTS[mSequences[index]]);
    if (mIsVoiceOn) {
      MediaController.getInstance().playNotice(this, mSequences[index]);
    }
    mHandler.postDelayed(mTimeout, TIMEOUT_MS);
  }

  @Override
  public void onBackPressed() {
    exit("MESSAGE_CANCELED");
  }

  /** Ends the detection without a result; the message tells why. */
  void exit(String message) {
    // A second ending, such as back pressed after the success path, does nothing.
    if (isFinishing()) {
      return;
    }
    stop();
    Intent data = new Intent();
    data.putExtra("extra_message", message);
    setResult(RESULT_CANCELED, data);
    finish();
  }

  private void stop() {
    // The detect loop sees false on its next check and returns.
    mDetecting = false;
    mHandler.removeCallbacks(mTimeout);
    if (mCamera != null) {
      mCamera.release();
    }
    MotionLivenessApi.getInstance().release();
    MediaController.getInstance().release();
  }

  @Override
  protected void onDestroy() {
    // Covers destruction that came neither through exit nor through success, such as leaving after
    // the camera failed to open.
    stop();
    super.onDestroy();
  }
}
