/*
 * Customizes ConvertRateActivity by supplying its own invalid-quantity message and input hint
 * resources, and tracks its screen name on each resume.
 */
package com.syvezo.gianongsan.activity;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.application.TrackerHelper;

public class ConvertGoldActivity extends ConvertRateActivity {

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("DoiGiaVang");
    }

    @Override
    protected int getMessageQuantityInvalid() {
        return R.string.gns_convertGoldActivity_inputQuantityInvalid;
    }

    @Override
    protected int getPlaceHolderQuantityInvalid() {
        return R.string.gns_convertGoldActivity_inputQuantityHint;
    }
}
