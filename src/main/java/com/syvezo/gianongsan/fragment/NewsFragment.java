/*
 * Shows one category's news as a white list with no dividers, mixes Facebook native ads in among
 * the news rows, and opens a tapped story in WebActivity. The category id travels through the
 * fragment arguments to onCreate, which also builds the GNSService that both loaders call. Each
 * fill then builds a fresh ad provider and an AdAdapter around the news items that the item
 * factory creates.
 */
package com.syvezo.gianongsan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.WebActivity;
import com.syvezo.gianongsan.ad.AdListProvider;
import com.syvezo.gianongsan.ad.FbAdListProvider;
import com.syvezo.gianongsan.adapter.AdAdapter;
import com.syvezo.gianongsan.adapter.ItemAdapter;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.service.GNSService;

import java.util.List;

public class NewsFragment extends ListFragment<List<News>, News> {
    private static final String BUNDLE_KEY_CATEGORY_ID = "category_id";
    private GNSService service;
    private FbAdListProvider adListProvider;
    private int categoryId;
    private List<News> listNews;

    /**
     * Uses the raw list position with no header offset, which lines up because this list adds no
     * header views. The item's model is cast to News, and its link and title become the
     * WebActivity extras.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            News news = (News) itemAdapter.getItem(position).getModel();

            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_URL, news.getLink());
            intent.putExtra(WebActivity.EXTRA_TITLE, news.getTitle());
            NewsFragment.this.startActivity(
                    intent
            );
        }
    };

    /**
     * The arguments are the only way the category id reaches onCreate, and onCreate reads them
     * with no null check. A fragment made without this factory therefore has no arguments to read.
     */
    public static NewsFragment newInstance(int categoryId) {

        NewsFragment fragment = new NewsFragment();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        this.categoryId = b.getInt(BUNDLE_KEY_CATEGORY_ID);

        service = new GNSService(getActivity());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        ListView lv = (ListView) super.onCreateContentView(inflater);
        // Set after super, so it replaces any listener that ListFragment installed from the host
        // activity.
        lv.setOnItemClickListener(onItemClickListener);
        lv.setBackgroundColor(Color.WHITE);
        lv.setDivider(null);
        return lv;
    }

    @Override
    protected ItemAdapter onCreateAdapter(List<News> listNews) {
        // Mix Facebook native ads into the news items.
        adListProvider = new FbAdListProvider(getContext(), getString(R.string.news_item_ad_placement_id), 4);
        // The listener uses the itemAdapter field, which ListFragment.onFillData sets to the
        // adapter returned here. A later ad load therefore refreshes the list that actually shows
        // the ads.
        adListProvider.setListener(new AdListProvider.Listener() {
            @Override
            public void onAdsLoaded() {
                itemAdapter.notifyDataSetChanged();
            }
        });
        adListProvider.loadAds();

        return new AdAdapter(
                adListProvider,
                getContext(),
                getItemsFromData(listNews)
        );
    }

    @Override
    protected List<News> onLoadCache() {
        return service.getCacheNews(categoryId);
    }

    @Override
    protected List<News> onLoadData() throws Exception {
        return service.getNews(categoryId);
    }

    @Override
    protected void onFillData(List<News> listNews) {
        super.onFillData(listNews);
        this.listNews = listNews;
    }

    @Override
    protected String getErrorMessage() {
        return "";
    }

    @Override
    protected List<News> getModelItemsFromData(List<News> news) {
        return news;
    }
}
