/*
 * Each possible payload is its own field, named as in the message. All have getters except
 * slide_message and live_rank_message, which are public fields.
 */
package com.qz.video.bean.chat;

import com.furo.network.response.UserInfoEntity;

/** A custom IM message: a module and the one part that module carries. */
public class IMReceiveEntity {

    private String module;
    private UserCall user_call;
    /**
     * These seven parts are typed Object, so their contents are not modelled here.
     */
    private Object anchor_accept;
    private Object anchor_refuse;
    private Object anchor_cancel;
    private Object user_run_out;
    private Object push_stop;
    private Object join_channel;
    private Object anchor_offline;
    private StopSolo stop_solo;
    public SlideMessage slide_message;
    public LiveRankMessage live_rank_message;

    public String getModule() {
        return module;
    }

    public UserCall getUser_call() {
        return user_call;
    }

    public Object getAnchor_accept() {
        return anchor_accept;
    }

    public Object getAnchor_refuse() {
        return anchor_refuse;
    }

    public Object getAnchor_cancel() {
        return anchor_cancel;
    }

    public Object getUser_run_out() {
        return user_run_out;
    }

    public Object getPush_stop() {
        return push_stop;
    }

    public Object getJoin_channel() {
        return join_channel;
    }

    public Object getAnchor_offline() {
        return anchor_offline;
    }

    public StopSolo getStop_solo() {
        return stop_solo;
    }

    /** A user asks for a solo call: the caller's profile. */
    public static class UserCall extends UserInfoEntity {
    }

    public static class StopSolo {
        private String user;

        public String getUser() {
            return user;
        }
    }

    public static class SlideMessage {
        public Object content;
    }

    public static class LiveRankMessage {
        /**
         * Boxed, so it stays null rather than 0 until a value is set.
         */
        public Long updateTime;
    }
}
