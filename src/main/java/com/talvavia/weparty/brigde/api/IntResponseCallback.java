/*
 * Passes a BridgeResponse to one of three NativeCallUnityApi handlers, chosen by kind: 0
 * handleResponse, 1 checkResponse, and any other value consumeResponse. The argument must be a
 * BridgeResponse or null, or the cast throws.
 */
package com.talvavia.weparty.brigde.api;

import callback.Callback;

import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;

public final class IntResponseCallback implements Callback {
    public final int kind;

    public IntResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (kind) {
            case 0:
                NativeCallUnityApi.handleResponse((BridgeResponse) obj);
                return;
            case 1:
                NativeCallUnityApi.checkResponse((BridgeResponse) obj);
                return;
            default:
                NativeCallUnityApi.consumeResponse((BridgeResponse) obj);
                return;
        }
    }
}
