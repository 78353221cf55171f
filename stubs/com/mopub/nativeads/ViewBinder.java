// Stand-in for the MoPub SDK's native view binder: the layout and the ids of its views.
package com.mopub.nativeads;

public class ViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int mainImageId;
    public final int iconImageId;
    public final int callToActionId;
    public final int privacyInformationIconImageId;
    public final int sponsoredTextId;

    ViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.mainImageId = builder.mainImageId;
        this.iconImageId = builder.iconImageId;
        this.callToActionId = builder.callToActionId;
        this.privacyInformationIconImageId = builder.privacyInformationIconImageId;
        this.sponsoredTextId = builder.sponsoredTextId;
    }

    public static class Builder {
        public final int layoutId;
        public int titleId;
        public int textId;
        public int mainImageId;
        public int iconImageId;
        public int callToActionId;
        public int privacyInformationIconImageId;
        public int sponsoredTextId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            this.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            this.textId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            this.mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            this.iconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            this.privacyInformationIconImageId = id;
            return this;
        }

        public Builder sponsoredTextId(int id) {
            this.sponsoredTextId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
