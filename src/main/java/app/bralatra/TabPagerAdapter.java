package app.bralatra;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<CharSequence> titles = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // getPageTitle and getItem only serve positions below this count.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return titles.get(pos);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Titles and fragments are parallel lists, so adding them together keeps getPageTitle(pos) and getItem(pos)
     * describing the same page.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
