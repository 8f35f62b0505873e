/*
 * Checks WatchFace's colour switches by drawing frames and reading the recorded paints. The first
 * rect is the background, text 0 is the time and text 1 is the date, which stays dark grey
 * whatever colours are set. Chosen colours give way to black and white defaults, and the restore
 * calls bring the chosen ones back.
 */
package com.example.ezrowatch.ezro;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceTest {

    /**
     * Built anew for each test, so colours set in one test don't reach the other.
     */
    private final WatchFace watchFace = WatchFace.newInstance(RuntimeEnvironment.getApplication());

    private void assertFrameColours(int background, int time) {
        Canvas canvas = new Canvas();
        watchFace.draw(canvas, new Rect(0, 0, 320, 320));
        ShadowLegacyCanvas frame = Shadow.extract(canvas);
        assertEquals(background, frame.getDrawnRect(0).paint.getColor());
        assertEquals(time, frame.getDrawnTextEvent(0).paint.getColor());
        assertEquals(Color.DKGRAY, frame.getDrawnTextEvent(1).paint.getColor());
    }

    @Test
    public void chosenColoursGiveWayToTheDefaultsAndComeBack() {
        watchFace.updateBackgroundColourTo(Color.BLUE);
        watchFace.updateDateAndTimeColourTo(Color.RED);
        assertFrameColours(Color.BLUE, Color.RED);
        watchFace.updateBackgroundColourToDefault();
        watchFace.updateDateAndTimeColourToDefault();
        assertFrameColours(Color.BLACK, Color.WHITE);
        watchFace.restoreBackgroundColour();
        watchFace.restoreDateAndTimeColour();
        assertFrameColours(Color.BLUE, Color.RED);
    }

    @Test
    public void setColorChangesTheTimeColourOnly() {
        watchFace.setColor(Color.GREEN);
        // The background stays at its default black; only the time takes the green.
        assertFrameColours(Color.BLACK, Color.GREEN);
    }
}
