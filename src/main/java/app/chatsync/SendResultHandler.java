/*
 * Applies a successful upload or send result to a chat message. It stamps sendStateTime and saves
 * through ChatMessageRepo.saveMessage, so the UI is notified. Mode 0 expects an UploadResult and
 * copies its url, plus its width and height when isPictureSizeVisible; any other mode sets
 * msg_status to 0.
 */
package app.chatsync;

import io.reactivex.functions.Function;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.upload.UploadResult;

// 消息发送结果处理
public final class SendResultHandler implements Function {

    public final int mode;
    public final ChatMsgDisplayModel displayModel;

    public SendResultHandler(ChatMsgDisplayModel model, int mode) {
        this.mode = mode;
        displayModel = model;
    }

    @Override
    public final Object apply(Object object) {
        switch (mode) {
            case 0: {
                // 上传消息结果
                final ChatMsgDisplayModel model = displayModel;
                final UploadResult result = (UploadResult) object;

                model.msg.file_not_uploaded = false;
                model.msg.url = result.url;
                model.msg.sendStateTime = System.currentTimeMillis();

                // Otherwise width and height keep their earlier values.
                if (result.isPictureSizeVisible()) {
                    model.msg.width = result.width;
                    model.msg.height = result.height;
                }

                ChatMessageRepo.saveMessage(model);

                return model;
            }
            default: {
                // 发送消息结果
                final ChatMsgDisplayModel model = displayModel;

                model.msg.msg_status = 0;
                model.msg.sendStateTime = System.currentTimeMillis();

                ChatMessageRepo.saveMessage(model);

                return model;
            }
        }
    }

}
