package groupinvite;

import com.talvavia.weparty.brigde.api.NativeCallUnityApi;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.model.bean.event.ShowNativeViewEvent;

import app.chat.ToastUtil;
import callback.ResultCallback;
import gameconfig.GameLaunchInfo;
import network.ConnectionManager;

/**
 * Joins the game another user (an inviter or a friend) is in.
 */
public final class GroupInviteApi {

    private GroupInviteApi() {
    }

    /**
     * Looks game gid up at the game centre, stores its server with the given launch type (6 for an
     * accepted invite) and restarts the game there. From a native page the Unity view is shown
     * first. A failure shows its reason.
     */
    public static void request(final long gid, final long uid, final int type, final InviteRequestData data) {
        Gamecenter.SearchGameReq req = Gamecenter.SearchGameReq.newBuilder().setGid(data.gid).build();
        Gamecenter.ReqBody body = Gamecenter.ReqBody.newBuilder().setSearchGame(req).build();
        ConnectionManager.Holder.instance.send(3, 1, body, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Gamecenter.SearchGameRsp response = (Gamecenter.SearchGameRsp) result;
                GameLaunchInfo.update(response.getPort(), response.getHost(), type, gid);
                if (!data.unityMode) {
                    ShowNativeViewEvent.hide();
                }
                NativeCallUnityApi.restartGame(null);
            }

            @Override
            public void onFail(String msg, int retCode) {
                ToastUtil.showToast(msg);
            }
        });
    }
}
