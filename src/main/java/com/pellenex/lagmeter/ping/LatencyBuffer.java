/*
 * Keeps recent latency samples in a doubly linked list of SampleNodes, newest at the head.
 * PingTask fills it, and LagIndicator reads it through average, snapshot and toList. A positive
 * capacity caps the listed samples by dropping the oldest, while zero or less keeps them all.
 */
package com.pellenex.lagmeter.ping;

import java.util.ArrayList;

public class LatencyBuffer {

    SampleNode first;
    SampleNode last;
    SampleNode cursor;
    int count = 0;
    int capacity = 0;
    int size = 0;

    public LatencyBuffer(int capacity) {
        this.capacity = capacity;
    }

    private void append(SampleNode x) {
        size++;
        x.next = first;
        first = x;
        first.next.previous = first;
    }

    private void removeOldest() {
        SampleNode f = last.previous;
        f.next = null;
        last = f.copy();
        count--;
    }

    /**
     * The walk stops at the node with no next, so the tail is never listed. The first add makes
     * that tail a copy of the head, so one add lists one value.
     */
    public synchronized ArrayList<Float> toList() {
        cursor = first;
        ArrayList<Float> ret = new ArrayList<Float>();
        if(cursor != null) {
            while(cursor.next != null) {
                ret.add(cursor.value);
                cursor = cursor.next;
            }
            return ret;
        }
        return ret;
    }

    public synchronized void add(float value) {
        count++;
        SampleNode node = new SampleNode(value);

        if(first == null) {
            first = node.copy();
            last = node.copy();
            first.next = last;
            last.previous = first;
            size++;
        } else if(count  > capacity && capacity > 0) {
            // With capacity 2 and samples a and b, adding c turns a into the unlisted tail, which
            // leaves c and b.
            removeOldest();
            append(node);
        } else {
            append(node);
        }
    }

    public float average() {
        if(first != null) {
            float sum = 0;
            for(float p : toList()) {
                sum += p;
            }
            sum /= toList().size();
            return sum;
        }
        return -1f;
    }

    public LatencyStats snapshot() {
        return new LatencyStats(average(), toList());
    }

    public void clear() {
        first = null;
        last = null;
        cursor = null;
        count = 0;
    }
}
