/*
 * Records the device screen to an MP4 file. A click on the record view asks the system for
 * screen-capture permission with request code 4242, and onActivityResult stores the grant and
 * calls startRecording. startRecording picks a size through getCaptureSize and computeOutputSize,
 * prepares a MediaRecorder, and mirrors the screen into the recorder's input surface through a
 * virtual display. The static isRecording flag decides whether a click starts or stops, and
 * releaseResources stops any recording still running.
 */
package com.talvenor.haowan.acitivty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.util.ToastUtil;
import com.talvenor.haowan.base.widget.CommonTitleBar;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenRecordActivity extends BaseActivity implements View.OnClickListener{

    private CommonTitleBar titleBar;
    private TextView recordButton;


    private MediaRecorder mediaRecorder;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;

    /**
     * Holds the permission grant from onActivityResult, so it must be set before startRecording
     * passes it to getMediaProjection.
     */
    private int resultCode;
    private Intent resultData;

    /**
     * Static, so every instance of this activity shares it; it becomes true only after
     * mediaRecorder.start returns, and stopRecording clears it first.
     */
    private static boolean isRecording = false;

    private File outputDir;
    private String outputFilePath;
    /**
     * The quoted parts are literal, so only the timestamp varies; two recordings started in the
     * same second get the same file name. Locale.US keeps the digits ASCII whatever the device
     * locale is.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("'Telecine_'yyyy-MM-dd-HH-mm-ss'.mp4'", Locale.US);



    private void startRecording() {
        ToastUtil.showToast("开始录制");
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        outputDir = new File(movies, "RenJie");

        // mkdirs runs only when the folder is missing; a failure returns before any recorder or
        // projection exists, so nothing needs releasing.
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            Logger.error("Unable to create output directory '%s'.",
                    outputDir.getAbsolutePath());
            Toast.makeText(this,
                    "Unable to create output directory.\nCannot record screen.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        CaptureSize videoSize = getCaptureSize();
        Logger.info(String.format("Recording: %s x %s @ %s",
                videoSize.width, videoSize.height, videoSize.densityDpi));
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source before output format, and format before encoder,
        // size and rate; setting these out of order throws IllegalStateException.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoFrameRate(videoSize.frameRate);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
        // 8,000,000 bits per second, whatever the chosen resolution.
        mediaRecorder.setVideoEncodingBitRate(8000000);
        String fileName = dateFormat.format(new Date());
        File file = new File(outputDir, fileName);
        outputFilePath = file.getAbsolutePath();
        Logger.debug("Output file '%s'.", outputFilePath);
        mediaRecorder.setOutputFile(outputFilePath);
        try {
            // prepare must come before getSurface; a failure is rethrown unchecked, before a
            // projection is obtained.
            mediaRecorder.prepare();
        } catch (IOException e) {
            throw new RuntimeException("Unable to prepare MediaRecorder.", e);
        }
        mediaProjection =
                projectionManager.getMediaProjection(resultCode, resultData);
        // Android 14 refuses createVirtualDisplay until a callback is registered.
        mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);

        // The virtual display renders into the recorder's input surface at the same width and
        // height given to setVideoSize, so whatever is on screen goes to the encoder.
        Surface surface = mediaRecorder.getSurface();
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "display_name",
                videoSize.width,
                videoSize.height,
                videoSize.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                surface,
                null /* callbacks */,
                null /* callbacks handler */
        );
        // Started only once the display is attached, so the first encoded frames already come from
        // the screen.
        mediaRecorder.start();
        isRecording = true;
        Logger.info("Screen recording started.");
    }

    private void stopRecording() {
         ToastUtil.showToast("停止录制");
        Logger.info("Stopping screen recording...");
        // Throws when nothing is running; releaseResources checks the flag before calling, so it
        // never reaches this.
        if (!isRecording) {
            throw new IllegalStateException("Not running.");
        }
        // Cleared before teardown, so a failure below still leaves the page in the not-recording
        // state and the next click starts a new capture.
        isRecording = false;
        try {
            // The projection stops feeding frames before the recorder finalises the file; a stop
            // failure, such as MediaRecorder.stop throwing when no frames arrived, is only
            // printed, and finally still releases both objects.
            mediaProjection.stop();
            mediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaRecorder.release();
            virtualDisplay.release();
        }

        Logger.info("Screen recording stopped. Notifying media scanner of new video.");
    }


    /**
     * Uses the real display metrics, including system bar areas, the current orientation and the
     * QUALITY_HIGH camcorder profile. Without a profile the size passed on is -1 x -1 and the
     * frame rate is 30.
     */
    private CaptureSize getCaptureSize() {
        int width, height, densityDpi;
        int camcorderProfile = CamcorderProfile.QUALITY_HIGH;

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        Logger.info(String.format("Display size: %s x %s @ %s",width, height, densityDpi));

        boolean isLandscapeDevice =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Logger.info(String.format("Display landscape: %s", isLandscapeDevice));

        CamcorderProfile camcorder = CamcorderProfile.get(camcorderProfile);
        int camcorderWidth = camcorder != null ? camcorder.videoFrameWidth : -1;
        int camcorderHeight = camcorder != null ? camcorder.videoFrameHeight : -1;
        final int camcorderFrameRate = camcorder != null ? camcorder.videoFrameRate : 30;
        Logger.info(String.format("Camera size: %s x %s framerate: %s",
                camcorderWidth, camcorderHeight, camcorderFrameRate));

        // Fixed at 100, so the requested size equals the display size before computeOutputSize
        // fits it to the profile.
        int sizePercentage = 100;
        Logger.info(String.format("Size percentage: %s", sizePercentage));
        return computeOutputSize(width,
                height,
                densityDpi,
                isLandscapeDevice,
                camcorderWidth,
                camcorderHeight,
                camcorderFrameRate,
                sizePercentage);
    }

    /**
     * Example: a portrait display of 1440x3040 with a 1920x1080 profile gives portraitWidth 1080
     * and portraitHeight 1920. The display does not fit, so the result is 1080 wide and
     * 3040*1080/1440 = 2280 high. Sizes that fit are returned unchanged.
     */
    static CaptureSize computeOutputSize(int displayWidth, int displayHeight, int densityDpi,
                                         boolean isLandscapeDevice, int camcorderWidth, int camcorderHeight,
                                         int camcorderFrameRate, int percentage) {
        // Get the requested video size as a percentage of the screen size.
        displayWidth = displayWidth * percentage / 100;
        displayHeight = displayHeight * percentage / 100;

        CaptureSize videoSize;
        // Both are -1 only when getCaptureSize found no camcorder profile.
        if (camcorderWidth == -1 && camcorderHeight == -1) {
            // There's no CamcorderProfile size, so use the requested resolution.
            videoSize = new CaptureSize(displayWidth, displayHeight, camcorderFrameRate, densityDpi);
        } else {
            // Use the CamcorderProfile's frame rate.
            final int frameRate = camcorderFrameRate;
            final int portraitWidth;
            final int portraitHeight;
            // The profile's sides are swapped for portrait devices so they line up with the
            // display's width and height.
            if (isLandscapeDevice) {
                portraitWidth = camcorderWidth;
                portraitHeight = camcorderHeight;
            } else {
                portraitWidth = camcorderHeight;
                portraitHeight = camcorderWidth;
            }
            if (portraitWidth >= displayWidth && portraitHeight >= displayHeight) {
                // Record the video in the requested resolution if the resolution fits within the
                // CamcorderProfile.
                videoSize = new CaptureSize(displayWidth, displayHeight, frameRate, densityDpi);
            } else {
                // Compute a new size based upon the CamcorderProfile's resolution while preserving
                // the requested aspect ratio.
                final int outWidth;
                final int outHeight;
                if (isLandscapeDevice) {
                    // Landscape example: a 2340x1080 display and a 1280x720 profile give a height
                    // of 720 and a width of 2340*720/1080 = 1560.
                    outWidth = displayWidth * portraitHeight / displayHeight;
                    outHeight = portraitHeight;
                } else {
                    outWidth = portraitWidth;
                    outHeight = displayHeight * portraitWidth / displayWidth;
                }
                videoSize = new CaptureSize(outWidth, outHeight, frameRate, densityDpi);
            }
        }
        return videoSize;
    }


    @Override
    protected void releaseResources() {
        // A recording ends with its page, so a recreated page starts from the capture request.
        if (isRecording) {
            stopRecording();
        }
    }

    @Override
    protected int getPageId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must equal the code passed to startActivityForResult in onClick.
        final int SCREEN_RECORD_REQUEST_CODE = 4242;
        if (requestCode != SCREEN_RECORD_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // A cancelled capture prompt returns a non-OK code and leaves recording off.
        if (resultCode == Activity.RESULT_OK) {
            this.resultCode = resultCode;
            this.resultData = data;
            startRecording();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et:
                // API 21 is Android 5.0, the first level with MediaProjection.
                if (Build.VERSION.SDK_INT >= 21) {
                    // The same view toggles, with the shared static flag choosing between asking
                    // for a new grant and stopping.
                    if (!isRecording) {
                        MediaProjectionManager manager =
                                (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        Intent captureIntent = manager.createScreenCaptureIntent();
                        startActivityForResult(captureIntent, 4242);
                    } else {
                        stopRecording();
                    }
                } else {
                    ToastUtil.showToast("需要Android 5.0以上系统版本才能使用");
                }

                break;

            case R.id.gh://返回
                finish();
            break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);
        titleBar=(CommonTitleBar)findViewById(R.id.d5);
        titleBar.setCenterText("视频录制");
        titleBar.setLeftText("返回");
        // The title bar's left action and the record view share this activity as their listener,
        // so onClick tells them apart by view id.
        titleBar.setLeftOnClickListener(this);
        recordButton=(TextView) findViewById(R.id.et);
        recordButton.setOnClickListener(this);

    }

}
