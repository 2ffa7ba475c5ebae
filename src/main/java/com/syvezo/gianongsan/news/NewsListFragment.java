/*
 * Displays the news list screen by inflating its layout, and declares a background task typed to
 * take Integer arguments and produce a list of News.
 */
package com.syvezo.gianongsan.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.api.model.News;
import com.syvezo.gianongsan.parser.dynamic.DynamicParser;

import java.util.List;

public class NewsListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.gns_fragment_news_list, container, false);
    }

    class LoadDataTask extends AsyncTask<Integer, Void, List<News>> {
        private DynamicParser parser;

        @Override
        protected List<News> doInBackground(Integer... integers) {
            return null;
        }


    }
}
