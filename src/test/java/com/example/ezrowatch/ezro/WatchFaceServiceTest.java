/*
 * Drives the service's engine under Robolectric with the default zone fixed to UTC and the system
 * clock fixed. The tests check the text each frame records: the time at index 0, the date at 1,
 * and the battery at 2 once a battery broadcast has arrived. Broadcasts reach the engine's
 * receivers only after the main looper is idled. tearDown undoes the global zone and the static
 * battery flag so no test leaks into the next.
 */
package com.example.ezrowatch.ezro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;

import java.time.LocalDate;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceServiceTest {

    /** 2026-03-05 14:07:00 UTC. */
    private static final long CLOCK = 1772719620000L;

    /**
     * Read when JUnit builds the test instance, which happens before setUp changes the default, so
     * tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private CanvasWatchFaceService.Engine engine;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // At this instant the clock reads 14:07 in UTC, which is the time the tests expect.
        SystemClock.setCurrentTimeMillis(CLOCK);
        engine = Robolectric.setupService(WatchFaceService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        WatchFace.shouldShowBattery = false;
    }

    /**
     * Draws one 320 by 320 frame onto a canvas with no bitmap; its shadow records each draw call
     * in order for the assertions.
     */
    private ShadowLegacyCanvas frame() {
        Canvas canvas = new Canvas();
        engine.onDraw(canvas, new Rect(0, 0, 320, 320));
        return Shadow.extract(canvas);
    }

    @Test
    public void drawsTheClocksTimeAndTodaysDate() {
        LocalDate today = LocalDate.now();
        ShadowLegacyCanvas frame = frame();
        assertEquals("14:07", frame.getDrawnTextEvent(0).text);
        // Month's toString is its upper-case name, and the day is zero-padded to two digits, so
        // day 5 gives " 05".
        assertEquals(today.getMonth() + String.format(" %02d", today.getDayOfMonth()),
                frame.getDrawnTextEvent(1).text);
    }

    @Test
    public void showsTheBatteryLevelBelowTheTimeOnceABroadcastGivesIt() {
        // Before any battery broadcast only the time and the date are drawn.
        assertEquals(2, frame().getTextHistoryCount());
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 84).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // Idling the main looper delivers the queued broadcast to the engine's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLegacyCanvas frame = frame();
        TextHistoryEvent battery = frame.getDrawnTextEvent(2);
        // Level 84 of a scale of 200 gives 84 * 100 / 200 = 42.
        assertEquals("42%", battery.text);
        // Canvas y grows downwards, so a larger y means the battery sits below the time.
        assertTrue(battery.y > frame.getDrawnTextEvent(0).y);
    }

    @Test
    public void aTimeZoneChangeMovesTheHourByTheNewOffset() {
        // Set before the broadcast because the receiver reads the new zone from the default, not
        // from the intent.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Tokyo is UTC+9, so 14:07 becomes 23:07.
        assertEquals("23:07", frame().getDrawnTextEvent(0).text);
    }

    @Test
    public void ambientModeDrawsTheTimeAndDateWithoutAntiAliasUntilItEnds() {
        engine.onAmbientModeChanged(true);
        assertTextAntiAlias(false);
        engine.onAmbientModeChanged(false);
        assertTextAntiAlias(true);
    }

    private void assertTextAntiAlias(boolean antiAlias) {
        ShadowLegacyCanvas frame = frame();
        // Index 0 is the time text and index 1 the date text.
        assertEquals(antiAlias, frame.getDrawnTextEvent(0).paint.isAntiAlias());
        assertEquals(antiAlias, frame.getDrawnTextEvent(1).paint.isAntiAlias());
    }
}
