/*
 * Base for ping readers; it keeps the current output line and its fields, plus a rounding helper
 * that LagIndicator uses. getField reads outputLine only while reachable and only for the time
 * index. Otherwise it returns the stored field strings.
 */
package com.pellenex.lagmeter.ping;

import java.math.BigDecimal;

/**
 * Holds one ping output line in outputLine and extracts fields from it.
 */
public abstract class PingResult {
    /**
     * Shared by every instance. Each time parse resets it to empty and sets it only when a time
     * token is found.
     */
    public static String lastTimeValue = "";

    String outputLine = "  ";
    protected String host = "";
    protected String bytes = "";
    protected String sequence = "";
    protected String hostname = "";
    protected String address = "";
    protected String time = "";
    protected Boolean reachable = false;

    protected final String ttlPrefix = "ttl=";

    /**
     * Final fields with constant initializers are constant expressions, which lets them serve as
     * switch labels in getField.
     */
    public final int
    indexHost = 0,
    indexBytes = 3,
    indexSequence = 4,
    indexHostname = 5,
    indexAddress = 6,
    indexTime = 7;

    public static float round(float value, int decimals) {
        if (Float.isNaN(value)) {
            value = 0;
        } else {
            // Going through Float.toString rounds the printed decimal digits half up, so 12.25
            // with one decimal gives 12.3.
            value = new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return value;
    }

    public synchronized String getField(int index) {

        String ret = "";

        if(reachable) {
            switch (index) {
                case indexHost:break;
                case indexBytes:break;
                case indexSequence:break;
                case indexHostname:break;
                case indexAddress:break;
                case indexTime:
                    // From "64 bytes: icmp_seq=1 ttl=57 time=12.3 ms", the token time=12.3 splits
                    // into time and 12.3, and 12.3 is returned.
                    String[] fields = outputLine.split(" ");
                    PingResult.lastTimeValue = ret;
                    for(String s : fields) {
                        String[] kv = s.split("=");
                        if(kv.length>=2) {
                            if(kv[0].equals("time")) {
                                ret = kv[1];
                                PingResult.lastTimeValue = ret;
                                break;
                            }
                        }
                    } break;
            }
        } else {
            switch (index) {
                case indexHost: ret = host; break;
                case indexBytes: ret = bytes; break;
                case indexSequence: ret = sequence; break;
                case indexHostname: ret = hostname; break;
                case indexAddress: ret = address; break;
                case indexTime: ret = time; break;
            }
        }

        return ret;
    }

    public void setReachable(Boolean value) {
        this.reachable = value;
    }

    public Boolean getReachable() {
        return this.reachable;
    }
}
