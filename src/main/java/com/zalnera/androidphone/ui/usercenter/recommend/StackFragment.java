/*
 * Shows one recommended video as a cover image, a title and a play button. newInstance stores the
 * recommendation in the fragment arguments. onCreateView reads it back each time, reusing a view
 * that is inflated once, and binds the cover, the title and the click listener.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;

import java.io.Serializable;
import java.util.Arrays;

public class StackFragment extends Fragment {

    private View rootView = null;

    private AsyncImageView coverView = null;
    private TextView titleView = null;
    private View playView = null;

    /**
     * Category ids whose items show coverPic instead of videoPic.
     */
    public static final Integer[] DEFAULT_CATA_IDS = {1, 2, 3, 4, 75099};

    /**
     * Set from the arguments in onCreateView and returned by getRecommend; null until then.
     */
    UserRecommend recommend = null;

    public static StackFragment newInstance(UserRecommend recommend) {
        StackFragment f = new StackFragment();
        Bundle b = new Bundle();
        b.putSerializable("extra_recomend_info", recommend);
        f.setArguments(b);
        return f;
    }

    public UserRecommend getRecommend() {
        return recommend;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreations; its cover height is set
        // to 0.61 of the screen width, e.g. 1080px gives 658.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.user_recommend_item, container, false);
            coverView = (AsyncImageView) rootView.findViewById(R.id.recommend_iv);
            titleView = (TextView) rootView.findViewById(R.id.recommend_tv);
            playView = rootView.findViewById(R.id.recommend_play);

            // 推荐栏显示 4:2.44 的图，普通图
            coverView.getLayoutParams().height = (int) (AppUtil.getScreenWidth(getActivity()) * 0.61);
        }

        // A cached view may still be attached to an old container, and adding a view that already
        // has a parent throws, so it is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Missing arguments, or a value that is not a UserRecommend, leave the view unbound.
        Bundle bundle = getArguments();
        if (null == bundle) {
            return rootView;
        }

        Serializable ba = bundle.getSerializable("extra_recomend_info");
        if (null == ba) {
            return rootView;
        } else {
            if (!(ba instanceof UserRecommend)) {
                return rootView;
            }
        }

        recommend = (UserRecommend) ba;

        // For example, cataId 75099 uses coverPic, while any id outside the list uses videoPic.
        if (Arrays.asList(DEFAULT_CATA_IDS).contains(recommend.cataId)) {
            coverView.setImageUrl(recommend.coverPic);
        } else {
            coverView.setImageUrl(recommend.videoPic);
        }
        titleView.setText(recommend.title);

        playView.setOnClickListener(new StackFragmentDetailClickListener(this));
        return rootView;
    }
}
