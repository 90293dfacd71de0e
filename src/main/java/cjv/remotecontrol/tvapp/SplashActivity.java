/*
 * First screen. It plays a scale-in animation on the logo each time it resumes and loads a banner
 * ad. The next button opens RemoteSetupActivity and finishes this activity, so back does not
 * return here.
 */
package cjv.remotecontrol.tvapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends AppCompatActivity {

    private ImageView imgLogo;

    private AdView mGoogleAdView;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        MobileAds.initialize(this, "");

        imgLogo = findViewById(R.id.img_logo);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, RemoteSetupActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack.
                finish();
            }
        });


        loadAdView();

    }

    @Override
    protected void onResume() {
        // The vertical scale starts from nothing.
        scaleView(imgLogo, 0f, 1.2f);
        super.onResume();
    }

    private void loadAdView(){
        mGoogleAdView = findViewById(R.id.adView);

        // Not focusable, so focus moves skip the banner.
        mGoogleAdView.setFocusable(false);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mGoogleAdView.loadAd(adRequest);
    }

    /**
     * Only the vertical scale comes from the arguments. The horizontal scale runs from 0 to 1.2 in
     * every call, and both scales pivot on the view's centre. fillAfter keeps the final 1.2 scale
     * after the 500 ms run instead of snapping back to normal size.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                0f, 1.2f,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
