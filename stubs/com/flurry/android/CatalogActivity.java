/* Stand-in for the Flurry SDK's catalog screen (not available from a package registry): only
   what the committed CatalogImageLayout.java reads. */
package com.flurry.android;

import android.app.Activity;

public final class CatalogActivity extends Activity
{
  AdAgent adAgent;
}
