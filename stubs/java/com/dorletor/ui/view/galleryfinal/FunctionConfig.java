// Stand-in for the maker's library class FunctionConfig (not available from any registry): how many pictures may be picked; camera/edit/crop/rotate/preview are accepted but not offered.
package com.dorletor.ui.view.galleryfinal;

public class FunctionConfig {
    private int maxSize;

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class Builder {
        private int maxSize;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            FunctionConfig config = new FunctionConfig();
            config.maxSize = maxSize;
            return config;
        }
    }
}
