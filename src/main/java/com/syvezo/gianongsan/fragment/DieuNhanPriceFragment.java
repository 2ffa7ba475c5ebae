package com.syvezo.gianongsan.fragment;

import android.os.Bundle;

public class DieuNhanPriceFragment extends PriceFragment {

    /**
     * Passes the footer format and header layout through unchanged, under the same argument keys
     * that LTTPPriceFragment uses.
     */
    public static DieuNhanPriceFragment newInstance(int categoryId, int fmtFooter, int layoutHeader) {
        DieuNhanPriceFragment fragment = new DieuNhanPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        bundle.putInt("format_footer", fmtFooter);
        bundle.putInt("layout_header", layoutHeader);
        fragment.setArguments(bundle);
        return fragment;
    }
}
