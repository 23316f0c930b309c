/*
 * Starts Android intents to open an app's store page or to share plain text.
 */
package miutil.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utilities
{
    /** Opens the store page of the package; throws ActivityNotFoundException when no store app. */
    public static void showOnMarket(Activity act, String packageName)
    {
        // The package name is put into the URI as given, so it must already be a plain package id.
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** Shares a text through the system chooser, titled with title. */
    public static void showShare(Activity act, String title, String subject, String text)
    {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks the user for a target each time instead of using a remembered default,
        // with title shown at its top.
        act.startActivity(Intent.createChooser(send, title));
    }
}
