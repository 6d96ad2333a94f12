/*
 * A fragment that shows one web page in a CommonWebView with the toolbar hidden. newInstance
 * stores the URL in the arguments bundle. onCreateView reads it back and inflates the layout.
 * initWebView then attaches a WebContext built from the hosting activity before loading the page.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.web.CommonWebView;
import com.zalnera.androidphone.web.WebContext;

public class DetailWebFragment extends Fragment {

    private String url;
    private Context context;
    private View rootView;
    private CommonWebView webView;

    public static DetailWebFragment newInstance(String url) {
        DetailWebFragment fragment = new DetailWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void initWebView() {
        webView = (CommonWebView) rootView.findViewById(R.id.webView);
        webView.setToolBarShow(false);
        WebContext nativeContext = new WebContext(getActivity());
        webView.setNativeContext(nativeContext);
        webView.loadPage(url);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call. Later calls return the cached rootView without
        // reloading the page.
        if (rootView == null) {
            context = inflater.getContext();
            // Without arguments, url stays null and is still passed to loadPage.
            url = getArguments() == null ? null : getArguments().getString("url");
            rootView = inflater.inflate(R.layout.detail_web_layout, null);
            initWebView();
        }
        return rootView;
    }

}
