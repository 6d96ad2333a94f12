package com.zalnera.android.commonclass;

import android.support.v4.app.Fragment;

/** The base of the app's fragments (the support library's Fragment, for its FragmentActivity screens). */
public class BaseFragment extends Fragment {
}
