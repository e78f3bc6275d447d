package com.fenrebex.auxiliary.Utils;

/**
 * Base of the fragments that host other fragments; it keeps the requests and lookups of
 * BaseFragment.
 */
public class NoBaseFragment extends BaseFragment {
}
