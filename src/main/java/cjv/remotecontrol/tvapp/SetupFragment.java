/*
 * Setup step in which the user holds the power button. Once at least 3000 ms have passed since the
 * press began, LoadingRemoteFragment is added on top, through the host activity's fragment
 * manager, and pushed onto the back stack. onTouch keeps the press state in isDown and isUp and
 * records the start time. isLoaded ensures each press opens the loading fragment at most once.
 */
package cjv.remotecontrol.tvapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SetupFragment extends Fragment implements View.OnTouchListener {

    /**
     * Time of the latest ACTION_DOWN in milliseconds, used by both the held and the released
     * checks.
     */
    private long startTime;
    private long endTime;
    private TextView txtCurrentStatus;
    private boolean isDown;
    private boolean isUp;
    /**
     * Reset on each press. It keeps a move event and the release that both pass the 3000 ms test
     * from adding the fragment twice.
     */
    private boolean isLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnMainPower).setOnTouchListener(this);
        txtCurrentStatus = view.findViewById(R.id.txtCurrentStatus);
    }

    // Holding the power button for three seconds opens the loading screen
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Time is only checked when a touch event arrives. A still finger may send no new events,
        // so the 3000 ms test runs on the next move event or on release.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            isDown = true;
            isUp = false;
            isLoaded = false;
            startTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            isUp = true;
            isDown = false;
        }
        // Any event while pressed that is not the release, such as ACTION_MOVE, refreshes the
        // status text and repeats the time test.
        if (isDown && !isUp) {
            txtCurrentStatus.setText("Wait...");
            endTime = System.currentTimeMillis();
            if ((endTime - startTime) >= 3000 && !isLoaded) {
                isLoaded = true;
                enableRemoteLoadingFragment();
            }
        } else if (isUp) {
            txtCurrentStatus.setText("Point your phone on TV");
            if ((System.currentTimeMillis() - startTime) >= 3000 && !isLoaded) {
                isLoaded = true;
                enableRemoteLoadingFragment();
            }
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
    private void enableRemoteLoadingFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // add rather than replace, so the setup view stays beneath and back pops only the loading
        // fragment.
        ft.add(R.id.fragment_container, (new LoadingRemoteFragment()), LoadingRemoteFragment.class.getName());
        ft.addToBackStack(LoadingRemoteFragment.class.getName());
        // Lets the transaction run even after the activity's state is saved, at the cost of the
        // change possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }
}
