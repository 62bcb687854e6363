/*
 * Shows the pages of MOWPagerAdapter in a ViewPager with a 20-pixel gap between them, and closes
 * when the cross image is tapped.
 */
package com.app.nmtvs.ui.featuredmovies;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.adapter.MOWPagerAdapter;

public class MOWDialogActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ImageView crossIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mowdialog);

        viewPager=(ViewPager)findViewById(R.id.viewPager);
        crossIV=(ImageView) findViewById(R.id.cross);


        // Built with the support fragment manager so its pages are fragments owned by this
        // activity.
        MOWPagerAdapter adapter=new MOWPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The margin is in raw pixels, so the visible gap changes with screen density.
        viewPager.setPageMargin(20);

        crossIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOWDialogActivity.this.finish();
            }
        });
    }
}
