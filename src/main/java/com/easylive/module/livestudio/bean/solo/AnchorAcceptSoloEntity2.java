/*
 * Holds one accepted solo call as the other screens read it: whether this side is the anchor, both
 * names, the solo id, and the RTC and chat details. It crosses Intents and Bundles as a single
 * Gson JSON string, so an added field needs no change to the parcel code. Apart from Gson parsing,
 * only the constructor, the three setters and the public logoUrl write its fields.
 */
package com.easylive.module.livestudio.bean.solo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** The accepted solo call: who is who, the room and the RTC/chat addresses (Parcelable through Gson). */
public class AnchorAcceptSoloEntity2 implements Parcelable {
    private boolean anchor;
    private int type;
    private String vid;
    private String name;
    private String clientName;
    private String soloId;
    private boolean followed;
    private String pushUrl;
    private String channelId;
    private String token;
    private String chatIp;
    private int chatPort;

    public int getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientName() {
        return clientName;
    }

    public String getSoloId() {
        return soloId;
    }

    public void setSoloId(String soloId) {
        this.soloId = soloId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getToken() {
        return token;
    }

    public String getChatIp() {
        return chatIp;
    }

    public int getChatPort() {
        return chatPort;
    }

    public void setChatAddress(String chatIp, int chatPort) {
        this.chatIp = chatIp;
        this.chatPort = chatPort;
    }

    public String logoUrl;

    /**
     * vid and channelId start out equal to soloId, so a call built locally already has a room id
     * and an RTC channel; setSoloId later changes soloId alone.
     */
    public AnchorAcceptSoloEntity2(boolean anchor, String name, String clientName, String soloId) {
        this.anchor = anchor;
        this.name = name;
        this.clientName = clientName;
        this.soloId = soloId;
        this.vid = soloId;
        this.channelId = soloId;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public boolean isFollowed() {
        return followed;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Every non-static, non-transient field, the public logoUrl included, goes out as one JSON
        // string; the static CREATOR stays out.
        out.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnchorAcceptSoloEntity2> CREATOR = new Creator<AnchorAcceptSoloEntity2>() {
        @Override
        public AnchorAcceptSoloEntity2 createFromParcel(Parcel in) {
            // Rebuilds the object from that JSON through Gson rather than the constructor, so vid
            // and channelId come back with the values written, not as copies of soloId.
            return new Gson().fromJson(in.readString(), AnchorAcceptSoloEntity2.class);
        }

        @Override
        public AnchorAcceptSoloEntity2[] newArray(int size) {
            return new AnchorAcceptSoloEntity2[size];
        }
    };
}
