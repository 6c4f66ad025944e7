/*
 * Carries the composed item's image and name, the image of the tool used, a success flag and a
 * failure reason. Every field has a setter so the result can be filled in step by step, and all
 * but toolImg can be read back.
 */
package com.qz.video.bean.gift;

/** The outcome of composing fragments, for the result dialog. */
public class ComposeEntity {

    private String composeImg;
    private String composeName;
    private String toolImg;
    private boolean sucess;
    private String failReason;

    public String getComposeImg() {
        return composeImg;
    }

    public void setComposeImg(String composeImg) {
        this.composeImg = composeImg;
    }

    public String getComposeName() {
        return composeName;
    }

    public void setComposeName(String composeName) {
        this.composeName = composeName;
    }

    public void setToolImg(String toolImg) {
        this.toolImg = toolImg;
    }

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
