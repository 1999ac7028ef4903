/*
 * Shows simple alert dialogs through AlertDialog.Builder: one overload has only an OK button that
 * closes the dialog, the other adds Cancel and runs a given listener on OK.
 */
package com.garrolix.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {
    /**
     * 显示提示信息dialog
     * @param context
     * @param title
     * @param msg
     */
    public static void ToastDialog(Context context, String title, String msg) {
        // The null listener on "确定" means tapping it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null).create().show();
    }

    public static void ToastDialog(Context context, String title, String msg,
            DialogInterface.OnClickListener onClickListener) {
        // Cancel has a null listener and just closes.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setTitle(title)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", onClickListener).create().show();
    }
}
