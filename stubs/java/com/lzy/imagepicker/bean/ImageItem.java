// Stand-in for ImagePicker's com.lzy.imagepicker.bean.ImageItem (library not served here): one picked or shown
// image; path is a local file path or a URL, pid the id the server gave an uploaded image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String path;
    public String pid;
}
