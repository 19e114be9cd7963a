package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Each array maps an enum constant's ordinal to a case number starting at 1; a slot left at 0
 * matches no case and falls through to the default branch.
 */
public class PullToRefreshSwitchMap {
    public static final int[] $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];
    public static final int[] $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation;

    static {
        // NoSuchFieldError is caught so that if the library's enum lacks a constant at runtime,
        // its slot stays 0 and class initialisation still succeeds.
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation = new int[PullToRefreshBase.Orientation.values().length];
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
