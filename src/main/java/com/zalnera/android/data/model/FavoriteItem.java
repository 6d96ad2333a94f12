package com.zalnera.android.data.model;

/**
 * 收藏的一项：标题、图片、标题下的三行说明（如演员、评分、时长），以及打开它的链接（节目或视频 id）
 */
public class FavoriteItem extends BaseModel {
    private static final long serialVersionUID = 1L;

    private int id;
    private String imageUrl;
    private String link;
    private String title;
    private String[] details;
    private boolean checked;

    public FavoriteItem(int id, String title, String imageUrl, String detail1, String detail2,
            String detail3, String link, boolean checked) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.details = new String[] { detail1, detail2, detail3 };
        this.link = link;
        this.checked = checked;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
