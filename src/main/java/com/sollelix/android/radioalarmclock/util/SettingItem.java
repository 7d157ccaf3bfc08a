package com.sollelix.android.radioalarmclock.util;

/**
 * One row of the settings list.
 * type 1: link (opens targetClass), 2: check box, 3: radio button under the check box row parentKey,
 * turning off the rows exclusiveKeys.
 */
public final class SettingItem {
    public final int id;
    public final String title;
    public final String prefKey;
    public final boolean defaultValue;
    public final int iconResId;
    public final int type;
    /**
     * Read for type 3 rows. exclusiveKeys holds the ids of the rows turned off when this row is
     * chosen.
     */
    public final int parentKey;
    public final int[] exclusiveKeys;
    public final Class<?> targetClass;

    public SettingItem(int id, String title, String prefKey, boolean defaultValue, int iconResId, int type,
            int parentKey, int[] exclusiveKeys, Class<?> targetClass) {
        this.id = id;
        this.title = title;
        this.prefKey = prefKey;
        this.defaultValue = defaultValue;
        this.iconResId = iconResId;
        this.type = type;
        this.parentKey = parentKey;
        // The array is stored as given, so changing it later changes this item.
        this.exclusiveKeys = exclusiveKeys;
        this.targetClass = targetClass;
    }
}
