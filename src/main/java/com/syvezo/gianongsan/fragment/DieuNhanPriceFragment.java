package com.syvezo.gianongsan.fragment;

import android.os.Bundle;

public class DieuNhanPriceFragment extends PriceFragment {

    /**
     * Passes the footer format and header layout through unchanged, under PriceFragment's
     * argument keys.
     */
    public static DieuNhanPriceFragment newInstance(int categoryId, int fmtFooter, int layoutHeader) {
        DieuNhanPriceFragment fragment = new DieuNhanPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_CATEGORY_ID, categoryId);
        bundle.putInt(BUNDLE_KEY_FORMAT_FOOTER, fmtFooter);
        bundle.putInt(BUNDLE_KEY_LAYOUT_HEADER, layoutHeader);
        fragment.setArguments(bundle);
        return fragment;
    }
}
