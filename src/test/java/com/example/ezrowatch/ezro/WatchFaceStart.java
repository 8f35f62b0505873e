/*
 * Renders two real frames of the face, interactive then ambient, as PNG files under target/ and
 * prints their absolute paths. Native graphics mode makes drawing onto a Bitmap produce actual
 * pixels. The clock is set to the real wall time so the frames show the current time.
 */
package com.example.ezrowatch.ezro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see the README): plays the watch's part once, drawing an interactive and an ambient
 * frame of the face to PNG files under target/ and printing their paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceStart {

    @Test
    public void drawFrames() throws IOException {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // create() runs the service's onCreate before the engine is made.
        CanvasWatchFaceService.Engine engine =
                Robolectric.buildService(WatchFaceService.class).create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Level 76 of scale 100 gives "76%" for the interactive frame.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Idling the main looper delivers the broadcast before the first frame is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        writeFrame(engine, "interactive");
        engine.onAmbientModeChanged(true);
        writeFrame(engine, "ambient");
    }

    private static void writeFrame(CanvasWatchFaceService.Engine engine, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, 320, 320));
        // The path is relative to the working directory, so the file can't be opened if target
        // does not exist there.
        File file = new File("target", "frame-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
