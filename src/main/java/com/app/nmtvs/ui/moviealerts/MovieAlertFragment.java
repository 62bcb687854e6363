/*
 * Lists the movie reminders saved in the REMINDERS table and lets the user search for movies or
 * delete reminders. Each onStart clears resultList and starts GetRemindersAsyncTask, which reads
 * the table off the main thread and refills the list that MovieAlertGridAdapter shows. Typing a
 * query and pressing the keyboard search key or the icon opens SearchResultsActivity, and tapping
 * a cell opens DetailActivity. Long-press multi-select deletes the chosen items from the adapter,
 * the list and the table, and the adapter's own selection is kept in step with the grid's checked
 * state.
 */
package com.app.nmtvs.ui.moviealerts;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmtvs.NmotApp;
import com.app.nmtvs.R;
import com.app.nmtvs.data.database.DBHelper;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.ui.adapter.MovieAlertGridAdapter;
import com.app.nmtvs.ui.moviedetail.DetailActivity;
import com.app.nmtvs.ui.search.SearchResultsActivity;
import com.app.nmtvs.util.CommonAsyncTask;
import com.app.nmtvs.util.Utils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieAlertFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.MultiChoiceModeListener{

    private ImageView searchIcon;
    private EditText searchET;
    private GridView gridView;
    private ContentLoadingProgressBar progressBar;
    private TextView hintText;
    private CommonAsyncTask asyncTask;
    private MovieAlertGridAdapter adapter;
    /**
     * Backing list of the grid's adapter. The loader task and the delete action change it and then
     * notify the adapter.
     */
    private List<Result> resultList = new ArrayList<>();
    /**
     * Options menu kept from onPrepareOptionsMenu so onResume can hide the same items again. It is
     * null until the first prepare.
     */
    private Menu menu;

    public static MovieAlertFragment newInstance() {
        MovieAlertFragment fragment = new MovieAlertFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_alert, container, false);
        searchIcon = (ImageView)view.findViewById(R.id.searchIcon);
        searchET = (EditText)view.findViewById(R.id.searchET);
        hintText = (TextView)view.findViewById(R.id.hintText);
        searchIcon.setOnClickListener(this);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });
        gridView = (GridView)view.findViewById(R.id.gridView);
        adapter = new MovieAlertGridAdapter(getActivity(), resultList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Modal multi-choice means a long press starts an action mode whose callbacks are the
        // MultiChoiceModeListener methods below.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(this);
        // 3 columns on a seven-inch tablet, 2 otherwise.
        if(Utils.isSevenInchTablet())
            gridView.setNumColumns(3);
        else
            gridView.setNumColumns(2);
        // The host activity's layout must contain tabLayout and viewpager; both are hidden while
        // this screen shows.
        TabLayout tabLayout=(TabLayout)getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager=(ViewPager)getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);
        sendAnalytics();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Movie Reminders");
        if(null != menu) {
            menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
            menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
            menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the search box and reloads the reminders on every start, so returning from
        // another screen shows the table's current rows.
        searchET.setText("");
        GetRemindersAsyncTask asyncTask = new GetRemindersAsyncTask();
        asyncTask.execute();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.menu = menu;
        menu.findItem(R.id.action_sort).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_mow).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_search).setVisible(false).setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.searchIcon){
            performSearch();
        }
    }

    /**
     * Shared by the icon click and the keyboard search action. The query goes to
     * SearchResultsActivity as SEARCH_STRING, and the new screen slides in from the right.
     */
    private void performSearch(){
        String query = searchET.getText().toString();
        // An empty query does nothing.
        if (!TextUtils.isEmpty(query)) {
            Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
            intent.putExtra("SEARCH_STRING", query);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // The Result object itself travels as the movie extra, tagged with type tmdb for the
        // detail screen.
        intent.putExtra("movie", resultList.get(position));
        intent.putExtra("type", "tmdb");
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.posterIV), "photo");
        startActivity(intent, options.toBundle());
        sendAnalytics(resultList.get(position));
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The title uses the grid's own checked count, so three checked cells give "3 Selected".
        // toggleSelection flips the same position in the adapter's selection, which keeps
        // getSelectedIds matching the grid.
        final int checkedCount = gridView.getCheckedItemCount();
        mode.setTitle(checkedCount + " Selected");
        adapter.toggleSelection(position);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the action mode start with the delete menu.
        getActivity().getMenuInflater().inflate(R.menu.menu_favorites_fragment, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Keys of this array are grid positions in ascending order, and only entries whose
                // value is true are deleted.
                SparseBooleanArray selected = adapter.getSelectedIds();
                // Walk backwards so removals don't shift the remaining positions
                for (int i = (selected.size() - 1); i >= 0; i--) {
                    if (selected.valueAt(i)) {
                        // Example: with positions 1 and 4 selected, 4 is removed first, so
                        // position 1 still names the same item when it is read next.
                        Result selecteditem = (Result) adapter.getItem(selected.keyAt(i));
                        adapter.remove(selecteditem);
                        resultList.remove(selecteditem);
                        SQLiteDatabase sqLiteDatabase = DBHelper.getInstance(getActivity()).getWritableDatabase();
                        // Each removed item's row is deleted by matching MOVIES_ID to its id as
                        // text.
                        sqLiteDatabase.delete("REMINDERS", "MOVIES_ID=?", new String[]{""+selecteditem.getId()});
                    }
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
                if(resultList.size()==0)
                    hintText.setVisibility(View.VISIBLE);
                // Ending the mode triggers onDestroyActionMode, which clears the adapter's
                // selection.
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs whenever the action mode ends, whether by delete or by cancel, so no stale
        // selection carries into the next mode.
        adapter.removeSelection();
    }


    /**
     * Reads all reminders off the main thread, then puts them in resultList and updates the hint
     * and grid on the main thread.
     */
    private class GetRemindersAsyncTask extends AsyncTask<Void, Void, Void>{
        private final List<Result> rows = new ArrayList<>();

        /**
         * The constructor runs on the caller's thread, here onStart's, so the grid empties at
         * once, before the background read starts.
         */
        public GetRemindersAsyncTask() {
            resultList.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Rows are read off the main thread into rows; resultList and the grid take them in
            // onPostExecute.
            final SQLiteDatabase sqLiteReadableDatabase =
                    DBHelper.getInstance(getActivity()).getReadableDatabase();
            // Every column read below must exist in REMINDERS, because getColumnIndex returns -1
            // for a missing name and the getString call then fails.
            Cursor cursor = sqLiteReadableDatabase.rawQuery("SELECT * FROM REMINDERS", null);
            while (cursor.moveToNext()){
                Result movie = new Result();
                movie.setTitle(cursor.getString(cursor.getColumnIndex("MOVIE_NAME")));
                // MOVIES_ID is read as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                movie.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("MOVIES_ID"))));
                String rating = cursor.getString(cursor.getColumnIndex("RATING"));
                // Strip a trailing "/10" style suffix
                if(rating != null && rating.contains("/")){
                    // Drops the last three characters; for example, "7.5/10" (6 characters)
                    // becomes "7.5".
                    rating = rating.substring(0,rating.length()-3);
                }
                // Any rating left non-numeric throws NumberFormatException; a missing one stays null.
                movie.setVoteAverage(rating != null ? Double.parseDouble(rating) : null);
                movie.setReleaseDate(cursor.getString(cursor.getColumnIndex("RELEASE_DATE")));
                movie.setPosterPath(cursor.getString(cursor.getColumnIndex("IMAGE_URL")));
                movie.setGenre(cursor.getString(cursor.getColumnIndex("GENRE")));
                movie.setOverview(cursor.getString(cursor.getColumnIndex("OVERVIEW")));
                movie.setBackdropPath(cursor.getString(cursor.getColumnIndex("BACKDROP_URL")));
                rows.add(movie);
            }
            // Reverses the cursor order before display, so rows read as A, B, C show as C, B, A.
            Collections.reverse(rows);
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so touching resultList, the adapter and hintText is allowed
            // here.
            resultList.addAll(rows);
            adapter.notifyDataSetChanged();
            if(resultList.size()==0){
                hintText.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the hint's layout space reserved.
                hintText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void sendAnalytics() {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_REMINDERS"));
    }

    /**
     * Logs a tap on one reminder, with its title as the Name attribute.
     */
    private void sendAnalytics(Result result){
        Answers.getInstance().logCustom(new CustomEvent("EVENT_REMINDER_CLICK")
        .putCustomAttribute("Name", result.getTitle()));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary so it is reported if it is still referenced.
        RefWatcher refWatcher = NmotApp.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
