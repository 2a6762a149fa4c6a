package com.jalreto.shareholder.fragment;

/**
 * The home tab: the two-column goods page of C0_ShoppingCartFragment, with its refresh, paging and
 * no-network retry. The static handler is the one C0_ShoppingCartFragment sets in onCreateView,
 * so B0_IndexFragment.handler reloads on message 100 as the other tabs' handlers do.
 */
public class B0_IndexFragment extends C0_ShoppingCartFragment {
}
