/*
 * Adapts the patternThemeColors array to a grid of colour swatches, and marks the swatch whose
 * index matches the stored PatternType. The colours are read once at construction, while the mark
 * is looked up on every getView.
 */
package pattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.lockscreen.doorlock.R;

/**
 * One swatch per colour of patternThemeColors for PatternThemeActivity's grid. Position i is
 * "PatternType" i, the index LockPatternView draws its colour from.
 */
public class PatternThemeAdapter extends BaseAdapter {

    /**
     * Order matters: swatch positions double as stored PatternType values, so reordering the array
     * changes which colour a saved choice means.
     */
    public final int[] colors;
    public final Context context;
    public final SharedPreferences prefs;

    public PatternThemeAdapter(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        colors = context.getResources().getIntArray(R.array.patternThemeColors);
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the colour itself as a boxed Integer, not a resource id.
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pattern_theme, parent, false);
        }
        view.findViewById(R.id.themeSwatch).setBackgroundColor(colors[position]);
        // Read here rather than cached, so notifyDataSetChanged after a tap moves the mark.
        boolean selected = prefs.getInt("PatternType", 0) == position;
        // With nothing stored, the default 0 marks the first swatch. A stored value past the end
        // of the array marks none.
        view.findViewById(R.id.selectedIcon).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
