/*
 * Dialog showing a single star's or a group's profile: avatar, names, nickname, description, birth
 * or founding date, group or member names, and famous products. When the description wraps past
 * three lines it starts cut to three lines' height, and the expand button animates it between that
 * and its full measured height while rotating an arrow. onPreDraw measures the text once per show,
 * before the first frame, and the two animators it feeds are built on the first click and reused.
 * show does nothing without star info.
 */
package com.zalnera.androidphone.ui.fans;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.StarBaseInfoModel;
import com.zalnera.android.data.fans.model.StarGroupInfoModel;
import com.zalnera.android.data.fans.model.StarGroupMember;
import com.zalnera.android.data.fans.model.StarGroupRef;
import com.zalnera.android.data.fans.model.StarSingleInfoModel;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.views.StarProdcView;
import com.zalnera.androidphone.utils.DateFormatHelper;

public class StarFloatingDialog extends Dialog implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {
    private View contentView;
    /**
     * Package-visible so the two animation listeners can resize it.
     */
    TextView descText;

    private View expandButton;
    private View arrowView;
    private TextView expandText;

    private StarBaseInfoModel starInfo;

    /**
     * collapsedHeight holds the text's full measured height and expandedHeight its height cut to
     * three lines; onPreDraw sets both.
     */
    private int collapsedHeight;
    private int expandedHeight;

    /**
     * Built on first use and reused, so they keep the heights known at that moment.
     */
    private AnimatorSet collapseAnimator, expandAnimator;

    /**
     * True after the text has been grown; show resets it to false.
     */
    private boolean expanded = false;

    /**
     * Set by show and cleared after onPreDraw has measured, so later frames skip measuring.
     */
    private boolean needsMeasure = true;

    /**
     * Views must be inflated before bindStarInfo, which looks them up in contentView.
     */
    public StarFloatingDialog(Context context, StarBaseInfoModel starInfo) {
        super(context, R.style.dim_back_dialog);
        this.starInfo = starInfo;
        initViews();
        bindStarInfo();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_star_floating_layer, null);
        setContentView(contentView);
        // Hooks onPreDraw so the description is measured and sized before it is first drawn.
        contentView.getViewTreeObserver().addOnPreDrawListener(this);
        descText = (TextView) contentView.findViewById(R.id.star_desc);

        expandButton = contentView.findViewById(R.id.star_expand);
        expandButton.setOnClickListener(this);
        arrowView = contentView.findViewById(R.id.expand_collapse_arrow);
        expandText = (TextView) contentView.findViewById(R.id.expand_collapse_text);
        findViewById(R.id.star_floating_turn_off).setOnClickListener(this);
    }

    private void bindStarInfo() {
        if (starInfo != null) {
            AsyncImageView avatar = (AsyncImageView) contentView.findViewById(R.id.star_floating_avatar);
            avatar.setCircleImageUrl(starInfo.icon, R.drawable.avatar_online);

            TextView nameText = (TextView) contentView.findViewById(R.id.star_name);
            nameText.setText(starInfo.name);
            TextView foreignNameText = (TextView) contentView.findViewById(R.id.star_foreignName);
            foreignNameText.setText(starInfo.foreignName);

            // An empty nickname is replaced by a fixed placeholder before formatting.
            String nickname = TextUtils.isEmpty(starInfo.nickname) ? "无" : starInfo.nickname;
            TextView nickNameText = (TextView) contentView.findViewById(R.id.star_nickName);
            nickNameText.setText(getContext().getString(R.string.star_nickName, nickname));

            // Looks up the same view as the descText field, by the same id.
            TextView descText = (TextView) contentView.findViewById(R.id.star_desc);
            descText.setText(getContext().getString(R.string.star_desc, starInfo.simpleDesc));

            if (starInfo instanceof StarSingleInfoModel) {
                StarSingleInfoModel singleStar = (StarSingleInfoModel) starInfo;
                String birthDay = DateFormatHelper.format(singleStar.birthDay, "yyyy-MM-dd");
                TextView birthDayAndFoundTimeText = (TextView) contentView
                        .findViewById(R.id.star_birthday_foundTime);
                birthDayAndFoundTimeText.setText(getContext().getString(R.string.star_birthDay, birthDay));

                // Each name is followed by a space, e.g. groups A and B give "A B "; the row is
                // hidden only when no names were appended.
                StringBuilder builder = new StringBuilder("");
                if (singleStar.groups != null) {
                    for (StarGroupRef m : singleStar.groups) {
                        builder.append(m.name);
                        builder.append(" ");
                    }
                }
                String groups = builder.toString();
                TextView groupsText = (TextView) contentView.findViewById(R.id.star_group_member);
                if (!TextUtils.isEmpty(groups)) {
                    groupsText.setText(getContext().getString(R.string.star_group, groups));
                    groupsText.setVisibility(View.VISIBLE);
                } else {
                    groupsText.setVisibility(View.GONE);
                }
            } else if (starInfo instanceof StarGroupInfoModel) {
                // Unlike the single-star branch, the member row's visibility is not changed, so it
                // is filled even when there are no members.
                StarGroupInfoModel mGroup = (StarGroupInfoModel) starInfo;
                String foundTime = DateFormatHelper.format(mGroup.foundTime, "yyyy-MM-dd");
                TextView birthDayAndFoundTimeText = (TextView) contentView
                        .findViewById(R.id.star_birthday_foundTime);
                birthDayAndFoundTimeText.setText(getContext().getString(R.string.star_foundTime,
                        foundTime));

                StringBuilder builder = new StringBuilder("");
                if (mGroup.members != null) {
                    for (StarGroupMember member : mGroup.members) {
                        builder.append(member.name);
                        builder.append(" ");
                    }
                }
                String member = builder.toString();
                TextView memberText = (TextView) contentView.findViewById(R.id.star_group_member);
                memberText.setText(getContext().getString(R.string.star_member, member));
            }

            // A product strip is added only when products exist; otherwise the products heading
            // and bold divider are hidden.
            if (starInfo.famousProdcs != null && starInfo.famousProdcs.size() > 0) {
                StarProdcView prodcView = new StarProdcView(getContext(), starInfo.famousProdcs);
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.star_products_container);
                scrollView.addView(prodcView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                findViewById(R.id.famous_products_hint).setVisibility(View.GONE);
                findViewById(R.id.divider_bold).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grows the description from the three-line height to the full height with acceleration while
     * turning the arrow from 0 to -180 degrees, over 500 ms.
     */
    private void startExpandAnimation() {
        if (expandAnimator == null) {
            ValueAnimator heightAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
            // Both listeners write into the same LayoutParams instance that descText holds, so the
            // last animated value is the height that remains.
            ViewGroup.LayoutParams params = descText.getLayoutParams();
            heightAnimator.addUpdateListener(new ExpandAnimationListener(this, params));
            heightAnimator.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, -180f);
            rotationAnimator.setInterpolator(new LinearInterpolator());

            expandAnimator = new AnimatorSet();
            expandAnimator.setDuration(500);
            expandAnimator.playTogether(heightAnimator, rotationAnimator);
        }
        expandAnimator.start();
    }

    /**
     * Shrinks the description back to the three-line height with deceleration while turning the
     * arrow from -180 back to 0 degrees, over 500 ms.
     */
    private void startCollapseAnimation() {
        if (collapseAnimator == null) {
            ValueAnimator heightAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            ViewGroup.LayoutParams params = descText.getLayoutParams();
            heightAnimator.addUpdateListener(new CollapseAnimationListener(this, params));
            heightAnimator.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", -180f, 0f);
            rotationAnimator.setInterpolator(new LinearInterpolator());

            collapseAnimator = new AnimatorSet();
            collapseAnimator.playTogether(heightAnimator, rotationAnimator);

            // Setting the duration on the set applies it to both child animators.
            collapseAnimator.setDuration(500);
        }
        collapseAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.star_floating_turn_off:
            dismiss();
            break;
        case R.id.star_expand:
            // Clicks are ignored while either animation is running.
            if ((expandAnimator != null && expandAnimator.isRunning())
                    || (collapseAnimator != null && collapseAnimator.isRunning())) {
                return;
            }

            if (expanded) {
                startCollapseAnimation();
                expandText.setText(getContext().getString(R.string.expand));
            } else {
                // Before the text grows, the window height is set explicitly to the content's
                // current measured height.
                int height = contentView.getMeasuredHeight();
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.height = height;
                window.setAttributes(layoutParams);

                startExpandAnimation();
                expandText.setText(getContext().getString(R.string.collapse));
            }

            // The flag flips when the animation starts, not when it ends.
            expanded = !expanded;
            break;
        }
    }

    @Override
    public boolean onPreDraw() {
        if (needsMeasure) {
            // Example: six lines measuring 300 px give expandedHeight 300 * 3 / 6 = 150, three
            // lines' worth, applied at once so the first frame already shows the cut text. With
            // three lines or fewer the button is hidden, so the unset expandedHeight is never
            // animated to.
            int lineCount = descText.getLineCount();
            collapsedHeight = descText.getMeasuredHeight();
            if (lineCount > 3) {
                expandButton.setVisibility(View.VISIBLE);
                expandedHeight = collapsedHeight * 3 / lineCount;
                ViewGroup.LayoutParams layoutParams = descText.getLayoutParams();
                layoutParams.height = expandedHeight;
                descText.setLayoutParams(layoutParams);
            } else {
                expandButton.setVisibility(View.GONE);
            }
            needsMeasure = false;
        }
        // Returning true lets the current frame draw.
        return true;
    }

    @Override
    public void show() {
        if (starInfo != null) {
            // Each show resets the toggle state and makes onPreDraw measure again.
            expanded = false;
            needsMeasure = true;
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Seven eighths of the screen width, e.g. a 1080 px wide screen gives 945 px.
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels * 7 / 8;
            window.setAttributes(layoutParams);
            super.show();
        }
    }
}
