/*
 * Starts each converter screen directly with the extras its caller sends, then checks the result
 * text after each change of input, unit or direction. Quantity changes update the result at once,
 * while spinner selections need an idle first. Invalid input sets an error on the quantity field
 * and leaves the last result shown.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvezo.gianongsan.activity.ConvertActivity;
import com.syvezo.gianongsan.activity.ConvertGoldActivity;
import com.syvezo.gianongsan.activity.ConvertRateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConverterTest extends AppTestCase {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String result(Activity a) {
        return text(a, R.id.gns_convertActivity_txtResult);
    }

    private static EditText quantity(Activity a) {
        return a.findViewById(R.id.gns_convertActivity_edtQuantity);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Calculator: price x quantity x unit (Kg 1, Tạ 100, Tấn 1000); bad input; empty is 0. */
    @Test
    public void calculatorMultipliesPriceQuantityAndUnit() {
        Intent in = intent(ConvertActivity.class)   // as CapheActivity passes a price row
                .putExtra(ConvertActivity.BUNDLE_KEY_TITLE, "Tính tiền cà phê")
                .putExtra(ConvertActivity.BUNDLE_KEY_PRICE, 118500d)
                .putExtra(ConvertActivity.BUNDLE_KEY_PRICE_TITLE, "Giá trung bình (VNĐ/Kg)")
                .putExtra(ConvertActivity.BUNDLE_KEY_PLACE, "Đắk Lắk");
        ConvertActivity a = start(ConvertActivity.class, in);
        assertEquals("Tính tiền cà phê", a.getTitle().toString());
        assertEquals("Đắk Lắk", text(a, R.id.gns_convertActivity_txtPlace));
        // The price is shown with thousands separators, and the result starts at 0 VNĐ before any
        // quantity is typed.
        assertEquals("118,500", text(a, R.id.gns_convertActivity_txtPrice));
        assertEquals("0 VNĐ", result(a));

        EditText qty = quantity(a);
        qty.setText("2");
        // 118500 × 2 = 237,000. Tạ multiplies this by 100 for 23,700,000, and Tấn by 1000 for
        // 237,000,000.
        assertEquals("237,000 VNĐ", result(a));
        Spinner unit = a.findViewById(R.id.gns_convertActivity_spnUnit);
        unit.setSelection(1);
        // The spinner's selection listener runs from a posted message, so the result changes only
        // after the looper idles.
        idle();
        assertEquals("23,700,000 VNĐ", result(a));
        unit.setSelection(2);
        idle();
        assertEquals("237,000,000 VNĐ", result(a));

        // A lone "." does not parse as a number, so the field gets an error and the result keeps
        // 237,000,000 VNĐ. Clearing the field removes the error and counts as 0.
        qty.setText(".");
        assertEquals(a.getString(R.string.gns_convertActivity_inputQuantityInvalid), qty.getError());
        assertEquals("237,000,000 VNĐ", result(a));
        qty.setText("");
        assertNull(qty.getError());
        assertEquals("0 VNĐ", result(a));
    }

    /** Rate converter: buy/sell choice, both directions, invalid amount. */
    @Test
    public void rateConverterChoosesPriceAndDirection() {
        Intent in = intent(ConvertRateActivity.class)   // as TyGiaActivity passes a Rate
                .putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_BUY, Double.valueOf(26110.0))
                .putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_SELL, Double.valueOf(26380.0))
                .putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_CODE, "USD")
                .putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_NAME, "US DOLLAR");
        ConvertRateActivity a = start(ConvertRateActivity.class, in);
        assertEquals("US DOLLAR", text(a, R.id.gns_convertActivity_txtPlace));
        assertEquals("USD - VNĐ", text(a, R.id.gns_convertActivity_txtSegmentItem1));
        assertEquals("Số lượng (USD)", text(a, R.id.gns_convertActivity_txtTitleQuantity));

        EditText qty = quantity(a);
        qty.setText("100");
        // 100 × 26110 = 2,611,000; after choosing sell, 100 × 26380 = 2,638,000.
        assertEquals("2,611,000 VNĐ", result(a));            // buy price chosen at start
        click(a, R.id.gns_convertActivity_txtPriceSell);
        assertEquals("2,638,000 VNĐ", result(a));

        click(a, R.id.gns_convertActivity_txtSegmentItem2);  // VNĐ -> USD: 1 / price
        assertEquals("Số lượng (VNĐ)", text(a, R.id.gns_convertActivity_txtTitleQuantity));
        assertEquals("VNĐ", text(a, R.id.gns_convertActivity_txtUnit));
        qty.setText("1000000");
        // Sell is still chosen: 1,000,000 ÷ 26380 ≈ 37.907 shows as 37.91. With buy, 1,000,000 ÷
        // 26110 ≈ 38.299 shows as 38.3, so trailing zeros are dropped.
        assertEquals("37.91 USD", result(a));
        click(a, R.id.gns_convertActivity_txtPriceBuy);
        assertEquals("38.3 USD", result(a));

        click(a, R.id.gns_convertActivity_txtSegmentItem1);  // and back
        // The quantity 1000000 stays and buy stays chosen, so the result is 1,000,000 × 26110.
        assertEquals("26,110,000,000 VNĐ", result(a));

        // The error text here is the rate converter's own string, not the calculator's.
        qty.setText(".");
        assertEquals(a.getString(R.string.gns_convertRateActivity_inputQuantityInvalid), qty.getError());
        assertEquals("26,110,000,000 VNĐ", result(a));
    }

    /** A tap on the direction already chosen must change nothing. */
    @Test
    public void tappingTheChosenDirectionAgainKeepsTheResult() {
        Intent in = intent(ConvertRateActivity.class)
                .putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_BUY, Double.valueOf(26110.0))
                .putExtra(ConvertRateActivity.BUNDLE_KEY_PRICE_SELL, Double.valueOf(26380.0))
                .putExtra(ConvertRateActivity.BUNDLE_KEY_CURRENCY_CODE, "USD");
        ConvertRateActivity a = start(ConvertRateActivity.class, in);
        quantity(a).setText("100");
        // Item 1 is the direction already chosen at start, so the buy result of 100 × 26110 must
        // remain.
        click(a, R.id.gns_convertActivity_txtSegmentItem1);
        assertEquals("2,611,000 VNĐ", result(a));
    }

    /** Gold converter: extras as VangActivity / NewVangActivity pass a price row, its own texts. */
    @Test
    public void goldConverterUsesBuySellPricesPerLuong() {
        // The keys are written out as strings. The primitive price goes through the double
        // overload and the boxed one through the Serializable overload, and both end up stored as
        // Double values.
        Intent in = intent(ConvertGoldActivity.class)
                .putExtra("price_buy", 152500d)                  // PriceDetails.getPrice()
                .putExtra("price_sell", Double.valueOf(154500))  // PriceDetails.getPrice1()
                .putExtra("currency_code", "Lượng")
                .putExtra("currency_name", "SJC");
        ConvertGoldActivity a = start(ConvertGoldActivity.class, in);
        EditText qty = quantity(a);
        assertEquals(a.getString(R.string.gns_convertGoldActivity_inputQuantityHint), qty.getHint());

        qty.setText("2");
        // 2 × 152,500 (buy) = 305,000, then 2 × 154,500 (sell) = 309,000. The reverse direction,
        // with sell still chosen, turns 309,000 back into 2 Lượng.
        assertEquals("305,000 VNĐ", result(a));
        click(a, R.id.gns_convertActivity_txtPriceSell);
        assertEquals("309,000 VNĐ", result(a));
        click(a, R.id.gns_convertActivity_txtSegmentItem2);
        qty.setText("309000");
        assertEquals("2 Lượng", result(a));

        // Letters fail to parse and set the gold converter's own error text.
        qty.setText("abc");
        assertEquals(a.getString(R.string.gns_convertGoldActivity_inputQuantityInvalid), qty.getError());
    }
}
