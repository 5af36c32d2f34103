/*
 * Asks once for consent to the privacy policy. init shows the consent dialog unless consent is
 * already stored in the "privacy" SharedPreferences; agreeing stores it and runs okCallback,
 * refusing finishes the activity. isClickPrivacy tells whether consent is stored, so a later
 * start goes straight on.
 */
package cn.cyrono.gameframework.pv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import cn.cyrono.plugin.IPvHelper;
import cn.cyrono.util.evt.EvtBusMgr;
import cn.cyrono.uw.mi.R;

public class PvHelper implements IPvHelper {
    private SharedPreferences mSharedPreferences;

    @Override
    public void init(Activity activity, Runnable okCallback) {
        mSharedPreferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (isClickPrivacy()) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    mSharedPreferences.edit().putBoolean("clickPrivacy", true).commit();
                    okCallback.run();
                })
                .setNegativeButton(R.string.privacy_refuse, (dialog, which) -> activity.finish())
                .show();
    }

    @Override
    public boolean isClickPrivacy() {
        return mSharedPreferences.getBoolean("clickPrivacy", false);
    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) {
        return false;
    }
}
