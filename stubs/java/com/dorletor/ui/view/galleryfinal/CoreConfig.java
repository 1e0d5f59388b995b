// Stand-in for the maker's library class CoreConfig (not available from any registry): the context the gallery opens from; loader, theme, debug and default functions are accepted but unused by this picker.
package com.dorletor.ui.view.galleryfinal;

import android.content.Context;

public class CoreConfig {
    private Context context;

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final CoreConfig config = new CoreConfig();

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            config.context = context;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public CoreConfig build() {
            return config;
        }
    }
}
