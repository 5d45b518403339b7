package com.mironex;

import android.support.v4.app.Fragment;

/**
 * The home screen's pager pages: empty, since the visible list is swapped into R.id.fragment.
 */
public class mangerBlankFragment extends Fragment {
}
