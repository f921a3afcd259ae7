package chat;

import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;

/**
 * The record button's listener on the chat page. It carries the input bar, whose durationCache
 * receives each finished recording (path and seconds) from AudioRecorderButton.finishRecording.
 */
public final class RecorderListener implements AudioRecorderButton.RecordListener {
    public final ChatSenderView chatModel;

    public RecorderListener(ChatSenderView chatModel) {
        this.chatModel = chatModel;
    }
}
