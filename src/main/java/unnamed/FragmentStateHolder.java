package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.util.SimpleArrayMap;

import java.util.ArrayList;

/**
 * Plain holder of fragment state; every field is public and may be null.
 */
public final class FragmentStateHolder {
    public SimpleArrayMap<String, ChildState> childStates;
    public SimpleArrayMap<String, Object> state;
    public ArrayList<Fragment> fragments;
    public Object primaryHost;
    public Object secondaryHost;
}
