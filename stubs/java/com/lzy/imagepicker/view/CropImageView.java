// Stand-in for ImagePicker's com.lzy.imagepicker.view.CropImageView (library not served here): only its crop
// frame shapes are used (MediaUtil sets one on the ImagePicker).
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
