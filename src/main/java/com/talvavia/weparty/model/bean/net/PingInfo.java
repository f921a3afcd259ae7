/*
 * Holds a ping target's location label, IP and an atomic average that starts at 1001.
 */
package com.talvavia.weparty.model.bean.net;

import java.util.concurrent.atomic.AtomicInteger;

public class PingInfo{
    public String location = "BJ";
    public String ip = "";
    public AtomicInteger average = new AtomicInteger(1001);
}
