package app.conversation;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.emoji.EmojiParser;
import app.emoji.EmojiSpanFunction;
import app.emoji.SpannableTextSubscriber;
import app.svga.audio.AppUtils;
import app.navigation.ActivityUtils;
import app.user.UserInfoCache;

import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.event.user.UserInfoLoadEvent;
import com.talvavia.weparty.model.bean.user.Person;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import scheduler.android.AndroidSchedulers;
/**
 * One conversation row. onUserInfoLoadEvent refreshes the avatar and name when matching user info
 * arrives after binding.
 */
public final class ConversationViewHolder extends ItemViewHolder<ConversationDisplayModel> {

    public ImageView avatarView;
    public TextView unreadView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public ImageView officialBadge;
    public ImageView sendingIcon;
    public ImageView failIcon;

    public boolean hasPerson = false;

    public ConversationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindData(ConversationDisplayModel data) {
        super.bindData(data);

        final int unread = data.getUnread();
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show "···" instead of the number, and a count of 0 hides the badge.
        unreadView.setText(String.valueOf(unread > 99 ? "···" : unread));

        loadPerson();
        ChatMsgDisplayModel displayMsg = data.getDisplayMsg();
        // A non-blank draft takes priority over the last message in the content line.
        String draft = this.data.conversation.draft;

        if (displayMsg != null) {
            Context context = itemView.getContext();
            long time = displayMsg.msg.time;
            String timeText;
            // Messages under 300000 ms (5 minutes) old show the just-now text.
            if (ActivityUtils.currentTimeMillis() - time < 300000L) {
                timeText = context.getString(R.string.chat_time_just);
            } else if (AppUtils.isToday(time)) {
                timeText = new SimpleDateFormat("HH:mm").format(Long.valueOf(time));
            } else if (AppUtils.isYesterday(time)) {
                timeText = context.getString(R.string.chat_time_yesterday) + " " + AppUtils.formatDate(time, "HH:mm");
            } else {
                Calendar calendar = Calendar.getInstance();
                int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
                calendar.setTime(new Date(time));
                // Within the current week of the year it shows the weekday name. DAY_OF_WEEK runs
                // 1 (Sunday) to 7, hence the -1 index into R.array.week.
                if (calendar.get(Calendar.WEEK_OF_YEAR) == currentWeek) {
                    String[] weekDays = context.getResources().getStringArray(R.array.week);
                    Calendar dayCalendar = Calendar.getInstance();
                    dayCalendar.setTime(new Date(time));
                    timeText = String.valueOf(weekDays[dayCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
                } else {
                    timeText = AppUtils.formatDate(time, context.getString(R.string.chat_time_long_time));
                }
            }
            timeView.setText(String.valueOf(timeText));
        } else {
            timeView.setText("");
        }
        if (!AppUtils.isBlank(draft)) {
            String draftTips4Format = contentView.getContext().getString(R.string.conversation_draft);
            // The position of "%s" is where the draft starts after formatting, so only the prefix
            // is coloured, e.g. "[Draft]%s" colours 0 to 7.
            int lastIndexOf = draftTips4Format.lastIndexOf("%s");
            String formatDraftTips = String.format(draftTips4Format, draft);
            SpannableString spannable = EmojiParser.toSpannable(itemView.getContext(), formatDraftTips, 0.35f, 2);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_dc2a2a)), 0, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannable);
            failIcon.setVisibility(View.GONE);
            sendingIcon.setVisibility(View.GONE);
        } else {
            // Both status icons are reset on every bind because holders are reused. msg_status 1
            // shows sending and 2 shows failed.
            sendingIcon.setVisibility(View.GONE);
            failIcon.setVisibility(View.GONE);
            if (displayMsg != null) {
                contentView.setVisibility(View.VISIBLE);
                ChatMsgEntity msg = displayMsg.msg;
                int mediaType = displayMsg.getMediaType();
                switch (msg.msg_status) {
                    case 0:
                        break;
                    case 1:
                        sendingIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        failIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The colour is reset first because the audio case changes it, and holders are
                // reused.
                contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_grey_9d));
                switch (mediaType) {
                    case 1:
                    case 2:
                        String text = msg.text;
                        Context textContext = itemView.getContext();
                        TextView textView = contentView;
                        Pattern emojiPattern = EmojiParser.emojiPattern;
                        // emoji parsing runs off the main thread, the result is set on the main thread
                        Observable<Boolean> source = Observable.just(Boolean.TRUE);
                        EmojiSpanFunction mapper = new EmojiSpanFunction(textContext, text);
                        source.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler()).subscribe(new SpannableTextSubscriber(textView));
                        contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_grey_9d));
                        break;
                    case 3:
                        contentView.setText(itemView.getResources().getString(R.string.conversation_audio));
                        // Audio text stays green until the message is read.
                        contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), msg.is_read ? R.color.color_grey_9d : R.color.color_green_0cbf08));
                        break;
                    case 4:
                        contentView.setText(itemView.getResources().getString(R.string.conversation_pic));
                        break;
                    case 5:
                        // sub_type 4 shows the message body as it is, 2 and 3 show fixed strings,
                        // and any other value is shown as unsupported.
                        if (msg.sub_type == 3) {
                            contentView.setText(itemView.getResources().getString(R.string.report_success_conversation_tips));
                        } else if (msg.sub_type == 4) {
                            contentView.setText(msg.body);
                        } else if (msg.sub_type == 2) {
                            contentView.setText(itemView.getResources().getString(R.string.report_tips));
                        } else {
                            contentView.setText(itemView.getResources().getString(R.string.conversation_unsupport));
                        }
                        break;
                    default:
                        contentView.setText(itemView.getResources().getString(R.string.conversation_unsupport));
                        break;
                }
            } else {
                contentView.setText("");
            }
        }
        // bindData runs on every rebind, so registration is guarded. onViewRecycled undoes it
        // under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void loadPerson() {
        // Cached user info may be missing at bind time, in which case a placeholder shows until
        // onUserInfoLoadEvent delivers the person.
        Person person = UserInfoCache.getUserInfo(data.conversation.getSessionId());
        bindPerson(person);
    }

    public final void bindPerson(Person person) {
        if (person == null) {
            hasPerson = false;
            this.avatarView.setImageResource(R.color.color_999999);
            this.nameView.setText("");
        } else {
            hasPerson = true;
            // Official accounts always show the launcher icon and the badge instead of their
            // avatar.
            if (person.isOfficialV()) {
                this.avatarView.setImageResource(R.mipmap.ic_launcher);
            } else {
                AppUtils.loadImage(person.avatar, this.avatarView);
            }
            this.officialBadge.setVisibility(person.isOfficialV() ? View.VISIBLE : View.GONE);
            this.nameView.setText(person.getNickname());
        }
    }

    @Override
    public final void onViewRecycled() {
        super.onViewRecycled();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoLoadEvent(UserInfoLoadEvent event) {
        // Events without a person are ignored.
        if (event == null) return;
        if (event.person == null) return;
        // Only the row whose session id matches the loaded uid is rebound.
        if (event.person.uid == data.conversation.getSessionId()) {
            bindPerson(event.person);
        }
    }
}
