// Plain stand-in for the sharing service SDK (not available from any registry): a share target and its share parameters.
package cn.sharesdk.framework;

public class Platform {
    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mImageUrl;
        private int mShareType;
        private String mTitleUrl;
        private String mUrl;

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return mTitleUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
