/*
 * Acts on the permission result for the search-room click. On true it creates a SearchRoomDialog,
 * sets its presenter2 to FragmentCallback(this, 11) and binds it to the fragment's context; on
 * false it does nothing.
 */
package app.game;

import android.content.Context;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import app.callbacks.FragmentCallback;
import app.dialog.SearchRoomDialog;

public final class GameGuideObserver extends ObserverAdapter {
    public final GameFragment fragment;

    public GameGuideObserver(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        boolean success = (boolean) result;
        if (!success) {
            return;
        }
        Context context = fragment.getContext();
        FragmentCallback listener = new FragmentCallback(this, 11);
        SearchRoomDialog dialog = new SearchRoomDialog();
        dialog.presenter2 = listener;
        dialog.bindContext(context);
    }
}
