// Stand-in for CircleDialog's ConfigDialog: hook to adjust the dialog's params before it shows.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public abstract class ConfigDialog {
    public abstract void onConfig(DialogParams params);
}
