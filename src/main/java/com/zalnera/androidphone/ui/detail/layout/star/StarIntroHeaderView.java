/*
 * Fills the header shown above a star's works list from one StarInfo: background image, circular
 * avatar, name, birthplace, type, birth date and an expandable biography. The background comes
 * from a static bitmap cache keyed by URL; on a miss, an asynchronous Universal Image Loader
 * request goes out with a StarHeaderImageLoadingListener. Each text field appears only when it
 * holds real text. The expand button is wired to a StarIntroHeaderCollapseListener that receives
 * this view.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.model.StarInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.dialog.ExpandTexView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.WeakHashMap;

public class StarIntroHeaderView extends LinearLayout {

    AsyncImageView backgroundView;
    private TextView userNameView;
    private AsyncImageView avatarView;
    private TextView birthdayView;
    private TextView bornAreaView;
    private TextView typeView;
    ExpandTexView introView;
    private LinearLayout lifeContainer;
    TextView expandButton;
    ImageView openImage;

    private ImageUrlHelper imageUrlHelper;

    /**
     * Shared by all header instances; because it is a WeakHashMap, an entry can vanish once
     * nothing else holds its URL key, so setBackground must always handle the miss path.
     */
    static WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<String, Bitmap>(1);

    private Context context;
    /**
     * Passed to the biography view as its initial expanded state, so a new header starts
     * collapsed.
     */
    boolean expanded = false;

    public StarIntroHeaderView(Context context) {
        this(context, null);
    }

    public StarIntroHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.channel_detail_star_intro_head_layout, this);
        backgroundView = (AsyncImageView) findViewById(R.id.FloatTagGroup);
        userNameView = (TextView) findViewById(R.id.user_name);
        avatarView = (AsyncImageView) findViewById(R.id.avatar);
        bornAreaView = (TextView) findViewById(R.id.star_born_area_tx);
        birthdayView = (TextView) findViewById(R.id.star_born_brithday_tx);
        typeView = (TextView) findViewById(R.id.star_type);
        introView = (ExpandTexView) findViewById(R.id.star_life_intro_tx);
        lifeContainer = (LinearLayout) findViewById(R.id.star_life_container);
        expandButton = (TextView) findViewById(R.id.star_life_expand_tx);
        openImage = (ImageView) findViewById(R.id.open_image);

        imageUrlHelper = new ImageUrlHelper(context);

        expandButton.setOnClickListener(new StarIntroHeaderCollapseListener(this));

    }

    /**
     * Asynchronous: the result reaches this view only through the listener, which is given both
     * the view and the URL.
     */
    public void loadBackground(String url) {
        ImageLoader.getInstance().loadImage(url, new StarHeaderImageLoadingListener(this, url));
    }

    public void setBackground(String url) {
        // Null or empty URLs never reach the cache lookup or the loader.
        if (TextUtils.isEmpty(url)) {
            backgroundView.setBackgroundResource(R.drawable.icon_star_intro_default);
        } else {
            Bitmap bitmap = bitmapCache.get(url);
            if (bitmap == null) {
                loadBackground(url);
            } else {
                backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
    }

    public void setData(StarInfo info) {
        if (info != null) {
            String userName = info.getTitle();
            String area = info.getBirthPlace();
            String type = info.getType();

            String birthday = info.getBirthDate();
            String description = info.getPlot();

            // Avatar and background both come from the same coverPic: the avatar uses its
            // thumbnail URL, and the background uses the full image URL from ImageUrlHelper.
            avatarView.setCircleImageUrl(ChannelDetailHelper.toThumbnailUrl(info.getCoverPic()), R.drawable.avatar_online);
            setBackground(imageUrlHelper.getImageUrl(info.getCoverPic()));
            // The literal string "null" counts as an empty value, here and for every field below.
            if (!TextUtils.isEmpty(description) && !"null".equals(description)) {
                introView.setExpandableTextWithCallback(description, expanded, null);
            } else {
                // Without a biography, both the intro text and its surrounding container are
                // hidden.
                lifeContainer.setVisibility(View.GONE);
                introView.setVisibility(View.GONE);
            }

            // Fields are only ever switched to VISIBLE here, never hidden, so a later call with a
            // missing value leaves the earlier text on screen.
            if (!TextUtils.isEmpty(userName) && !"null".equals(userName)) {
                userNameView.setVisibility(View.VISIBLE);
                userNameView.setText(userName);
            }
            if (!TextUtils.isEmpty(area) && !"null".equals(area)) {
                bornAreaView.setVisibility(View.VISIBLE);
                bornAreaView.setText("出生地:" + area);
            }
            if (!TextUtils.isEmpty(type) && !"null".equals(type)) {
                typeView.setVisibility(View.VISIBLE);

                // drop a trailing comma
                int lastIndex = type.lastIndexOf(",");
                // Only one trailing comma is removed, e.g. "actor,singer," becomes "actor,singer";
                // with no comma lastIndex is -1, which never equals length - 1 for a non-empty
                // string.
                if (lastIndex == type.length() - 1) {
                    type = type.substring(0, lastIndex);
                }
                typeView.setText("类型:" + type);
            }
            if (!TextUtils.isEmpty(birthday) && !"null".equals(birthday)) {
                birthdayView.setVisibility(View.VISIBLE);
                birthdayView.setText("出生年月:" + birthday);
            }

        }
    }

}
