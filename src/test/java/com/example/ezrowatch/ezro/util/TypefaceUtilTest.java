/*
 * Checks TypefaceUtil's font loading from the assets: a font that is found gets cached and handed
 * back as the same object, while a missing one gives null and one log entry under the class's tag.
 */
package com.example.ezrowatch.ezro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TypefaceUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsTheFontFromTheAssetsAndCachesIt() {
        Typeface typeface = TypefaceUtil.get(context, "time_font.otf");
        assertNotNull(typeface);
        // assertSame rather than assertEquals, so a second load from the assets would fail the
        // test.
        assertSame(typeface, TypefaceUtil.get(context, "time_font.otf"));
    }

    @Test
    public void aMissingFontGivesNullAndIsLogged() {
        assertNull(TypefaceUtil.get(context, "missing.otf"));
        // Exactly one entry, so the failure is logged once.
        assertEquals(1, ShadowLog.getLogsForTag("TypefaceUtil").size());
    }
}
