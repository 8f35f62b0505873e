/*
 * Stand-in for the wearable support library's CanvasWatchFaceService, which no registry reachable
 * here serves: only the members that WatchFaceService uses. On a watch the library calls these as
 * the watch ticks, changes mode and asks for frames; here the caller plays the watch's part.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WallpaperService {

    public class Engine extends WallpaperService.Engine {

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        /** Draws a frame through onDraw on the surface's canvas; none is drawn while it gives none. */
        public void invalidate() {
            // Draws at once here; the library's invalidate only schedules a later onDraw.
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
