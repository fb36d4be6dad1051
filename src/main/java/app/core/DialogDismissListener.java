package app.core;

/**
 * Forwards each dialog dismissal to yads.id_2.a with the dismissed dialog.
 */
public final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(android.content.DialogInterface dialog) {
        yads.id_2.a(dialog);
    }
}
