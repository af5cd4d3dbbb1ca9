/*
 * One latency value with links to its neighbours in LatencyBuffer's list.
 */
package com.pellenex.lagmeter.ping;

public class SampleNode {

    float value;
    SampleNode previous, next;

    public SampleNode(float value) {
        this.value = value;
    }

    public SampleNode(float value, SampleNode previous, SampleNode next) {
        this.value = value;
        this.previous = previous;
        this.next = next;
    }

    /**
     * Shallow copy: it shares both links, but no node points back to it.
     */
    public SampleNode copy() {
        return new SampleNode(value, previous, next);
    }
}
