/*
 * Builds a heartbeat frame each time toBytes is called. A request head stamped with the current
 * user, process, game and language is paired with an empty heartbeat request body, and
 * PacketEncoder encodes the two.
 */
package app.socket;

import com.talvavia.weparty.internalLib.net.proto.Connector;
import com.talvavia.weparty.internalLib.net.proto.Head;

import gameconfig.GameLaunchInfo;
import language.LanguageManager;
import network.ProcessInfo;
import protocol.Packet;
import app.user.UserSession;

/**
 * 心跳包
 */
public final class HeartbeatPacket implements Packet {

    @Override
    public byte[] toBytes() {
        // Every head field is read again on each call, so a change of user or language shows up in
        // the next heartbeat.
        Head.ReqHead head = Head.ReqHead.newBuilder()
                .setCommand(1)
                .setType(2)
                .setUid(UserSession.getUid())
                .setPid(ProcessInfo.getPid())
                .setGid(GameLaunchInfo.current.gid)
                .setLang(LanguageManager.current())
                .build();
        Connector.ConnReqBody body = Connector.ConnReqBody.newBuilder()
                .setHeartbeat(Connector.HeartbeatReq.newBuilder().build())
                .build();

        return PacketEncoder.encode(head, body);
    }


}
