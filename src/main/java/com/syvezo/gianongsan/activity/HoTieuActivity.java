/*
 * Shows a price list and a news list in two tabs, with an SMS button that shares the price list.
 * initPages keeps the price fragment in a field so the SMS handler can ask it for text to share.
 * Tapping a price row opens ConvertActivity with that row's price and place. Item factories and
 * click listeners are handed out according to fragment class.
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

public class HoTieuActivity extends TabbedActivity implements IListActivity {
    private PriceFragment priceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imgSMS is looked up after super.onCreate, which must already have set the layout for the
        // lookup to find it; the button is then made visible and wired here.
        imgSMS = findViewById(R.id.gns_tabbedActivity_imgSMS);
        imgSMS.setVisibility(View.VISIBLE);
        imgSMS.setOnClickListener(onSMSClickListener);
    }

    @Override
    protected void initPages(ViewPager viewPager, FragmentManager fragmentManager) {
        String[] titles = getResources().getStringArray(R.array.gns_hoTieuActivity_tabTitles);
        // Kept in a field because the SMS handler reads its share content.
        priceFragment = PriceFragment.newInstance(categoryId, R.string.gns_capheActivity_formatFooterPrice, R.layout.gns_view_header_price);
        NewsFragment newsFragment = NewsFragment.newInstance(categoryId);
        Fragment[] fragments = new Fragment[]{priceFragment, newsFragment};
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this, fragmentManager, titles, fragments);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 3 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("HoTieu");
    }

    private ListFragment.OnItemClickListener onItemClickListener = new ListFragment.OnItemClickListener() {
        @Override
        public void onItemClick(Object item) {
            // Only PriceFragment receives this listener, so the item is expected to be a
            // PriceDetails.
            PriceDetails priceDetails = (PriceDetails) item;
            // The price is labelled VNĐ per kg.
            Intent intent = new Intent(HoTieuActivity.this, ConvertActivity.class);
            // Title and price label are fixed text; only the price and place come from the tapped
            // row.
            intent.putExtra(ConvertActivity.BUNDLE_KEY_TITLE, "Tính tiền hồ tiêu");
            intent.putExtra(ConvertActivity.BUNDLE_KEY_PRICE, priceDetails.getPrice());
            intent.putExtra(ConvertActivity.BUNDLE_KEY_PRICE_TITLE, "Giá trung bình (VNĐ/Kg)");
            intent.putExtra(ConvertActivity.BUNDLE_KEY_PLACE, priceDetails.getPlace());
            HoTieuActivity.this.startActivity(intent);
        }
    };

    private View.OnClickListener onSMSClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Null or empty share text makes the tap do nothing.
            String content = priceFragment.getContentForShare();
            if (!TextUtils.isEmpty(content)) {
                // The screen title is put in front of the shared content, separated by a space.
                String message = getString(R.string.gns_hoTieuActivity_title) + " " + content;
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                smsIntent.setType("vnd.android-dir/mms-sms");
                // The sms: URI carries no number, so no recipient is filled in; sms_body fills in
                // the message text.
                smsIntent.setData(Uri.parse("sms:"));
                smsIntent.putExtra("sms_body", message);
                // On a device with no app for this intent, a toast is shown instead of a crash.
                try {
                    startActivity(smsIntent);
                } catch (ActivityNotFoundException e){
                    Toast.makeText(HoTieuActivity.this, R.string.gns_smsNotFoundErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> fragmentClass) {
        // Only the price tab gets row clicks; news rows and any other class get null.
        if (fragmentClass.equals(PriceFragment.class))
            return onItemClickListener;
        return null;
    }

    @Override
    public IItemFactory getItemFactory(Class<?> fragmentClass) {
        // Price rows use CommonPriceItem and news rows use NewsItem; any other class gets null.
        if (fragmentClass.equals(PriceFragment.class))
            return ItemFactory.createInstance(CommonPriceItem.class);
        else if (fragmentClass.equals(NewsFragment.class))
            return ItemFactory.createInstance(NewsItem.class);
        return null;
    }
}
