package base.core.share.entity;

/** What a share carries: title, text, link and a local image path. */
public class ShareParams {

    public final String title;
    public final String text;
    public final String url;
    public final String imagePath;

    public ShareParams(String title, String text, String url, String imagePath) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imagePath = imagePath;
    }
}
