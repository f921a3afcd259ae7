/*
 * Receives the audio permission result that the popup's accept button subscribes to and, when it
 * is true, sends a group invite request with the inviter's group id and uid.
 */
package app.invite2;

import config.AppConfig;
import groupinvite.GroupInviteApi;
import groupinvite.InviteRequestData;

public final class InviteResultObserver extends com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter {

    public final InvitePopup popup;

    public InviteResultObserver(InvitePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onNext(Object retCode) {
        // The value is cast to Boolean; false sends nothing, leaving the accepted popup closed.
        if ((Boolean) retCode) {
            GroupInviteApi.request(
                    popup.invitePushEvent.gid,
                    popup.invitePushEvent.uid,
                    6,
                    new InviteRequestData(
                            popup.invitePushEvent.gid,
                            AppConfig.unityMode
                    ));
        }
    }
}
