/*
 * Wraps a next Callback and, on each response, hands it with the BridgeResponse to a
 * NativeCallUnityApi helper chosen by kind: 0 forwardResponse, 1 relayResponse, and any other
 * value passResponse. An argument of another type makes the cast throw.
 */
package com.talvavia.weparty.brigde.api;

import callback.Callback;

import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;

public final class NestedResponseCallback implements Callback {
    public final int kind;
    public final Callback next;

    public NestedResponseCallback(Callback next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (kind) {
            case 0:
                NativeCallUnityApi.forwardResponse(next, (BridgeResponse) obj);
                return;
            case 1:
                NativeCallUnityApi.relayResponse(next, (BridgeResponse) obj);
                return;
            default:
                NativeCallUnityApi.passResponse(next, (BridgeResponse) obj);
                return;
        }
    }
}
