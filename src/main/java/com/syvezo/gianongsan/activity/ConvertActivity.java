/*
 * A price calculator. It takes a title, price label, price and place from the launching intent,
 * then multiplies the price by a typed quantity and a unit multiplier chosen in a spinner. The
 * spinner listener and the text watcher each update their shared field, rate or quantity, then
 * recompute the formatted result. Invalid input shows an error on the field and leaves the last
 * valid quantity and result unchanged.
 */
package com.syvezo.gianongsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.BaseActivity;

public class ConvertActivity extends BaseActivity {
    /**
     * Extra keys that callers such as CapheActivity use to pass values in.
     */
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_PRICE = "price";
    public static final String BUNDLE_KEY_PRICE_TITLE = "price_title";
    public static final String BUNDLE_KEY_PLACE = "place";

    private TextView txtPriceTitle;
    private TextView txtPrice;
    private TextView txtPlace;
    private Spinner spnUnit;
    private EditText edtQuantity;
    private TextView txtResult;

    private double price;
    /**
     * Unit multiplier taken from the spinner. It stays 1 until a selection sets it.
     */
    private int rate = 1;
    private double quantity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gns_activity_exchange);

        txtPriceTitle = findViewById(R.id.gns_convertActivity_txtPriceTitle);
        txtPrice = findViewById(R.id.gns_convertActivity_txtPrice);
        txtPlace = findViewById(R.id.gns_convertActivity_txtPlace);
        edtQuantity = findViewById(R.id.gns_convertActivity_edtQuantity);
        spnUnit = findViewById(R.id.gns_convertActivity_spnUnit);
        txtResult = findViewById(R.id.gns_convertActivity_txtResult);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra(BUNDLE_KEY_TITLE));
        txtPriceTitle.setText(intent.getStringExtra(BUNDLE_KEY_PRICE_TITLE));
        // A missing price extra defaults to 0, which makes every result 0.
        price = intent.getDoubleExtra(BUNDLE_KEY_PRICE, 0);
        txtPrice.setText(NumberUtils.formatDecimal(price, this));
        txtPrice.setSelected(true);
        txtPlace.setText(intent.getStringExtra(BUNDLE_KEY_PLACE));

        String[] units = getResources().getStringArray(R.array.gns_convertActivity_units);
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnUnit.setAdapter(adapter);
        spnUnit.setOnItemSelectedListener(onUnitSelectedListener);

        edtQuantity.addTextChangedListener(textWatcherQuantity);

        // Shows the result for quantity 0 before any input is typed.
        calculateResult();
    }

    private AdapterView.OnItemSelectedListener onUnitSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Unit multiplier: first unit is 1, the following ones are 10^(position + 1)
            int power = position == 0 ? 0 : position + 1;
            // Examples: position 0 gives 1, position 1 gives 100, position 2 gives 1000. No
            // position yields 10.
            rate = (int) Math.pow(10, power);
            // With quantity 0 the product stays 0 whatever the rate, so the recompute is skipped.
            if (quantity > 0)
                calculateResult();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private TextWatcher textWatcherQuantity = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears any earlier error on every edit.
            edtQuantity.setError(null);

            // An emptied field counts as 0, so clearing it resets the result instead of showing an
            // error.
            if (s.length() == 0)
                s = "0";

            double temp = checkQuantityValid(s);
            // Examples: "12.5" parses to 12.5 and is used. "abc" becomes -1 and "-5" becomes -5,
            // and both show the error while keeping the previous quantity.
            if (temp >= 0) {
                quantity = temp;
                calculateResult();
            } else {
                edtQuantity.setError(getString(R.string.gns_convertActivity_inputQuantityInvalid));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private double checkQuantityValid(CharSequence quantity) {
        // -1 marks input that could not be parsed, and the caller rejects it along with any other
        // negative value.
        double temp = -1;
        try {
            temp = Double.parseDouble(quantity.toString());
        } catch (Exception e) {

        }
        return temp;
    }

    private void calculateResult() {
        // Example: price 40000, quantity 2, rate 100 gives 8000000, which is then formatted by
        // NumberUtils.
        double result = price * quantity * rate;
        txtResult.setText(String.format(getString(R.string.gns_convertActivity_formatResult), NumberUtils.formatDecimal(result, this)));
    }
}
