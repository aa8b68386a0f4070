/*
 * A Fragment subclass with no members, so it adds nothing to the base class.
 */
package com.ixdator.cbt.fragment;

import android.support.v4.app.Fragment;

public class OrderDetailCompleteFragment extends Fragment {
}
