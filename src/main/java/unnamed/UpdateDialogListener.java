/*
 * Receives the chosen button's status code from the Umeng update dialog shown in
 * InvisibleActivity.
 */
package unnamed;

import com.welrelin.activity.InvisibleActivity;
import com.umeng.update.UmengDialogButtonListener;

public class UpdateDialogListener implements UmengDialogButtonListener {

    final InvisibleActivity activity;

    public UpdateDialogListener(InvisibleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        // Status 5 returns and leaves the app running.
        switch (status) {
            case 5:
                break;
            default:
                // any other choice quits the app
                System.exit(0);
                break;
        }
    }
}
