package chat.holder;

import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import app.svga.audio.AppUtils;
import release.Releasable;

/**
 * Base of the chat rows: shows the time row above a message when it is the first one or follows
 * the row above by more than TIME_GAP, then tells the subclass through onTimeShown.
 */
public class ChatTimeViewHolder extends ItemViewHolder<ChatMsgDisplayModel> implements Releasable {
    /**
     * 5 minutes between two messages bring the time row back.
     */
    public static final long TIME_GAP = 5 * 60 * 1000L;

    /**
     * The time row (R.id.chat_time_tv) of every chat row layout.
     */
    public TextView timeView;

    /**
     * Time of the message in the row above, set by ChatMsgAdapter before each bind; 0 for the
     * first row.
     */
    public long previousTime;

    public ChatTimeViewHolder(View itemView) {
        super(itemView);
        timeView = findViewById(R.id.chat_time_tv);
    }

    @Override
    public void bindData(ChatMsgDisplayModel data) {
        super.bindData(data);
        long time = data.getTime();
        boolean showTime = previousTime == 0 || time - previousTime > TIME_GAP;
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            timeView.setText(AppUtils.formatDate(time, AppUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm"));
        }
        onTimeShown(data.getMediaType(), showTime);
    }

    /**
     * type is the message's media type (1 = system message).
     */
    public void onTimeShown(int type, boolean showTime) {
    }

    @Override
    public void release() {
    }
}
