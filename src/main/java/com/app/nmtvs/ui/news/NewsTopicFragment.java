package com.app.nmtvs.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;

/**
 * The News section of the main screen: one tile per topic. NewsTopicRVAdapter labels tile 0 "Box
 * Office" and tile 1 "Awards", and tile 2 keeps the layout's "Movies", so each tile maps to its
 * NewsActivity topic (0 Movies, 1 Box Office, 2 Awards) through TOPICS.
 */
public class NewsTopicFragment extends Fragment implements OnListFragmentInteractionListener {

    private static final String[] TILES = {"Box Office", "Awards", "Movies"};
    private static final int[] TOPICS = {1, 2, 0};

    public static NewsTopicFragment newInstance() {
        return new NewsTopicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_news_topics, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new NewsTopicRVAdapter(TILES, this));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("News");
    }

    @Override
    public void onListFragmentInteraction(View view, Object item, int position) {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("NEWS_TOPIC", TOPICS[position]);
        startActivity(intent);
    }
}
