/*
 * Declares an empty class with no members or superclass.
 */
package com.lanvitro.bluishwhite.ui;

public class ArrivalActivity {

}
