/* Stand-in for a Flurry SDK internal (not available from a package registry): the base type
   of the committed a_2.java. */
package com.flurry.android;

abstract class q
{
}
