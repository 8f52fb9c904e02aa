/*
 * Shows one image full screen from the URL stored under the "image_url" preference, with a
 * progress bar that is hidden once the load ends. SplashScreen saves that URL before it starts
 * this screen. The back control blanks the stored image URL and business name, then returns to
 * MainActivity without animation and finishes this activity.
 */
package com.evvebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evvebex.utils.Utils;

public class FullImageActivity extends AppCompatActivity {

    ImageView imageView;

    ProgressBar progressBar;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.full_image);

        // Glide is given the activity, not this context, so the load ends with the activity.
        context = getApplicationContext();
        imageView = (ImageView) findViewById(R.id.imgDisplay);
        progressBar = (ProgressBar) findViewById(R.id.idProgressBar);

        // The URL comes from shared preferences, not from the intent extras, so it must be saved
        // before this activity starts.
        String url = Utils.getPreferences("image_url", context);
        TextView backBtn = (TextView) findViewById(R.id.idBackToolbar);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys are set to empty so a later start does not reopen this image or
                // business.
                Utils.savePreferences("businessName", "", FullImageActivity.this);
                Utils.savePreferences("image_url", "", FullImageActivity.this);
                Intent i = new Intent(FullImageActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        });
        // thumbnail(0.2f) shows a copy at 20% size while the full image loads. Both callbacks hide
        // the progress bar, on success and on failure. Returning false leaves the result to
        // Glide's default handling, so on success the drawable is still set into imageView.
        Glide.with(this).load(url).thumbnail(0.2f).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                progressBar.setVisibility(View.GONE);
                return false;

            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                progressBar.setVisibility(View.GONE);

                return false;

            }
        }).into(imageView);
    }
}
