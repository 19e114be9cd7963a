package com.welrelin.widget;

public interface SwitchButton$OnSwitchChangedListener {
    /**
     * Called from touch handling after the state flips; flag is the new checked value.
     */
    public abstract void onSwitchChange(SwitchButton switchbutton, boolean flag);
}
