/*
 * Draws a watch face onto a canvas: a background over the whole bounds, a centred
 * hours-and-minutes string, an upper-cased month-and-day line placed from the time's baseline, a
 * stroked arc, and, when enabled, a battery text. The static factory builds and configures every
 * paint and hands them to the constructor; draw then reads the clock and renders everything in one
 * pass. The colour setters change those same paints, so their effect shows on the next draw call.
 * Stored colour fields let the restore methods reapply the last chosen colour after a switch to
 * the defaults.
 */
package com.example.ezrowatch.ezro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.Time;

import com.example.ezrowatch.ezro.util.TypefaceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An object containing information for drawing the watch face.
 */
public class WatchFace {

    private static final String TIME_FORMAT_WITH_SECONDS = "%02d:%02d";
    private static final String TIME_FORMAT_WITHOUT_SECONDS = "%02d:%02d";
    private static final int BACKGROUND_DEFAULT_COLOUR = Color.BLACK;
    private static final int DATE_AND_TIME_DEFAULT_COLOUR = Color.WHITE;
    private static final String FONT_TYPEFACE = "time_font.otf";
    /**
     * Static, so one flag governs every instance; draw measures batteryPercentage when this is
     * true, so that string must be set first.
     */
    public static boolean shouldShowBattery=false;
    public String batteryPercentage;

    private final Paint timePaint;
    private final Paint datePaint;
    private final Paint backgroundPaint;
    private final Time time;
    private final Paint arcPaint;

    private boolean shouldShowSeconds = true;
    /**
     * Holds the last colour given to updateBackgroundColourTo, kept apart from the paint so
     * restoreBackgroundColour can reapply it after a switch to the default.
     */
    private int backgroundColour = BACKGROUND_DEFAULT_COLOUR;
    private int dateAndTimeColour = DATE_AND_TIME_DEFAULT_COLOUR;
    /**
     * Static, so each constructor call replaces the battery-text paint that all instances draw
     * with.
     */
    public static Paint BatteryPercentagePaint;
    private final Paint batteryIconPaint;




    /**
     * Keeps the given paints by reference, so later changes to them through the setters show up in
     * draw.
     */
    WatchFace(final Paint timePaint,
              final Paint datePaint,
              final Paint backgroundPaint,
              final Time time, final Paint arcPaint, final Paint batteryPercentagePaint,final Paint batteryIconPaint) {
        this.timePaint = timePaint;
        this.datePaint = datePaint;
        this.backgroundPaint = backgroundPaint;
        this.time = time;
        this.arcPaint = arcPaint;
        WatchFace.BatteryPercentagePaint = batteryPercentagePaint;
        this.batteryIconPaint = batteryIconPaint;

    }

    /**
     * Time and date text share one asset font loaded through TypefaceUtil, which returns null if
     * loading fails; their sizes come from dimension resources, while the battery text uses a
     * fixed size of 28.
     */
    public static WatchFace newInstance(Context context) {
        final Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(BACKGROUND_DEFAULT_COLOUR);

        final Paint timePaint = new Paint();
        timePaint.setColor(DATE_AND_TIME_DEFAULT_COLOUR);
        timePaint.setTextSize(context.getResources()
                .getDimension(R.dimen.time_size));
        timePaint.setAntiAlias(true);
        timePaint.setTypeface(TypefaceUtil.get(context, FONT_TYPEFACE));


        final Paint datePaint = new Paint();
        datePaint.setColor(Color.DKGRAY);
        datePaint.setTextSize(context.getResources()
                .getDimension(R.dimen.date_size));
        datePaint.setAntiAlias(true);
        datePaint.setTypeface(TypefaceUtil.get(context, FONT_TYPEFACE));

        final Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2f);

        final Paint batteryPercentagePaint = new Paint();
        batteryPercentagePaint.setColor(Color.DKGRAY);
        batteryPercentagePaint.setStrokeWidth(6f);
        batteryPercentagePaint.setAntiAlias(true);
        batteryPercentagePaint.setTextSize(28f);
        batteryPercentagePaint.setTypeface(TypefaceUtil.get(context, FONT_TYPEFACE));

        final Paint batteryIconPaint = new Paint();
        batteryIconPaint.setAntiAlias(true);
        batteryIconPaint.setFilterBitmap(true);
        batteryIconPaint.setDither(true);

        return new WatchFace(timePaint, datePaint, backgroundPaint, new Time(),arcPaint, batteryPercentagePaint,batteryIconPaint);
    }

    public void draw(final Canvas canvas, final Rect bounds) {
        // Refreshes the Time fields before formatting so each frame shows the current clock.
        time.setToNow();
        // The background is painted first so all later text and the arc sit on top of it.
        canvas.drawRect(0, 0, bounds.width(), bounds.height(), backgroundPaint);



        // The format has two fields, so only hour and minute appear and String.format ignores the
        // trailing seconds argument; 9:05:30 becomes "09:05".
        final String formattedTime = String.format(TIME_FORMAT_WITHOUT_SECONDS, time.hour, time.minute, time.second);
        final float timeXOffset = computeXOffset(formattedTime, timePaint, bounds);
        final float timeYOffset = computeTimeYOffset(formattedTime, timePaint, bounds);
        canvas.drawText(formattedTime, timeXOffset, timeYOffset, timePaint);

        // Month names come from the UK locale and are then upper-cased; March 5 becomes "MARCH
        // 05".
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd",Locale.UK);
        final String formattedDate = sdf.format(new Date()).toUpperCase(Locale.getDefault());
        final float dateXOffset = computeXOffset(formattedDate, datePaint, bounds);
        final float dateYOffset = computeDateYOffset(formattedDate, datePaint);

        // The date baseline is measured from the time baseline: with a time baseline of 180 and a
        // date height of 20, the offset is -116 and the date is drawn at 64.
        canvas.drawText(formattedDate, dateXOffset, timeYOffset + (dateYOffset), datePaint);

        RectF arcBG = new RectF(-20, 250, 340, 320);
        // A start of 0 with a sweep of -180 runs counter-clockwise from the right edge over the
        // top, stroking the upper half of the oval without joining it to the centre.
        canvas.drawArc(arcBG, 0, -180, false, arcPaint);

        if(shouldShowBattery) {
            final float battXOffset = computeXOffset(batteryPercentage, BatteryPercentagePaint, bounds);
            final float battYOffset = computeBattYOffset(batteryPercentage, BatteryPercentagePaint);
            canvas.drawText(batteryPercentage, battXOffset, (timeYOffset + (battYOffset)),
                    BatteryPercentagePaint);
        }
    }
    /**
     * Centres text horizontally: bounds 320 wide give a centre of 160, and text 100 wide starts at
     * 110.
     */
    private float computeXOffset(String text, Paint paint, Rect watchBounds) {
        final float centerX = watchBounds.exactCenterX();
        final float textWidth = paint.measureText(text);
        return centerX - (textWidth / 2.0f);
    }

    /**
     * Places the baseline half the measured glyph height below the centre so the text straddles
     * it: centre 160 and height 40 give 180.
     */
    private float computeTimeYOffset(String timeText, Paint timePaint, Rect watchBounds) { //time
        final float centerY = watchBounds.exactCenterY();
        Rect textBounds = new Rect();
        timePaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        final int textHeight = textBounds.height();
        return centerY + (textHeight / 2.0f);
    }

    private float computeDateYOffset(String dateText, Paint datePaint) { //date
        Rect textBounds = new Rect();
        datePaint.getTextBounds(dateText, 0, dateText.length(), textBounds);
        return textBounds.height() - 136f;
    }

    /**
     * Gives an offset below the time baseline: a text height of 20 yields 65.
     */
    private float computeBattYOffset(final String text, final Paint paint) {
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height() + 45f;
    }


    /**
     * Only the time and date paints change; the arc, battery and background paints keep their
     * settings.
     */
    public void setAntiAlias(boolean antiAlias) {
        timePaint.setAntiAlias(antiAlias);
        datePaint.setAntiAlias(antiAlias);
    }

    public void setColor(int color){
        timePaint.setColor(color);datePaint.setColor(Color.DKGRAY);
    }

    public void updateDateAndTimeColourTo(final int newDateAndTimeColour) {
        dateAndTimeColour = newDateAndTimeColour;
        timePaint.setColor(newDateAndTimeColour);
        datePaint.setColor(Color.DKGRAY);
    }

    /**
     * clear sets the zone and resets the fields, so setToNow is needed to refill them with the
     * current time in that zone.
     */
    public void updateTimeZoneWith(String timeZone) {
        time.clear(timeZone);
        time.setToNow();
    }

    public void setShowSeconds(boolean showSeconds) {
        shouldShowSeconds = showSeconds;
    }

    public void updateBackgroundColourTo(final int newBackgroundColour) {
        backgroundColour = newBackgroundColour;
        backgroundPaint.setColor(newBackgroundColour);
    }

    public void restoreBackgroundColour() {
        backgroundPaint.setColor(backgroundColour);
    }

    /**
     * Leaves backgroundColour unchanged, so restoreBackgroundColour can return to the chosen
     * colour.
     */
    public void updateBackgroundColourToDefault() {
        backgroundPaint.setColor(BACKGROUND_DEFAULT_COLOUR);
    }

    public void updateDateAndTimeColourToDefault() {
        timePaint.setColor(DATE_AND_TIME_DEFAULT_COLOUR);
        datePaint.setColor(Color.DKGRAY);
    }

    public void restoreDateAndTimeColour() {
        timePaint.setColor(dateAndTimeColour);
        datePaint.setColor(Color.DKGRAY);
    }

}
