/*
 * Wraps a received byte array as given, without copying it.
 */
package com.talvavia.weparty.brigde.internal;

public class BufferData {
    public byte[] buffer;

    public BufferData(byte[] buffer) {
        this.buffer = buffer;
    }
}
