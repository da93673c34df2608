/*
 * Callback for opening the photo at a given list position.
 */
package com.mivorio.dev685316.app792115;

public interface PhotoSelectionListener {
    void openPhoto(int position);
}
