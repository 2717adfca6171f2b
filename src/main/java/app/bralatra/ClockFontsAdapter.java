/*
 * Lists the clock fonts in a RecyclerView, and each row previews the current time and date in one
 * font. Every bind reads the stored selection index and the "format" flag from the default shared
 * preferences, so each row shows the latest values. A tap goes to selectTheme, which writes the
 * new index synchronously and then rebinds all rows. The row count and each row's font both come
 * from the fonts array resource, indexed by adapter position.
 */
package app.bralatra;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.Ids;
import app.ui.Layouts;
import app.ui.ResourceArrays;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One row per entry of the fonts array; the selected row's index is stored under "BRALATRA" in
 * the default shared preferences.
 */
public class ClockFontsAdapter extends
        RecyclerView.Adapter<ClockFontsAdapter.ThemeViewHolder> {

    /**
     * Read once in the constructor, and only its length is used, as the row count.
     */
    public final int[] fontThemes;
    public final Context context;

    public final SharedPreferences prefs;
    /**
     * One editor is kept for the adapter's whole life, and selectTheme reuses it for every write.
     */
    public final SharedPreferences.Editor prefsEditor;

    /**
     * Replaced on every bind according to the "format" flag, so it holds the pattern of the row
     * bound last.
     */
    public SimpleDateFormat timeFormat;

    /**
     * Reads the fonts array and the preferences only once. Both fields are final, so showing a
     * different array needs a new adapter.
     */
    public ClockFontsAdapter(Context context) {
        this.context = context;
        // The item count comes from this array, and onBindViewHolder reads each row's font from
        // the same array by position, so the two must stay the same resource.
        fontThemes = context.getResources().getIntArray(ResourceArrays.fonts);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prefsEditor = prefs.edit();
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(Layouts.clockFontItem, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        // The listener is replaced on every bind, so it always captures that bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTheme(position, v);
            }
        });

        // With nothing stored yet, the first row shows as selected.
        int pref_clockID = prefs.getInt("BRALATRA", 0);

        //Checks whether this row is the currently selected one or not
        if (position == pref_clockID) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        // One timestamp feeds the time, the date and the period, so all three describe the same
        // instant.
        Date time = Calendar.getInstance().getTime();
        // With "format" true the time uses "HH", which runs 00 to 23, so half past midnight shows as 00:30.
        // Otherwise "hh" (01 to 12) is used, and the AM/PM text below is shown.
        if (prefs.getBoolean("format", false)) {
            // SimpleDateFormat built without a locale uses the default locale and time zone.
            timeFormat = new SimpleDateFormat("HH:mm");
        } else {
            timeFormat = new SimpleDateFormat("hh:mm");
        }

        String formattedTime = timeFormat.format(time);
        // EEEE gives the full weekday name and MMM the short month name, both in the default
        // locale.
        String formattedDate = new SimpleDateFormat("EEEE dd MMM yyyy").format(time);
        // The "a" pattern yields only the AM/PM marker.
        String formattedPeriod = new SimpleDateFormat("a").format(time);

        // The period is cleared explicitly so a recycled row does not keep an old AM/PM value.
        if (!prefs.getBoolean("format", false)) {
            // The marker is shown only in the 12-hour form, because hh alone gives the same text
            // for morning and evening.
            holder.periodText.setText(formattedPeriod);
        } else {
            holder.periodText.setText("");
        }
        holder.timeText.setText(formattedTime);
        holder.dateText.setText(formattedDate);

        // getResourceId gives -1 when the array has no resource at this position.
        TypedArray timeFontArray = context.getResources().obtainTypedArray(ResourceArrays.fonts);
        // The time, period and date all share one typeface, so the whole row previews that font.
        Typeface tf = ResourcesCompat.getFont(context, timeFontArray.getResourceId(position, -1));
        holder.timeText.setTypeface(tf);
        holder.periodText.setTypeface(tf);
        holder.dateText.setTypeface(tf);
        // The TypedArray is recycled after the typeface is loaded, and it must not be read after
        // this call.
        timeFontArray.recycle();
    }

    @Override
    public int getItemCount() {
        // Fixed for the adapter's life, because the array is read only in the constructor.
        return fontThemes.length;
    }

    /**
     * Holds the four views of one row, looked up once per inflated row rather than on every bind.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        //A ViewHolder should at least hold the views that will be shown on each row of the RecyclerView
        //Each ViewHolder in onBindViewHolder() will be given data accordingly depending on its position
        //in the Recyclerview
        public final ImageView selectedIcon;
        public final TextView timeText;
        public final TextView periodText;
        public final TextView dateText;

        public ThemeViewHolder(View v) {
            super(v);
            selectedIcon = v.findViewById(Ids.selectedIcon);
            timeText = v.findViewById(Ids.timeText);
            periodText = v.findViewById(Ids.periodText);
            dateText = v.findViewById(Ids.dateText);
        }
    }

    /**
     * Stores theme under "BRALATRA", the key that onBindViewHolder compares each position against.
     */
    public void selectTheme(int theme, View view) {
        // commit() writes synchronously, so the rebind that follows reads the new selection.
        prefsEditor.putInt("BRALATRA", theme);
        prefsEditor.commit();
        // Every row is rebound so that both the old and the new selection icons are updated.
        notifyDataSetChanged();
    }
}
