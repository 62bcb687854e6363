/*
 * Loads every row of the movies content URI on a background task each time the fragment starts and
 * shows the rows in a grid of two or three columns. resultList is the shared state: the task
 * replaces its contents, a tap reads the clicked entry for DetailActivity, and a delete removes
 * rows from the provider and the adapter. Selection is tracked in two places: the grid's checked
 * count drives the title, and the adapter's own selection drives deletion. onDestroyActionMode
 * clears the adapter's selection.
 */
package com.app.nmtvs.ui.favorites;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmtvs.R;
import com.app.nmtvs.data.database.MoviesContract;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.adapter.FavoriteMovieGridAdapter;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourites of MoviesProvider, newest first. A tap opens the movie as a favourite, and
 * users can multi-select favourites and delete them.
 */
public class FavoritesFragment extends Fragment implements AdapterView.OnItemClickListener,
        AbsListView.MultiChoiceModeListener {

    private GridView gridView;
    private TextView hintText;
    private FavoriteMovieGridAdapter adapter;
    /**
     * Created once with the fragment and passed to the adapter; the task refills this same list in
     * place instead of assigning a new one.
     */
    private List<Result> resultList = new ArrayList<>();

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, where the activity's action_sort,
        // action_mow and action_search items are hidden while this list shows.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        hintText = (TextView) view.findViewById(R.id.hintText);
        gridView = (GridView) view.findViewById(R.id.gridView);
        adapter = new FavoriteMovieGridAdapter(getActivity(), resultList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Modal multiple choice starts an action mode on long press and routes check changes and
        // the delete action to the listener methods below.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(this);
        if (Utils.isSevenInchTablet())
            gridView.setNumColumns(3);
        else
            gridView.setNumColumns(2);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Favourites");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on each start, so a favourite added on a detail screen shows on return.
        new GetFavoritesAsyncTask(getActivity().getContentResolver()).execute();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null for an id the menu lacks, so the host's menu must contain all
        // three items or this line throws.
        menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "FAVORITE" hides the heart on the detail screen.
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("movie", resultList.get(position));
        intent.putExtra("type", "FAVORITE");
        // The poster view inside the tapped cell becomes the shared element named "photo", so the
        // detail screen's matching view needs the same transition name for the animation.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.movieIV), "photo");
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The grid has already applied this change when the callback runs, so the title shows the
        // new total; checking a third cell shows "3 Selected".
        mode.setTitle(gridView.getCheckedItemCount() + " Selected");
        // The adapter's own position set, which the delete action reads, is toggled here on every
        // check change.
        adapter.toggleSelection(position);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.menu_favorites_fragment, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False means the menu built in onCreateActionMode needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.action_delete)
            return false;
        // SparseBooleanArray keys are kept in ascending order, so walking the index downward
        // visits the largest position first; with positions 1 and 4 selected, 4 is deleted, then
        // 1.
        SparseBooleanArray selected = adapter.getSelectedIds();
        // Highest positions first, so removals don't shift the positions still to come.
        for (int i = selected.size() - 1; i >= 0; i--) {
            Result selectedItem = (Result) adapter.getItem(selected.keyAt(i));
            // Each selected row is deleted by appending the movie id to the content URI, one
            // provider call per item, before the adapter drops the item.
            getActivity().getContentResolver().delete(MoviesContract.MovieEntry.CONTENT_URI.buildUpon()
                    .appendPath("" + selectedItem.getId()).build(), null, null);
            adapter.remove(selectedItem);
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
        // Only showing the hint is needed here; the next load hides it again when favourites
        // exist.
        if (resultList.size() == 0)
            hintText.setVisibility(View.VISIBLE);
        // Finishing the mode triggers onDestroyActionMode, which clears the adapter's selection.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs whether the mode ended by delete or by the user backing out, so stale positions
        // don't carry into the next selection.
        adapter.removeSelection();
    }

    /**
     * Reads the favourites off the main thread; the list and the hint change on the main thread.
     */
    private class GetFavoritesAsyncTask extends AsyncTask<Void, Void, List<Result>> {
        /**
         * Captured on the main thread in onStart, so the background work does not call
         * getActivity(), which returns null once the fragment is detached.
         */
        private final ContentResolver contentResolver;

        GetFavoritesAsyncTask(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        protected List<Result> doInBackground(Void... params) {
            List<Result> favorites = new ArrayList<>();
            // Null projection, selection and sort order request every column and every row in the
            // provider's default order.
            Cursor cursor = contentResolver.query(MoviesContract.MovieEntry.CONTENT_URI, null, null, null, null);
            while (cursor.moveToNext()) {
                Result movie = new Result();
                try {
                    // Columns are looked up by name on each row; getColumnIndex returns -1 for an
                    // unknown name, so these names must match the provider's columns.
                    movie.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("MOVIES_ID"))));
                } catch (NumberFormatException e) {
                    // The new-movie screens store their tmdbId text, which may not be a number.
                }
                movie.setTitle(cursor.getString(cursor.getColumnIndex("MOVIE_NAME")));
                // TMDB movies store the vote average, the new-movie screens text such as "7.5/10".
                String rating = cursor.getString(cursor.getColumnIndex("RATING"));
                if (rating != null) {
                    // Only the part before the slash is parsed: "7.5/10" becomes "7.5", while a
                    // value without a slash, such as "6.8", is passed on as is.
                    if (rating.contains("/"))
                        rating = rating.substring(0, rating.indexOf("/"));
                    movie.setVoteAverage(Utils.parseString(rating));
                }
                movie.setReleaseDate(cursor.getString(cursor.getColumnIndex("RELEASE_DATE")));
                movie.setPosterPath(cursor.getString(cursor.getColumnIndex("IMAGE_URL")));
                movie.setGenreStringIds(cursor.getString(cursor.getColumnIndex("GENRE")));
                movie.setOverview(cursor.getString(cursor.getColumnIndex("OVERVIEW")));
                movie.setBackdropPath(cursor.getString(cursor.getColumnIndex("BACKDROP_URL")));
                favorites.add(movie);
            }
            cursor.close();
            return favorites;
        }

        @Override
        protected void onPostExecute(List<Result> favorites) {
            // Runs on the main thread after every start and replaces the list in full rather than
            // appending, so a restart does not duplicate entries.
            resultList.clear();
            resultList.addAll(favorites);
            adapter.notifyDataSetChanged();
            // INVISIBLE hides the hint but keeps its space in the layout, unlike GONE.
            hintText.setVisibility(resultList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
