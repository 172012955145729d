/*
 * Declares an empty class with no members, behavior or state.
 */
package com.lanvitro.bluishwhite;

public class ArrivalActivity {
}
