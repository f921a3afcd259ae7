/*
 * Adapts a Callback so that a BridgeResponse is passed on together with the wrapped next Callback,
 * and kind picks the NativeCallUnityApi helper: 0 calls deliverResponse, 1 calls dispatchResponse,
 * and any other value calls returnResponse. The argument must be a BridgeResponse or null, or the
 * cast throws.
 */
package com.talvavia.weparty.brigde.api;

import callback.Callback;

import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;

public final class ForwardingResponseCallback implements Callback {
    public final int kind;
    public final Callback next;

    public ForwardingResponseCallback(Callback next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (kind) {
            case 0:
                NativeCallUnityApi.deliverResponse(next, (BridgeResponse) obj);
                return;
            case 1:
                NativeCallUnityApi.dispatchResponse(next, (BridgeResponse) obj);
                return;
            default:
                NativeCallUnityApi.returnResponse(next, (BridgeResponse) obj);
                return;
        }
    }
}
