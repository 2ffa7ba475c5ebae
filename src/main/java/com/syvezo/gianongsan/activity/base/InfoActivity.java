package com.syvezo.gianongsan.activity.base;

import android.widget.TextView;

import com.syvezo.gianongsan.R;
import com.telrorex.utility.DateUtils;

import java.util.Date;

/**
 * A screen whose fragments report the date of the data they show. The content view set by the
 * subclass must hold the TextView R.id.gns_infoActivity_txtDate.
 */
public abstract class InfoActivity extends BaseActivity {

    public void setDate(Date date) {
        TextView txtDate = findViewById(R.id.gns_infoActivity_txtDate);
        txtDate.setText(DateUtils.dateToString(date, getString(R.string.gns_format_date)));
    }
}
