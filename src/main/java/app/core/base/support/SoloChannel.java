package app.core.base.support;

import android.content.Context;

import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.socket.InfoUpdate;
import com.qz.video.bean.socket.JoinOk;
import com.qz.video.bean.socket.NewComment;
import com.qz.video.bean.socket.WatchingUserEntity;

import java.util.List;

/**
 * The chat channel of a solo room. The backend stand-in serves no chat room (the call carries no chat
 * address), so a channel made here stays idle: join and release keep nothing open.
 */
public class SoloChannel {
    public abstract static class SoloChannelListener {
        public abstract void onJoinOk(JoinOk joinOk);

        public abstract void onNewComment(NewComment comment);

        public void onNotice(String notice) {
        }

        public abstract void onUserJoin(List<WatchingUserEntity> users);

        public abstract void onUserLeave(List<WatchingUserEntity> users);

        public abstract void onGiftList(List<ChatGiftEntity> gifts);

        public abstract void onMessageList(List<ChatMessageEntity> messages);

        public abstract void onInfoUpdate(InfoUpdate info);
    }

    public SoloChannel(Context context, String[] room, SoloChannelListener listener, boolean isSolo) {
    }

    public void join(boolean firstJoin) {
    }

    public void release() {
    }

    public Object getGiftSource() {
        return null;
    }

    public Object getNotificationSource() {
        return null;
    }
}
