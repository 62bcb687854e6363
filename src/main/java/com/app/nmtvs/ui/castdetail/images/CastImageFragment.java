/*
 * Shows one profile image in the pager at full resolution and offers a share menu action. The
 * Profile arrives through the fragment arguments, Glide loads its file path as a bitmap into the
 * image view, and the progress bar is hidden once the bitmap is ready. Sharing writes the
 * displayed bitmap to a PNG file on a background thread and turns that file into a shareable Uri.
 * Back on the main thread, it then opens a share chooser, or shows a Snackbar when no Uri could be
 * made.
 */
package com.app.nmtvs.ui.castdetail.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Profile;
import com.app.nmtvs.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CastImageFragment extends BaseFragment {

    private static final String TAG = "CastImageFragment";

    @BindView(R.id.castIV)
    ImageView imageView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Profile profile;

    /**
     * Written by the share worker thread and read in the main-thread callback that the worker
     * posts afterwards.
     */
    private Uri bmpUri;


    /**
     * The profile is passed in the arguments Bundle so it survives the system recreating the
     * fragment.
     */
    public static CastImageFragment newInstance(Profile profile) {
        Bundle args = new Bundle();
        args.putParcelable("PROFILES", profile);
        CastImageFragment fragment = new CastImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        profile = getArguments().getParcelable("PROFILES");
        View view = inflater.inflate(R.layout.cast_image_item,null);
        ButterKnife.bind(this,view);
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the share
        // action never appears.
        setHasOptionsMenu(true);

        Glide.with(container.getContext())
                .load("http://image.tmdb.org/t/p/original"+profile.getFilePath())
                .asBitmap()
                .placeholder(R.color.gray)
                .centerCrop()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
        return view;
    }


    @Override
    protected void setUp(View view) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_image_fragment,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                shareImage();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void downloadImage() {

    }

    private void shareImage() {
        // Stays visible until the share chooser is about to open, or the share has failed.
        progressBar.setVisibility(View.VISIBLE);
        // The file is written off the main thread. The result is posted back with runOnUiThread
        // because views and startActivity must be used on the main thread. The activity is taken
        // here, as getActivity is null once the user has left, and the result is then dropped.
        final Activity activity = getActivity();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The drawable is read from imageView on this worker thread, and the result is
                // published through bmpUri.
                bmpUri = getLocalBitmapUri(imageView);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isAdded is false once the fragment has left its activity; startActivity
                        // would then throw, so nothing more is done.
                        if (!isAdded()) {
                            return;
                        }
                        if (bmpUri != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType("image/*");
                            progressBar.setVisibility(View.GONE);
                            // createChooser shows the app picker each time instead of going
                            // straight to a saved default app.
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Snackbar.make(imageView,"Sorry, Not able to share",Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Returns a Uri for a PNG copy of the image view's bitmap. It returns null when the drawable
     * is not a BitmapDrawable, for example while only the gray color placeholder is shown, or when
     * writing the file fails.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Bitmap bmp;
        Uri uri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView.getDrawable());
            bmp = bitmapDrawable.getBitmap();
            try {
                // Each share writes a new file, named share_image_ followed by the current time in
                // milliseconds, into the app's external Pictures directory, so earlier shares are
                // not overwritten.
                File file = new File(imageView.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_"+System.currentTimeMillis()+".png"); //Get Access to a local file.
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();

                // From Android N on, handing a file Uri to another app throws
                // FileUriExposedException, so a FileProvider content Uri is used instead. The
                // authority must match a FileProvider the app declares, and the file must lie in
                // one of its configured paths, or getUriForFile throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(imageView.getContext(), "com.app.newmovies.fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
            } catch (IOException e) {
                // An IOException is only logged. uri stays null, and the caller shows the failure
                // Snackbar.
                Log.e(TAG, "getLocalBitmapUri: ",e );
            }
        }
        return uri;
    }
}
