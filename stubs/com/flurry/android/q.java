/* Stand-in for a Flurry SDK internal (not available from a package registry): the base type
   of the committed AdImage.java. */
package com.flurry.android;

abstract class q
{
}
