/*
 * Holds one image Uri in a public static field shared across the app.
 */
package com.cyrito.allgodsphotoframes.Image_Cropper_Toll_Classes;

import android.net.Uri;

public class CropSource {
    public static Uri imageUri;
}
