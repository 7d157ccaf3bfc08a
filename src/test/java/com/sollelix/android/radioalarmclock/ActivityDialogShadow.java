/*
 * Replaces Activity's managed dialog methods in tests with a per-shadow cache keyed by dialog id.
 * showDialog creates a dialog once through onCreateDialog(int, Bundle), runs onPrepareDialog on
 * every show and then shows it. dismissDialog hides a dialog but keeps it, while removeDialog
 * drops it so the next show creates it again.
 */
package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part: Robolectric's showDialog calls only onCreateDialog(int) and drops the Bundle; the
 * app's activities override onCreateDialog(int, Bundle), as Android calls it.
 */
@Implements(Activity.class)
public class ActivityDialogShadow extends ShadowActivity {
    private final Map<Integer, Dialog> dialogs = new HashMap<>();

    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            // Looked up on Activity, but invoke dispatches to the real activity's override, so the
            // app's own onCreateDialog and onPrepareDialog run.
            Method method = Activity.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(realActivity, args);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the test fails at once.
            throw new RuntimeException(e);
        }
    }

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = (Dialog) call("onCreateDialog", new Class<?>[] {int.class, Bundle.class}, id, args);
            if (dialog == null) {
                // A null dialog is not cached, so the next call asks onCreateDialog again.
                return false;
            }
            dialogs.put(id, dialog);
        }
        // Prepared on every show, cached or new, and the Bundle is passed along unchanged.
        call("onPrepareDialog", new Class<?>[] {int.class, Dialog.class, Bundle.class}, id, dialog, args);
        dialog.show();
        return true;
    }

    @Implementation
    @Override
    protected void dismissDialog(int id) {
        // Ids that were never shown are ignored.
        if (dialogs.containsKey(id)) {
            dialogs.get(id).dismiss();
        }
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        Dialog dialog = dialogs.remove(id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
