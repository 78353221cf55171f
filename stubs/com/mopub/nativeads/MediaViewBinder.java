// Stand-in for the MoPub SDK's media native view binder: nothing is rendered, so the ids it is given are not kept.
package com.mopub.nativeads;

public class MediaViewBinder {

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder mediaLayoutId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder sponsoredTextId(int id) {
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder();
        }
    }
}
