// Stand-in for the maker's library class ThemeConfig (not available from any registry): the gallery's look; this picker has a single look.
package com.dorletor.ui.view.galleryfinal;

public class ThemeConfig {

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
