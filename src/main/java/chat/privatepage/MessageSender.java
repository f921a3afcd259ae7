/*
 * Turns input from the chat sender view into outgoing messages and hands each one to the
 * presenter's resendMsg. The mode fixed at construction decides how onResponse reads its argument:
 * mode 0 treats it as a String of text, and any other mode treats it as a List of ImageItem. Every
 * message is built with MsgBuilder for the presenter's current conversation and is stamped with
 * the session uid and a time from presenter.getNextMsgTime().
 */
package chat.privatepage;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.MsgBuilder;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;

import callback.Callback;
import app.user.UserSession;

import java.util.List;

/**
 * 信息发送者
 */
public final class MessageSender implements Callback {
    public final ChatPresenter presenter;
    /**
     * Selects the branch in onResponse and never changes, so the chat page builds one instance for
     * text (0) and another for images (1).
     */
    public final int mode;

    public MessageSender(ChatPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (mode) {
            default:
                {
                    // 发送选中的图片，每张图片的时间依次递增
                    int index = 1;
                    //noinspection unchecked
                    for (ImageItem item : (List<ImageItem>) obj) {
                        // Runs before item.width and item.height are read into setSize below.
                        item.checkImageSize();
                        // Adding index keeps the images in order: if getNextMsgTime() returns T on
                        // each call, three images get times T+1, T+2 and T+3.
                        ChatMsgEntity entity = MsgBuilder.newBuilder(presenter.conversation.getConversationId()).setMediaType(4)
                                .setUriForLocalFile(item.uri).setSenderUid(UserSession.getUid()).setSize(item.width, item.height)
                                .setFileNotUploaded(true).setTime(presenter.getNextMsgTime() + index).build();
                        index++;
                        presenter.resendMsg(entity);
                    }
                    // The default branch sits before case 0, so without this return control would
                    // fall through and cast the image list to String.
                    return;
                }
            case 0:
                {
                    // 发送文字消息
                    String text = (String) obj;
                    presenter.resendMsg(MsgBuilder.newBuilder(presenter.conversation.getConversationId()).setMediaType(2).setText(text)
                            .setSenderUid(UserSession.getUid()).setTime(presenter.getNextMsgTime()).build());
                }
        }
    }
}
