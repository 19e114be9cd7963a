package unnamed;

/**
 * 视图标识属性：名字、ID、标签
 */
public class ViewIdentityAttrs {
    /**
     * Indices 0, 1 and 2 hold name, id and tag, in that order.
     */
    public static final int[] identityAttrs = {
            android.R.attr.name, //名字
            android.R.attr.id, //ID
            android.R.attr.tag, //标签
    };
}
