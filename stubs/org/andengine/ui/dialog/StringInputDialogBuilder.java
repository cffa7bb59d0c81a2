/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import org.andengine.util.call.Callback;

/** A dialog with one text field: Ok hands its text to the callback; Cancel and Back cancel. */
public class StringInputDialogBuilder {
    private final Context mContext;
    private final int mTitleResID;
    private final int mMessageResID;
    private final int mIconResID;
    private final String mDefaultText;
    private final Callback<String> mSuccessCallback;
    private final DialogInterface.OnCancelListener mOnCancelListener;

    /** A resource id of 0 means none; the error text goes unused, as no input is refused. */
    public StringInputDialogBuilder(final Context pContext, final int pTitleResID, final int pMessageResID, final int pErrorResID, final int pIconResID, final String pDefaultText, final Callback<String> pSuccessCallback, final DialogInterface.OnCancelListener pOnCancelListener) {
        this.mContext = pContext;
        this.mTitleResID = pTitleResID;
        this.mMessageResID = pMessageResID;
        this.mIconResID = pIconResID;
        this.mDefaultText = pDefaultText;
        this.mSuccessCallback = pSuccessCallback;
        this.mOnCancelListener = pOnCancelListener;
    }

    public Dialog create() {
        final EditText editText = new EditText(this.mContext);
        editText.setText(this.mDefaultText);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        if (this.mTitleResID != 0) {
            builder.setTitle(this.mTitleResID);
        }
        if (this.mMessageResID != 0) {
            builder.setMessage(this.mMessageResID);
        }
        if (this.mIconResID != 0) {
            builder.setIcon(this.mIconResID);
        }
        builder.setView(editText);
        builder.setOnCancelListener(this.mOnCancelListener);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface pDialog, final int pWhich) {
                StringInputDialogBuilder.this.mSuccessCallback.onCallback(editText.getText().toString());
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface pDialog, final int pWhich) {
                pDialog.cancel();
            }
        });
        return builder.create();
    }
}
