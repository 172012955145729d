/*
 * Receives an image index counted two per row, with the before image first.
 */
package com.lanvitro.bluishwhite.adapter;

public interface WashingImageListener {
    void onImageClick(int position);
}
