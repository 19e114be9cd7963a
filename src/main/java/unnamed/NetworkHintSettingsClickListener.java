/*
 * Opens the system Wi-Fi settings screen through the network hint dialog's owner context. The
 * dialog itself is not dismissed, so it is still there when the user returns.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.welrelin.dialog.NetworkHintDialog;

public class NetworkHintSettingsClickListener implements View.OnClickListener {

    final NetworkHintDialog dialog;

    public NetworkHintSettingsClickListener(NetworkHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        NetworkHintDialog.getOwnerContext(dialog).startActivity(intent);
    }
}
