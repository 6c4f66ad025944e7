package com.furo.network.bean;

/** The user's server-side switches: 1 on, 0 off; a stealth switch is -1 where the user can't have it. */
public class UserSettingEntity {

    private int no_disturb_mode;
    private int pickup_auto_reply;
    private int live;
    private int live_stealth;
    private int list_stealth;

    public int getNo_disturb_mode() {
        return no_disturb_mode;
    }

    /** Invitations into live rooms are taken. */
    public int getPickup_auto_reply() {
        return pickup_auto_reply;
    }

    /** Pushes when a followed anchor goes live. */
    public int getLive() {
        return live;
    }

    public int getLive_stealth() {
        return live_stealth;
    }

    public int getList_stealth() {
        return list_stealth;
    }
}
