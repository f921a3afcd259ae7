/*
 * Confirm handler for GameFragment's resume-game dialog. It closes that dialog and shows
 * MatchingDialog in mode 1. It then stores the saved port, host, type 4 and game id in
 * GameLaunchInfo and restarts the game, passing TaggedRunnable(fragment, 6) to restartGame.
 */
package app.game;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;

import app.callbacks.TaggedRunnable;
import app.dialog.MatchingDialog;
import app.resource.ResourceCallback;

import gameconfig.GameLaunchInfo;
import dialog.base.BaseDialogFragment;

public final class ResumeGameListener implements ResourceCallback {
    public final GameFragment fragment;
    public final long gameId;
    public final String host;
    public final int port;

    public ResumeGameListener(GameFragment fragment, long gameId, String host, int port) {
        this.fragment = fragment;
        this.gameId = gameId;
        this.host = host;
        this.port = port;
    }

    @Override
    public void onResourceReady(BaseDialogFragment dialog) {
        int defaultType = GameFragment.defaultType;
        fragment.getClass();
        dialog.dismiss();
        MatchingDialog.show(fragment.getContext(), 1);
        GameLaunchInfo.update(port, host, 4, gameId);
        NativeCallUnityApi.restartGame(new TaggedRunnable(fragment, 6));
    }
}
