package com.learn.language.screen;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens shown as fragments over the main screen.
 */
public class BaseFragment extends Fragment {
}
