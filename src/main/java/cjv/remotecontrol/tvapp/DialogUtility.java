/*
 * Builds and shows the app's dialogs and reports button presses back through one callback,
 * IDialogButtonClickListener, which gets a button type and an optional string value. The plain
 * alert and the two-button prompts use AlertDialog.Builder buttons. The IP dialog inflates its own
 * layout with its own buttons. The choice dialog reports the tapped row index as a string. Each
 * method creates and shows its dialog at once, except showSimpleProgressDialog, which returns a
 * configured ProgressDialog that the caller must show and dismiss.
 */
package cjv.remotecontrol.tvapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class DialogUtility {

    public static ProgressDialog showSimpleProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    public static void showSimpleAlertDialog(Context context, String message, String title, String buttonText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The listener is empty, so the button only closes the dialog, which builder buttons do on
        // any press.
        alertDialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.create().show();
    }

    public static void showInteractiveAlertDialog(Context context, String message, String title, String buttonText, final IDialogButtonClickListener buttonClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Passes null as the value because this dialog takes no input.
                buttonClickListener.onButtonClick(IDialogButtonClickListener.POSITIVE_BUTTON_INDEX,null);
            }
        });
        alertDialog.create().show();
    }

    public static void showIPDialog(Context context, String message, String title, String buttonText1, String buttonText2, String previousIpValue,final IDialogButtonClickListener buttonClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        // Inflated with no parent because the AlertDialog attaches the view itself through
        // setView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ip_dialog,null,false);
        alertDialog.setView(view);
        // Created before the click listeners so they can capture it and dismiss it. The layout's
        // own buttons, unlike builder buttons, do not close the dialog by themselves.
        final AlertDialog dialog = alertDialog.create();
        final EditText edtIP = view.findViewById(R.id.edt_tv_ip);
        final Button positiveButton = view.findViewById(R.id.btn_positive);
        final Button negativeButton = view.findViewById(R.id.btn_negative);
        positiveButton.setText(buttonText1);
        negativeButton.setText(buttonText2);
        // Only a non-blank previous value is prefilled. The untrimmed text is set, but the cursor
        // goes to the trimmed length, so for "abc  " the cursor lands after "abc", before the
        // trailing spaces.
        if(previousIpValue != null && previousIpValue.trim().length()> 0) {
            edtIP.setText(previousIpValue);
            edtIP.setSelection(edtIP.getText().toString().trim().length());
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(buttonClickListener != null) {
                    // The text is trimmed, so a blank entry arrives as an empty string, not null.
                    buttonClickListener.onButtonClick(IDialogButtonClickListener.POSITIVE_BUTTON_INDEX,edtIP.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(buttonClickListener != null) {
                    buttonClickListener.onButtonClick(IDialogButtonClickListener.NEGATIVE_BUTTON_INDEX,null);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showConnectionModeDialog(Context context, String title, String negativeText, String[] data, int checkedItemIndex,final IDialogButtonClickListener buttonClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        // checkedItemIndex preselects a row. A tap on any row, the preselected one included,
        // reports that row's index as a decimal string. The third row sends "2", which callers
        // turn back into an int with Integer.valueOf.
        alertDialog.setSingleChoiceItems(data, checkedItemIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(buttonClickListener != null) {
                    buttonClickListener.onButtonClick(IDialogButtonClickListener.POSITIVE_BUTTON_INDEX, String.valueOf(i));
                    // Single-choice rows do not close the dialog by themselves, so it is dismissed
                    // here.
                    dialogInterface.dismiss();
                }
            }
        });
        // As a builder button, this one closes the dialog itself after the callback.
        alertDialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(buttonClickListener != null) {
                    buttonClickListener.onButtonClick(IDialogButtonClickListener.NEGATIVE_BUTTON_INDEX,null);
                }
            }
        });
        alertDialog.create().show();
    }

    public static void showInteractiveAlertDialog(Context context, String message, String title, String buttonText1, String buttonText2, final IDialogButtonClickListener buttonClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(buttonText1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                buttonClickListener.onButtonClick(IDialogButtonClickListener.POSITIVE_BUTTON_INDEX,null);
            }
        });
        alertDialog.setNegativeButton(buttonText2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                buttonClickListener.onButtonClick(IDialogButtonClickListener.NEGATIVE_BUTTON_INDEX,null);
            }
        });
        alertDialog.create().show();
    }
    /**
     * The value is null except for two cases: a positive press in the IP dialog, which carries the
     * trimmed text, and a row tap in the choice dialog, which carries the row index.
     */
    public interface IDialogButtonClickListener{
        int POSITIVE_BUTTON_INDEX = 1;
        int NEGATIVE_BUTTON_INDEX = 2;
        void onButtonClick(int buttonType, String value);
    }
}
