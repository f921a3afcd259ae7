/*
 * Callback that takes each received TCP payload wrapped in a BufferData.
 */
package com.talvavia.weparty.brigde.internal;

public interface TcpReceiveImpl {

    void onTcpReceived(BufferData gameBuffer);
}
