/*
 * Scores how tightly samples cluster around the average: each sample within 100 adds 1 minus its
 * distance divided by 100, and the mean is returned. An average of 50 with samples 50 and 100
 * gives 0.75, and an empty list yields NaN.
 */
package com.pellenex.lagmeter.ping;

import java.util.ArrayList;

public class LatencyStats {

    private float score = 0f;
    private final float tolerance;
    private float average = 0f;
    private ArrayList<Float> samples;

    public LatencyStats(float average, ArrayList<Float> samples) {
        this.tolerance = 100;
        this.average = average;
        this.samples = samples;
        this.score = 0;
    }

    public float computeScore() {
       for(float q : samples) {
           float diff = Math.abs(average-q);
           if(diff <= tolerance) {
            score += (tolerance-diff)/tolerance;
           }
       }
       return score / samples.size();
    }

}
