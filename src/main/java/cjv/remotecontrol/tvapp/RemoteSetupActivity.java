/*
 * Shows the setup screen by inflating activity_remote_setup. All its content comes from that
 * layout, and the activity adds no logic.
 */
package cjv.remotecontrol.tvapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class RemoteSetupActivity extends AppCompatActivity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_setup);
    }
}
