/*
 * Turns the samples a PingTask collects into display values: a quality word and color from the
 * average ping time, a latency score from 0 to 100, a color from that score, and a localized icon
 * key. computeLatency must run first, because updateColor and getIcon read the latency field it
 * sets. update changes nothing while the task is unreachable, so quality and color keep their
 * previous values.
 */
package com.pellenex.lagmeter.ping;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.TimeUtils;
import com.pellenex.lagmeter.settings.FontPaths;
import com.pellenex.lagmeter.localization.Localizer;

public class LagIndicator {

    private PingTask task;
    boolean timedOut;
    private String quality = "";
    private float margin = 0.f;
    Color color;
    Color qualityColor = new Color(Color.WHITE);

    private String statusText = "";
    private String detail = "";
    private String hint = "";
    private float limit = 300f; //maximum ping time in milliseconds
    private float threshold = 300f;
    private float latency = 0.f;
    String level;

    public LagIndicator(PingTask task) {
        this.task = task;
    }

    private String updateQuality() {

        // Margin is how far the average stays under threshold. With threshold 300, an average of
        // 20 gives 280, which is above 270, so the quality is PERFECT. An empty buffer averages
        // -1, which gives 301, also PERFECT.
        margin = threshold - task.getBuffer().average();

        if((margin > threshold*0.9 && margin <= threshold) ||
           margin > threshold) {
            quality = "PERFECT";
            qualityColor.set(Color.CYAN);
        } else if (margin > threshold*0.6 && margin <= threshold*0.9) {
            quality = "OK";
            qualityColor.set(Color.GREEN);
        } else if (margin > threshold*0.3 && margin <= threshold*0.6 ) {
            quality = "MODERATE";
            qualityColor.set(Color.ORANGE);
        } else  if (margin > 0f && margin <= threshold*0.3) {
            quality = "BAD";
            qualityColor.set(Color.RED);
        } else if(margin <= 0f) {
            quality = "VERY BAD";
            qualityColor.set(50/255f,0f,0f,1f);
        }

        return quality;
    }

    private void updateColor() {

        float red = 0f;
        float green = 1f;
        // Blue falls to 0 as latency reaches 10, red rises to 1 between 10 and 30, and green falls
        // to 0 between 30 and 40. Latency 20 gives red 0.5, green 1 and blue 0 after clamping.
        float blue = 1f-latency/10f;

        if(latency > 10f) {
            red += ((latency - 10)/20f);

            if(latency > 30) {
                green -= ((latency-30)/10f);
            }
        }

        if(red > 1f) red = 1f;
        if(blue < 0f) blue = 0f;
        if(green < 0f) green = 0f;

        this.color = new Color(red, green, blue, 1f);
    }

    public void update() {
        if(task.getReachable()) {
            updateQuality();
            updateColor();
        }
    }

    public float computeLatency() {

        float score = task.getBuffer().snapshot().computeScore();
        // Blends spread and average. With score 0.8 and average 100, (0.2*100/300 + 50/300)*50 =
        // 11.67, rounded to 11.7, and the result stays within 0 to 100. An empty buffer makes the
        // score NaN, which round turns into 0.
        latency = PingResult.round(((1f-score)*Math.min(task.getBuffer().average(),limit)/limit+
                        Math.min(task.getBuffer().average()/2f,limit)/limit)*50f,1);

        return latency;
    }

    public String getIcon() {

        timedOut = false;

        if(latency > 80) {
            level = "10p";
        } else if (latency > 70) {
            level = "9p";
        } else if (latency > 60) {
            level = "8p";
        } else if (latency > 50) {
            level = "7p";
        } else if (latency > 40) {
            level = "6p";
        } else if (latency > 25) {
            level = "5p";
        } else if (latency > 20) {
            level = "4p";
        } else if(latency > 15) {
            level = "3p";
        } else if(latency > 10) {
            level = "2p";
        } else if(latency > 5) {
            level = "1p";
        } else {
            level = "0p";
        }

        // Read under the same semaphore PingTask holds while writing lastPingTime.
        try {
            FontPaths.pingLock.acquire();
        } catch (InterruptedException ex) {}

        // If the last output line is older than 2000 ms while the task runs, the timeout key
        // overrides the latency band. A stopped task gets the key p.
        if(TimeUtils.millis()-FontPaths.lastPingTime > 2000 && task.running) {
            level = "-1p"; //timeout
            timedOut = true;
        }
        else if(!task.running) {
            level = "p";
        }

        FontPaths.pingLock.release();

        return Localizer.get(level);
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public Color getColor() {
        // Before the first reachable update, this returns transparent black.
        if(color == null) color = new Color(0,0,0,0);
        return color;
    }
}
