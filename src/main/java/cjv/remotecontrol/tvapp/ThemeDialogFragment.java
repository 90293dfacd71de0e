package cjv.remotecontrol.tvapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Offers themes 1, 2 and 3. A pick stores Theme in the preferences HomeActivity reads and reports
 * it to the hosting activity through IThemeSelectListener.
 */
public class ThemeDialogFragment extends DialogFragment {

    private final String[] THEMES = {"Blue", "Green", "Purple"};

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Select Theme");
        alertDialog.setItems(THEMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Themes are numbered from 1, list rows from 0.
                int themeIndex = i + 1;
                getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                        .edit().putInt("Theme", themeIndex).commit();
                dismiss();
                ((IThemeSelectListener) getActivity()).onThemeSelected(themeIndex);
            }
        });
        return alertDialog.create();
    }

    public interface IThemeSelectListener {
        void onThemeSelected(int themeIndex);
    }
}
