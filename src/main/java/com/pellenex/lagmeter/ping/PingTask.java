package com.pellenex.lagmeter.ping;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.pellenex.lagmeter.settings.FontPaths;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the system ping command on the calling thread. It feeds each reply time into the buffer and
 * updates the inherited reachable flag.
 */
public class PingTask extends PingResult implements Runnable {

    Process process;
    int pingCount = 0;
    public boolean running = false;
    public boolean done = false;
    float lastLatency = 0.0f;
    LatencyBuffer buffer;

    public PingTask() {}

    public PingTask(LatencyBuffer buffer, int pingCount) {
        this.buffer = buffer;
        this.pingCount = pingCount;
    }

    public LatencyBuffer getBuffer() {
        return buffer;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public Process getProcess() {
        return process;
    }

    public void run() {
        Runtime runtime = Runtime.getRuntime();
        running = true;
        try {
            // A positive count instead pings a fixed host a fixed number of times, without
            // touching FontPaths.ipAddress.
            if (pingCount <= 0) { //run infinite never-ending ping until terminated (requested to stop)
                try {
                    FontPaths.targetLock.acquire();
                } catch (InterruptedException ex) {
                    System.err.println("Cannot acquire targetSemaphore, but trying to continue...");
                }
                process = runtime.exec(new String[]{"ping",FontPaths.ipAddress});
                FontPaths.targetLock.release();
            } else {
                process = runtime.exec(new String[]{"ping", "-c "+ pingCount, "www.google.com"});
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;

            // readLine blocks, so clearing running stops the loop only after the next output line
            // arrives.
            while((line = reader.readLine()) != null && running) {
                // Every output line, reply or not, refreshes lastPingTime, which LagIndicator
                // compares against a 2000 ms timeout.
                FontPaths.pingLock.acquire();
                FontPaths.lastPingTime = TimeUtils.millis();
                FontPaths.pingLock.release();
                // getField parses outputLine, so the current line must be stored there before the
                // time is read.
                outputLine = line;
                // Only lines containing "ttl=" count as replies. Any other output line marks the
                // host unreachable.
                if(outputLine.contains(ttlPrefix)) {
                    reachable = true;

                    String timeString = getField(indexTime);
                    if(timeString.length() > 0) {
                        float value = Float.parseFloat(timeString);
                        this.buffer.add(value);
                    }
                }
                else {
                    reachable = false;
                }
                try {
                    Thread.sleep((long)(33f-Gdx.graphics.getDeltaTime()));
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            // done changes here only when the loop ends. An error below clears running too, so a
            // ping that failed or was interrupted shows as stopped.
            reader.close();
            done = true;
            running = false;
        } catch (IOException ex) {
            System.out.println("PING ERROR"+ex.getMessage());
            ex.printStackTrace();
            running = false;
        } catch (InterruptedException ex) {
            process.destroy();
            running = false;
        }
    }
}
