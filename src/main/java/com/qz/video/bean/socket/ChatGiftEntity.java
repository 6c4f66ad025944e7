/*
 * Holds one room gift message as plain fields, mostly filled through setters, with gdid set by
 * direct access since it is public. Only the count, gnm, nk and type can be read back through
 * methods; the other private fields have setters alone.
 */
package com.qz.video.bean.socket;

/** A gift message for the room. */
public class ChatGiftEntity {

    /**
     * The one public field, with no getter or setter, so code reads and writes it directly rather
     * than through accessors.
     */
    public int gdid;
    private int gtp;
    private int gcnt;
    private String goodsPicUrl;
    private String goodsAniUrl;
    private String gnm;
    private String nk;
    private String ulg;
    private int anitype;
    private int costtype;
    private int cost;
    private int type;

    public void setGtp(int gtp) {
        this.gtp = gtp;
    }

    public int getGcnt() {
        return gcnt;
    }

    public void setGcnt(int gcnt) {
        this.gcnt = gcnt;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public void setGoodsAniUrl(String goodsAniUrl) {
        this.goodsAniUrl = goodsAniUrl;
    }

    public String getGnm() {
        return gnm;
    }

    public String getNk() {
        return nk;
    }

    public void setGnm(String gnm) {
        this.gnm = gnm;
    }

    public void setNk(String nk) {
        this.nk = nk;
    }

    public void setUlg(String ulg) {
        this.ulg = ulg;
    }

    public void setAnitype(int anitype) {
        this.anitype = anitype;
    }

    public void setCosttype(int costtype) {
        this.costtype = costtype;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
