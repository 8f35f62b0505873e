/*
 * Runs the watch face. The engine builds one WatchFace in onCreate and feeds it battery levels and
 * time zone changes from two broadcast receivers that stay registered until onDestroy. It also
 * switches the face's anti-aliasing, seconds and colours as ambient mode starts and ends. Each
 * change ends with invalidate, so the next frame comes from onDraw handing the canvas to that same
 * WatchFace.
 */
package com.example.ezrowatch.ezro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.SurfaceHolder;

import java.util.TimeZone;

/**
 * The service that the watch binds to show the face: its engine draws a WatchFace and keeps it up
 * to date with the battery level, the time zone and the ambient mode.
 */
public class WatchFaceService extends CanvasWatchFaceService {

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends CanvasWatchFaceService.Engine {

        /**
         * Set in onCreate before either receiver is registered, so the receivers never see it
         * null.
         */
        private WatchFace watchFace;

        private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Multiplying before dividing keeps precision: level 84 of scale 200 gives 8400 /
                // 200 = 42, so "42%", where dividing first would give 0. A missing level reads as
                // 0 and a missing scale as 100.
                watchFace.batteryPercentage = level * 100 / scale + "%";
                // Static, so it turns the battery text on for every WatchFace, not just this
                // engine's.
                WatchFace.shouldShowBattery = true;
                invalidate();
            }
        };

        private final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The system sets the new default zone before it broadcasts the change.
                watchFace.updateTimeZoneWith(TimeZone.getDefault().getID());
                invalidate();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            watchFace = WatchFace.newInstance(WatchFaceService.this);
            // The battery broadcast is sticky, so registering also delivers the last level at once
            // if one was already sent.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registerReceiver(timeZoneReceiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
        }

        @Override
        public void onDestroy() {
            // Unregisters both receivers before the base teardown, matching the two registrations
            // in onCreate.
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(timeZoneReceiver);
            super.onDestroy();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            watchFace.draw(canvas, bounds);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // Asks for a new frame on each tick so the shown minute keeps up with the clock.
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            watchFace.setAntiAlias(!inAmbientMode);
            watchFace.setShowSeconds(!inAmbientMode);
            // Entering ambient swaps in the default colours. Leaving it restores the chosen ones,
            // which the default calls leave in place for restore to bring back.
            if (inAmbientMode) {
                watchFace.updateBackgroundColourToDefault();
                watchFace.updateDateAndTimeColourToDefault();
            } else {
                watchFace.restoreBackgroundColour();
                watchFace.restoreDateAndTimeColour();
            }
            invalidate();
        }
    }
}
