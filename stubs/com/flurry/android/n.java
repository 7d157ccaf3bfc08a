/* Stand-in for a Flurry SDK internal (not available from a package registry): the task run by
   the committed ac.java. */
package com.flurry.android;

abstract class n
{
  abstract void a();
}
