/*
 * Holds a share's title, text, link and image in public final fields set once by the constructor,
 * next to the listeners kept by BaseShareBean.
 */
package lib.video.share.model;

/** A share's content. */
public class ShareParams extends BaseShareBean {

    public final String title;
    public final String content;
    public final String url;
    public final String image;

    public ShareParams(String title, String content, String url, String image) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
    }
}
