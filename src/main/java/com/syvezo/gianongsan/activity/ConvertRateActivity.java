/*
 * Shows a two-price conversion calculator: the launching intent supplies a buy price, a sell
 * price, a currency code and a name, and the user picks one price, a direction and a quantity.
 * Each price is kept as a Double in its view's tag, and tapping a price view copies that tag into
 * price. Switching direction inverts price and both tags together. Every change to price, quantity
 * or direction ends in calculateResult, which shows price times quantity followed by the current
 * target unit.
 */
package com.syvezo.gianongsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.BaseActivity;
import com.syvezo.gianongsan.application.TrackerHelper;

public class ConvertRateActivity extends BaseActivity {
    /**
     * Intent extra keys; other activities use them to launch this screen or ConvertGoldActivity
     * with the same payload.
     */
    public static final String BUNDLE_KEY_PRICE_BUY = "price_buy";
    public static final String BUNDLE_KEY_PRICE_SELL = "price_sell";
    public static final String BUNDLE_KEY_CURRENCY_CODE = "currency_code";
    public static final String BUNDLE_KEY_CURRENCY_NAME = "currency_name";

    /**
     * Format for the result text: its single %s takes the formatted amount and the rest names the
     * target unit, which setSelectedItem rewrites.
     */
    private String formatResult;
    private String currencyCode;
    private TextView txtPriceBuy;
    private TextView txtPriceSell;
    private TextView txtPlace;
    private EditText edtQuantity;
    private TextView txtResult;
    private TextView txtTitleQuantity;
    private TextView txtUnit;
    private TextView txtSegmentItem1;
    private TextView txtSegmentItem2;
    /**
     * Rate now applied, equal to the tag of the selected price view; in the VNĐ-to-currency
     * direction it holds the reciprocal of the value received.
     */
    private double price;
    /**
     * Last valid quantity; it stays unchanged while the field holds text that does not parse.
     */
    private double quantity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gns_activity_convert_rate);
        txtPriceBuy = findViewById(R.id.gns_convertActivity_txtPriceBuy);
        txtPriceSell = findViewById(R.id.gns_convertActivity_txtPriceSell);
        txtPlace = findViewById(R.id.gns_convertActivity_txtPlace);
        edtQuantity = findViewById(R.id.gns_convertActivity_edtQuantity);
        txtUnit = findViewById(R.id.gns_convertActivity_txtUnit);
        txtResult = findViewById(R.id.gns_convertActivity_txtResult);
        txtTitleQuantity = findViewById(R.id.gns_convertActivity_txtTitleQuantity);
        txtSegmentItem1 = findViewById(R.id.gns_convertActivity_txtSegmentItem1);
        txtSegmentItem1.setOnClickListener(onSegmentItemClickListener);
        txtSegmentItem2 = findViewById(R.id.gns_convertActivity_txtSegmentItem2);
        txtSegmentItem2.setOnClickListener(onSegmentItemClickListener);

        Intent intent = getIntent();
        // Missing extras default to 0. The raw value goes into the tag so that later selection and
        // inversion work on the number, not on the formatted text.
        double priceBuy = intent.getDoubleExtra(BUNDLE_KEY_PRICE_BUY, 0);
        txtPriceBuy.setText(NumberUtils.formatDecimal(priceBuy, this));
        txtPriceBuy.setOnClickListener(onPriceItemClickListener);
        txtPriceBuy.setTag(priceBuy);

        double priceSell = intent.getDoubleExtra(BUNDLE_KEY_PRICE_SELL, 0);
        txtPriceSell.setText(NumberUtils.formatDecimal(priceSell, this));
        txtPriceSell.setOnClickListener(onPriceItemClickListener);
        txtPriceSell.setTag(priceSell);

        txtPlace.setText(intent.getStringExtra(BUNDLE_KEY_CURRENCY_NAME));
        currencyCode = intent.getStringExtra(BUNDLE_KEY_CURRENCY_CODE);
        txtSegmentItem1.setText(String.format("%s - VNĐ", currencyCode));
        txtSegmentItem2.setText(String.format("VNĐ - %s", currencyCode));

        edtQuantity.addTextChangedListener(textWatcherQuantity);
        edtQuantity.setHint(getPlaceHolderQuantityInvalid());

        // Must be set before setPrice, whose calculateResult formats with it.
        formatResult = "%s VNĐ";
        // The buy price is selected first; setSelectedItem with isFirst true then marks the
        // currency-to-VNĐ direction without inverting, because the tags still hold the rates as
        // received.
        setPrice(txtPriceBuy);
        setSelectedItem(txtSegmentItem1.getId(), true);
    }

    private TextWatcher textWatcherQuantity = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears any earlier error first, so a corrected entry removes it.
            edtQuantity.setError(null);
            CharSequence cs = s;
            // An emptied field counts as zero, so the result shows 0 instead of an error.
            if (s.length() == 0)
                cs = "0";
            double qt = checkQuantityValid(cs);
            // Negative numbers, NaN and parse failures (returned as -1) all fail this test; the
            // error is shown and quantity keeps its last good value.
            if (qt >= 0) {
                quantity = qt;
                calculateResult();
            }
            else
                edtQuantity.setError(getString(getMessageQuantityInvalid()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    protected int getMessageQuantityInvalid() {
        return R.string.gns_convertRateActivity_inputQuantityInvalid;
    }

    protected int getPlaceHolderQuantityInvalid() {
        return R.string.gns_convertRateActivity_inputQuantityHint;
    }

    /**
     * Returns the parsed value, or -1 when parsing throws; for example "2.5" gives 2.5 and "abc"
     * gives -1.
     */
    private double checkQuantityValid(CharSequence cs) {
        double ret = -1;
        try {
            ret = Double.parseDouble(cs.toString());
        } catch (Exception e) {
        }
        return ret;
    }

    private void calculateResult() {
        // Example: a buy rate of 23000 and a quantity of 2 give 46000 VNĐ; after switching
        // direction price is 1/23000, so a quantity of 46000 gives 2 in the currency.
        double result = price * quantity;
        txtResult.setText(String.format(formatResult, NumberUtils.formatDecimal(result, this)));
    }

    private View.OnClickListener onPriceItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setPrice(v);
        }
    };

    private View.OnClickListener onSegmentItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the direction already chosen changes nothing.
            if (!v.isSelected()) setSelectedItem(v.getId(), false);
        }
    };

    /**
     * isFirst skips the inversion for the first call from onCreate. On a real switch the rate and
     * both stored tags are inverted together, so a later tap on the other price keeps the same
     * direction; switching back inverts again and restores the rates as received.
     */
    private void setSelectedItem(final int id, boolean isFirst) {
        if (!isFirst) {
            price = 1 / price;
            double p1 = (double) txtPriceBuy.getTag();
            double p2 = (double) txtPriceSell.getTag();
            txtPriceBuy.setTag(1 / p1);
            txtPriceSell.setTag(1 / p2);
        }
        View[] items = new View[]{txtSegmentItem1, txtSegmentItem2};
        for (View view : items) {
            view.setSelected(view.getId() == id);
        }
        String sfrom;
        String sto;
        // Segment 1 converts from the currency to VNĐ and segment 2 the reverse; sfrom labels the
        // input and the unit, sto the result.
        if (id == txtSegmentItem1.getId()) {
            sfrom = currencyCode;
            sto = "VNĐ";
        } else {
            sfrom = "VNĐ";
            sto = currencyCode;
        }

        txtTitleQuantity.setText(String.format(getString(R.string.gns_convertRateActivity_titleQuantity), sfrom));
        txtUnit.setText(sfrom);
        formatResult = "%s " + sto;
        calculateResult();
    }

    /**
     * Reads the rate from the tapped view's tag, marks only that price view as selected and
     * recomputes with the current quantity.
     */
    private void setPrice(View v) {
        price = (double) v.getTag();
        View[] items = new View[]{txtPriceBuy, txtPriceSell};
        for (View view : items) {
            view.setSelected(view.getId() == v.getId());
        }
        calculateResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("DoiGia");
    }
}
