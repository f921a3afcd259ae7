/*
 * Ties a Runnable to a response according to kind. Kinds 0 and 1 pass the Runnable and the
 * BridgeResponse to runOnResponse and runAfterResponse. Any other kind ignores the value and runs
 * the Runnable itself, but only when it is not null.
 */
package com.talvavia.weparty.brigde.api;

import callback.Callback;

import com.talvavia.weparty.model.bean.bridge.common.BridgeResponse;

public final class RunnableResponseCallback implements Callback {
    public final int kind;
    public final Runnable callback;

    public RunnableResponseCallback(Runnable callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (kind) {
            case 0:
                NativeCallUnityApi.runOnResponse(callback, (BridgeResponse) obj);
                return;
            case 1:
                NativeCallUnityApi.runAfterResponse(callback, (BridgeResponse) obj);
                return;
            default:
                // In this branch the argument must be a Boolean or null; any other type makes the
                // cast throw before the Runnable runs.
                Boolean bool = (Boolean) obj;
                Runnable runnable = this.callback;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
