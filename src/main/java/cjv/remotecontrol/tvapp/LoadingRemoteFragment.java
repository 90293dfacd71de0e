/*
 * Loading screen that, two seconds after its view is created, swaps the spinner for a start
 * button. Pressing the button opens HomeActivity and finishes the hosting activity, so back does
 * not return to setup. The delay is a fixed timer, and this class does no other work in between.
 */
package cjv.remotecontrol.tvapp;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingRemoteFragment extends Fragment {

    private TextView txtLoadingMessage;
    private ProgressBar progressBar;
    private Button btnStart;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_remote, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtLoadingMessage = view.findViewById(R.id.txtMessage);
        progressBar = view.findViewById(R.id.progress);
        btnStart = view.findViewById(R.id.btnStart);
        // Tints the indeterminate spinner with a fixed colour through a MULTIPLY colour filter.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFF9EC06, PorterDuff.Mode.MULTIPLY);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),HomeActivity.class);
                startActivity(intent);
                // Finishing the host removes the setup screens from the back stack, so back from
                // HomeActivity leaves the app.
                getActivity().finish();
            }
        });
        // The timer starts each time the view is created.
        setSuccessLoading();
    }

    private void setSuccessLoading() {
        // Created on the main thread, so the posted runnable runs there and may update the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtLoadingMessage.setText("Program Loaded Successfully.");
                progressBar.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }
}
