/*
 * Adapts a fixed list of theme drawables to a grid of images, and marks the one whose position
 * equals the stored PinType. Views are inflated once and reused through convertView. Each getView
 * sets the image again and rereads the preference.
 */
package pin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.lockscreen.doorlock.R;

/**
 * The twelve PIN themes for PINThemeActivity's grid. Position i is "PinType" i, the index
 * LockActivity uses for the keypad backgrounds.
 */
public class PinThemeAdapter extends BaseAdapter {

    /**
     * Same order as LockActivity's pinThemeResIds.
     */
    public final int[] themes = new int[] {
            R.drawable.pin_theme_1, R.drawable.pin_theme_2, R.drawable.pin_theme_3,
            R.drawable.pin_theme_4, R.drawable.pin_theme_5, R.drawable.pin_theme_6,
            R.drawable.pin_theme_7, R.drawable.pin_theme_8, R.drawable.pin_theme_9,
            R.drawable.pin_theme_10, R.drawable.pin_theme_11, R.drawable.pin_theme_12
    };

    public final Context context;
    public final SharedPreferences prefs;

    public PinThemeAdapter(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getCount() {
        // Taken from the array length, so adding a theme to the array grows the grid with no other
        // change to this class.
        return themes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, not a Drawable.
        return themes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pin_theme, parent, false);
        }
        ((ImageView) view.findViewById(R.id.themeImage)).setImageResource(themes[position]);
        // Read here rather than cached, so notifyDataSetChanged after a tap moves the mark.
        boolean selected = prefs.getInt("PinType", 0) == position;
        // With no stored PinType, the default 0 marks the first theme. A stored value of 12 or
        // more marks none.
        view.findViewById(R.id.selectedIcon).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
