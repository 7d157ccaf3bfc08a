/*
 * The redirect view's states, which the expand and collapse animation listeners set.
 */
package com.sollelix.android.radioalarmclock.adapter;

enum ItemState {
  SV_CLOSED, SV_OPENING, SV_OPENED, SV_CLOSING
}
