/*
 * Declares an empty class with no declared fields or methods.
 */
package com.lanvitro.bluishwhite.util;

public class EmptyMarker {
}
