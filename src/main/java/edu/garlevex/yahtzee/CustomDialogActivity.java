/*
 * Builds and shows a dialog whose body is the tutorial_dialog layout, with an image, a title and
 * body text set in two asset fonts. showRateDialog inflates the layout and hands it with a builder
 * to setupCustomDialog, which fills the views and adds an Okay button, and then creates and shows
 * the dialog. setupCustomDialog only configures the builder and the views, so any other caller
 * must create and show the dialog itself.
 */
package edu.garlevex.yahtzee;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomDialogActivity {


    // Displays instructions on how to play the chosen version of Yahtzee
    public static void showRateDialog(Context mContext, String title, String text){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tutorial_dialog,
                null);
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        // The icon drawable is always the image for this dialog.
        setupCustomDialog(alert, layout, R.drawable.icon, title, text, 0, mContext);
        final AlertDialog tutorial_dialog = alert.create();
        tutorial_dialog.show();
    }

    public static void setupCustomDialog(final AlertDialog.Builder alert, View layout, int imgResource, String title,
                                         final String text, int flag, final Context mContext) {
        // get the fonts for design
        Typeface titleFont = Typeface.createFromAsset(
                layout.getContext().getAssets(), "AlumFreePromotional.ttf");
        // Both fonts are read from assets again on every call.
        Typeface textFont = Typeface.createFromAsset(layout.getContext()
                .getAssets(), "CaviarDreams.ttf");

        // The layout becomes the dialog body, so the views looked up below are the ones the dialog
        // shows.
        alert.setView(layout);

        // The button only dismisses the dialog
        alert.setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // The layout must contain these three ids; if one is missing, findViewById returns null
        // and the setter below throws.
        ImageView iv = (ImageView) layout.findViewById(R.id.tutorial_dialogImg);
        TextView tv_title = (TextView) layout.findViewById(R.id.tutorial_dialogTitle);
        TextView tv_text = (TextView) layout.findViewById(R.id.tutorial_dialogText);

        // design the popup with different images and titles
        iv.setImageResource(imgResource);
        tv_title.setText(title);
        tv_title.setTypeface(titleFont);
        tv_text.setText(text);
        tv_text.setTypeface(textFont);
    }
}
