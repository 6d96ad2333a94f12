package com.zalnera.android.data.model;

import com.zalnera.android.commonclass.Storable;

/**
 * 收藏的一项：标题、图片、标题下的三行说明（如演员、评分、时长），以及打开它的链接（节目或视频 id）。
 * It is the favourites row (Favorite) under the names the lists show: title is the video name,
 * the picture its picture, the three lines its actor, mark and length, the link its video id.
 */
public class FavoriteItem extends Favorite implements Storable {
    private static final long serialVersionUID = 1L;

    public FavoriteItem(int id, String title, String imageUrl, String detail1, String detail2,
            String detail3, String link, boolean checked) {
        super(Integer.valueOf(id), title, imageUrl, detail1, detail2, detail3, link, checked);
    }

    public String getImageUrl() {
        return getVideoPicUrl();
    }

    public String getLink() {
        return getVideoId();
    }

    public String getTitle() {
        return getVideoName();
    }
}
