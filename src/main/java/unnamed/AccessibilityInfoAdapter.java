package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

/**
 * Forwards each query to AccessibilityInfoUtil, so callers can stay on the AccessibilityInfoBase
 * type and never touch the utility directly.
 */
public class AccessibilityInfoAdapter extends AccessibilityInfoBase {
    @Override
    public boolean isActive(AccessibilityServiceInfo info) {
        return AccessibilityInfoUtil.isActive(info);
    }

    @Override
    public String getDescription(AccessibilityServiceInfo info) {
        return AccessibilityInfoUtil.getDescription(info);
    }

    @Override
    public String getSettingsActivity(AccessibilityServiceInfo info) {
        return AccessibilityInfoUtil.getSettingsActivity(info);
    }

    @Override
    public ResolveInfo getResolveInfo(AccessibilityServiceInfo info) {
        return AccessibilityInfoUtil.getResolveInfo(info);
    }

    @Override
    public String getPackageName(AccessibilityServiceInfo info) {
        return AccessibilityInfoUtil.getPackageName(info);
    }

    /**
     * Derived from isActive, not from the info itself: 1 when active, 0 otherwise.
     */
    @Override
    public int getCapabilityFlag(AccessibilityServiceInfo info) {
        return isActive(info) ? 1 : 0;
    }
}
