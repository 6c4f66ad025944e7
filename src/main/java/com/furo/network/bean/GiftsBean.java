/*
 * A catalog gift: server fields for identity, cost, artwork and level gates, plus a selection flag
 * for the gift panel. Callers may overwrite id, name, animation, cost and artwork through setters.
 * Type, tab, description and level requirements are read-only.
 */
package com.furo.network.bean;

/** A gift of the catalog; check is the panel's selection. */
public class GiftsBean {

    private int id;
    private String name;
    private int type;
    private int tabId;
    private int aniType;
    private int costType;
    private int cost;
    private String pic;
    private String ani;
    private String description;
    private int nobleLevel;
    private int guardianLevel;
    /**
     * transient: serializers that honour the modifier skip it, so a gift written out or read back
     * carries no selection and starts unchecked.
     */
    private transient boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 2 tab gift, 5 lucky, 7 noble, 8 guard, 12 fans, 13 graffiti, 17 exclusive. */
    public int getType() {
        return type;
    }

    public int getTabId() {
        return tabId;
    }

    /** 4: a big animation. */
    public int getAniType() {
        return aniType;
    }

    public void setAniType(int aniType) {
        this.aniType = aniType;
    }

    /** 0 barley, 1 e-coins. */
    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    /**
     * Read together with getCostType: 100 means 100 barley when costType is 0, or 100 e-coins when
     * it is 1.
     */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAni() {
        return ani;
    }

    public void setAni(String ani) {
        this.ani = ani;
    }

    public String getDescription() {
        return description;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getGuardianLevel() {
        return guardianLevel;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
