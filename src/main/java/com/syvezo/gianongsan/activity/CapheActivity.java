/*
 * Builds a tabbed screen of three pages for the same categoryId: a price list, a transaction page
 * and a news list. It also shows an SMS button that shares the price list's text. Fragments ask
 * the activity, by their own class, for an item factory and a click listener. Only the price list
 * gets a listener, which opens ConvertActivity with the tapped row's price and place. The SMS
 * handler reads priceFragment, so it depends on initPages having set that field.
 */
package com.syvezo.gianongsan.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.IListActivity;
import com.syvezo.gianongsan.activity.base.TabbedActivity;
import com.syvezo.gianongsan.adapter.SectionsPagerAdapter;
import com.syvezo.gianongsan.api.model.PriceDetails;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.item.CommonPriceItem;
import com.syvezo.gianongsan.custom.item.NewsItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.custom.item.factory.ItemFactory;
import com.syvezo.gianongsan.fragment.ListFragment;
import com.syvezo.gianongsan.fragment.NewsFragment;
import com.syvezo.gianongsan.fragment.PriceFragment;
import com.syvezo.gianongsan.fragment.TransactionFragment;

public class CapheActivity extends TabbedActivity implements IListActivity {
    /**
     * Assigned in initPages and read later by the SMS click handler. It stays null until initPages
     * has run.
     */
    private PriceFragment priceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // imgSMS is an inherited field. This screen is the one that makes it visible and wires it
        // to the share action.
        imgSMS = findViewById(R.id.gns_tabbedActivity_imgSMS);
        imgSMS.setVisibility(View.VISIBLE);
        imgSMS.setOnClickListener(onSMSClickListener);
    }

    @Override
    protected void initPages(ViewPager viewPager, FragmentManager fragmentManager) {
        String[] titles = getResources().getStringArray(R.array.gns_capheActivity_tabTitles);

        priceFragment = PriceFragment.newInstance(
            categoryId,
            R.string.gns_capheActivity_formatFooterPrice,
            R.layout.gns_view_header_price);
        NewsFragment newsFragment = NewsFragment.newInstance(categoryId);

        // Titles and fragments are handed to the adapter side by side, so the order here is price,
        // transaction, news.
        Fragment[] fragments = new Fragment[] {priceFragment, new TransactionFragment(), newsFragment};

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this, fragmentManager, titles,
            fragments);
        viewPager.setAdapter(adapter);

        // A limit of 3 exceeds the number of other pages, so all three fragments stay created
        // while swiping. The price list therefore remains available to the SMS handler when
        // another tab is showing.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("CaPhe");
    }

    @Override
    public IItemFactory getItemFactory(Class<?> clazz) {
        // Fragments are matched by their exact class. Price and news lists get their own row
        // types, and any other class, such as TransactionFragment, gets null.
        if (clazz.equals(PriceFragment.class))
            return ItemFactory.createInstance(CommonPriceItem.class);
        if (clazz.equals(NewsFragment.class))
            return ItemFactory.createInstance(NewsItem.class);
        return null;
    }

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> clazz) {
        if (clazz.equals(PriceFragment.class))
            return onItemClickListener;
        return null;
    }

    /**
     * The tapped object is cast to PriceDetails, so this listener fits only lists whose rows carry
     * PriceDetails. ConvertActivity reads the title, price label, price and place from these
     * extras.
     */
    private ListFragment.OnItemClickListener onItemClickListener = new ListFragment.OnItemClickListener() {
        @Override
        public void onItemClick(Object obj) {
            PriceDetails priceDetails = (PriceDetails) obj;

            Intent intent = new Intent(CapheActivity.this, ConvertActivity.class);
            intent.putExtra(ConvertActivity.BUNDLE_KEY_TITLE, "Tính tiền cà phê");
            intent.putExtra(ConvertActivity.BUNDLE_KEY_PRICE, priceDetails.getPrice());
            intent.putExtra(ConvertActivity.BUNDLE_KEY_PRICE_TITLE, "Giá trung bình (VNĐ/Kg)");
            intent.putExtra(ConvertActivity.BUNDLE_KEY_PLACE, priceDetails.getPlace());
            startActivity(intent);
        }
    };

    private View.OnClickListener onSMSClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String contentForShare = priceFragment.getContentForShare();
            // TextUtils.isEmpty is true for both null and "", so with no share text the tap does
            // nothing and shows no message.
            if (!TextUtils.isEmpty(contentForShare)) {
                String content = getString(R.string.gns_capheActivity_title) + " " + contentForShare;
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                sendIntent.setType("vnd.android-dir/mms-sms");
                // The sms: URI and the sms_body extra ask a messaging app to open with the text
                // already filled in.
                sendIntent.setData(Uri.parse("sms:"));
                sendIntent.putExtra("sms_body", content);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException activityNotFound) {
                    Toast.makeText(CapheActivity.this, R.string.gns_smsNotFoundErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
