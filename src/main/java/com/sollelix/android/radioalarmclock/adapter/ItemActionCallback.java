/*
 * Declares callbacks for activity state, a selected item string, going back and refreshing.
 */
package com.sollelix.android.radioalarmclock.adapter;

public interface ItemActionCallback {
  
  boolean isActive();
  
  boolean onSelect(final String selectedItem);
  
  void goBack();
  
  void refreshList();
  
}
