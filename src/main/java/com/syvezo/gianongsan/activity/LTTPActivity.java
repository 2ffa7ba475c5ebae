/*
 * Shows one price list under a spinner of places. The list fragment is created in
 * initListFragment, and setPlaces fills the spinner. The places array is saved to and restored
 * from instance state under the key "places". Rows have no click listener and all use
 * LTTPPriceItem.
 */
package com.syvezo.gianongsan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.base.ListActivity;
import com.syvezo.gianongsan.application.TrackerHelper;
import com.syvezo.gianongsan.custom.item.LTTPPriceItem;
import com.syvezo.gianongsan.custom.item.factory.IItemFactory;
import com.syvezo.gianongsan.custom.item.factory.ItemFactory;
import com.syvezo.gianongsan.fragment.LTTPPriceFragment;
import com.syvezo.gianongsan.fragment.ListFragment;

public class LTTPActivity extends ListActivity {
    /**
     * Set in initListFragment or, when still null, found again by tag when a spinner item is
     * selected.
     */
    private LTTPPriceFragment listFragment;
    private Spinner spnPlaces;
    private String[] places;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spnPlaces = findViewById(R.id.gns_lltpPriceActivity_spnPlaces);
        // Only the array is restored here; the spinner is filled when setPlaces is called.
        if (savedInstanceState != null)
            places = savedInstanceState.getStringArray("places");
    }

    @Override
    protected int getContentView() {
        return R.layout.gns_activity_lttp;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as-is, which is null if setPlaces has not run yet.
        outState.putStringArray("places", places);
    }

    @Override
    protected ListFragment initListFragment() {
        listFragment = LTTPPriceFragment.newInstance(categoryId);
        return listFragment;
    }

    /**
     * Each call replaces the adapter and registers the selection listener again; the array entries
     * become the spinner rows in order.
     */
    public void setPlaces(String[] places) {
        this.places = places;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, places);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPlaces.setAdapter(adapter);
        spnPlaces.setOnItemSelectedListener(onItemSelectedListener);
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // When the field is null, the fragment is looked up in the fragment manager by
            // TAG_CONTENT_FRAGMENT.
            if (listFragment == null)
                listFragment = (LTTPPriceFragment) getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelper.trackScreenName("LTTP");
    }

    @Override
    public ListFragment.OnItemClickListener getOnItemClickListener(Class<?> fragmentClass) {
        // No fragment on this screen gets a row click listener.
        return null;
    }

    @Override
    public IItemFactory getItemFactory(Class<?> fragmentClass) {
        // Every fragment class gets the same LTTPPriceItem factory.
        return ItemFactory.createInstance(LTTPPriceItem.class);
    }
}
