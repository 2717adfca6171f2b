/*
 * A grid fragment that shows one door type's drawables and writes a tapped door to the default
 * preferences. The adapter builds each cell from the static drawable arrays by position. It marks
 * a cell by comparing the stored TYPE and DOOR with that position's key. The fragment listens to
 * preference changes from onCreateView until onDestroyView, so a write from any tab makes every
 * live tab redraw its marks.
 */
package doors;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.example.lockscreen.doorlock.R;

/**
 * One tab of DoorWallpaperActivity: the twelve doors of one type (1 single doors, 2 double doors,
 * 3 shutters). A tap stores "TYPE" and "DOOR" the way LockActivity reads them.
 */
public class DoorTypes extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Index i holds door i + 1 of the type. All four arrays have twelve entries, matching
     * getCount.
     */
    public static final int[] singleDoors = new int[] {
            R.drawable.single_door_1, R.drawable.single_door_2, R.drawable.single_door_3,
            R.drawable.single_door_4, R.drawable.single_door_5, R.drawable.single_door_6,
            R.drawable.single_door_7, R.drawable.single_door_8, R.drawable.single_door_9,
            R.drawable.single_door_10, R.drawable.single_door_11, R.drawable.single_door_12
    };
    /**
     * A double door is drawn as two images, so the left and right arrays pair up by index.
     */
    public static final int[] doubleDoorsLeft = new int[] {
            R.drawable.double_door_left_1, R.drawable.double_door_left_2, R.drawable.double_door_left_3,
            R.drawable.double_door_left_4, R.drawable.double_door_left_5, R.drawable.double_door_left_6,
            R.drawable.double_door_left_7, R.drawable.double_door_left_8, R.drawable.double_door_left_9,
            R.drawable.double_door_left_10, R.drawable.double_door_left_11, R.drawable.double_door_left_12
    };
    public static final int[] doubleDoorsRight = new int[] {
            R.drawable.double_door_right_1, R.drawable.double_door_right_2, R.drawable.double_door_right_3,
            R.drawable.double_door_right_4, R.drawable.double_door_right_5, R.drawable.double_door_right_6,
            R.drawable.double_door_right_7, R.drawable.double_door_right_8, R.drawable.double_door_right_9,
            R.drawable.double_door_right_10, R.drawable.double_door_right_11, R.drawable.double_door_right_12
    };
    public static final int[] shutters = new int[] {
            R.drawable.shutter_1, R.drawable.shutter_2, R.drawable.shutter_3,
            R.drawable.shutter_4, R.drawable.shutter_5, R.drawable.shutter_6,
            R.drawable.shutter_7, R.drawable.shutter_8, R.drawable.shutter_9,
            R.drawable.shutter_10, R.drawable.shutter_11, R.drawable.shutter_12
    };

    /**
     * Read from the arguments in onCreateView. Any value other than 2 or 3 is treated as single
     * doors by both prefix and getView.
     */
    public int type;
    public SharedPreferences prefs;
    public DoorAdapter adapter;

    public DoorTypes() {
    }

    public static DoorTypes newInstance(int type) {
        DoorTypes fragment = new DoorTypes();
        // The type travels in the arguments rather than a constructor parameter, so a fragment the
        // system recreates through its empty constructor keeps it.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The DOOR prefix LockActivity matches for this type.
     */
    public String prefix() {
        if (type == 2) {
            return "dd";
        } else if (type == 3) {
            return "sh";
        }
        return "sd";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be set here, so the fragment has to come from newInstance.
        type = getArguments().getInt("type");
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        View view = inflater.inflate(R.layout.fragment_door_types, container, false);
        GridView grid = (GridView) view.findViewById(R.id.doorGrid);
        adapter = new DoorAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // commit fires the change listener registered below, which redraws this tab as well as
            // the others.
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // DOOR counts from 1, so position 6 of the double doors is "dd7".
                prefs.edit().putInt("TYPE", type).putString("DOOR", prefix() + (i + 1)).commit();
            }
        });
        // All three tabs stay alive in the pager, so each one redraws on any change and a pick
        // on one tab clears the mark on the others.
        prefs.registerOnSharedPreferenceChangeListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. After this, preference changes no longer
        // reach this fragment's adapter until its view is created again.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change triggers a redraw, not only TYPE or DOOR, and getView rereads both each
        // time.
        adapter.notifyDataSetChanged();
    }

    public class DoorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            // This is the same key the click listener stores; for example, position 0 on the
            // shutter tab is "sh1".
            return prefix() + (position + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Reused views come back through convertView, so the image and the mark below are
                // set again on every call.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_door, parent, false);
            }
            ImageView doorImage = (ImageView) view.findViewById(R.id.doorImage);
            ImageView doorImageRight = (ImageView) view.findViewById(R.id.doorImageRight);
            if (type == 2) {
                doorImage.setImageResource(doubleDoorsLeft[position]);
                doorImageRight.setImageResource(doubleDoorsRight[position]);
                // The right half is made visible only on the double-door tab; the other types
                // leave it as the layout inflates it.
                doorImageRight.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                doorImage.setImageResource(shutters[position]);
            } else {
                doorImage.setImageResource(singleDoors[position]);
            }
            // LockActivity reads TYPE with default 1, so match it the same way.
            boolean selected = prefs.getInt("TYPE", 1) == type
                    && prefs.getString("DOOR", "").equals(getItem(position));
            // Example: TYPE 2 with DOOR "dd7" marks position 6 on the double-door tab, while the
            // other tabs fail the TYPE test and hide their marks. With nothing stored, no cell is
            // marked, because every key has a prefix and a number.
            view.findViewById(R.id.selectedIcon).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
