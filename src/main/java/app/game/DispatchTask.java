/*
 * Defers work as a Runnable that carries three objects and a kind code, and casts them by kind
 * when it runs. Kind 0 takes a GameFragment, a room number and a JoinRoomEvent, and subscribes a
 * JoinRoomObserver to the fragment's permission pipeline; GameFragment posts this kind through
 * MainThreadScheduler. Any other kind treats the objects as a retrofit Call, Callback and
 * Response, and hands the response to the callback.
 */
package app.game;

import com.talvavia.weparty.model.bean.event.JoinRoomEvent;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object arg2;
    public final Object arg3;
    public final int kind;

    public DispatchTask(Object target, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object o3 = this.arg3;
        Object o2 = this.arg2;
        Object o1 = this.target;
        switch (kind) {
            case 0:{
                GameFragment gameFragment = (GameFragment)o1;
                String str = (String)o2;
                JoinRoomEvent event = (JoinRoomEvent)o3;
                int i = GameFragment.defaultType;
                gameFragment.getMainPipeline().subscribe(new JoinRoomObserver(gameFragment,str,event));
                return;
            }
            default:{
                // The target is the outer call; its isCanceled asks the wrapped call.
                Call httpResponse = (Call)o1;
                Callback callback = (Callback)o2;
                Response responseBody = (Response)o3;
                // Cancellation is checked when the task runs, so a call canceled after its
                // response arrived still goes to onFailure instead of onResponse.
                if (httpResponse.isCanceled()) {
                    callback.onFailure(httpResponse, new IOException("Canceled"));
                } else {
                   callback.onResponse(httpResponse, responseBody);
                }
            }
        }
    }
}
