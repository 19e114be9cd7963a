package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class FragmentActivityHandler extends Handler {
    final FragmentActivity activity;

    public FragmentActivityHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 1 calls a(false) only while f is set. Message 2 calls onResumeFragments before
     * b.b(). Any other what value goes to the default Handler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.f)
                    activity.a(false);
                break;
            case 2:
                activity.onResumeFragments();
                activity.b.b();

                break;
            default:
                super.handleMessage(msg);
        }
    }
}
