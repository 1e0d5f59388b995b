// Stand-in for the maker's library class PhotoInfo (not available from any registry): one picked picture's file path.
package com.dorletor.ui.view.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
