// Stand-in for the host app's PluginViewParams (where a plug-in view sits, per orientation).
package com.yymobile.liveapi.plugincenter;

public class PluginViewParams {
    public ViewParamsconfig porrait;
    public ViewParamsconfig lanscape;

    public static class ViewParamsconfig {
        public final int width;
        public final int height;
        public final int leftMargin;
        public final int topMargin;
        public final int rightMargin;
        public final int bottomMargin;
        public final boolean alignLeft;
        public final boolean alignTop;
        public final boolean alignRight;
        public final boolean alignBottom;

        public ViewParamsconfig(int width, int height, int leftMargin, int topMargin, int rightMargin,
                                int bottomMargin, boolean alignLeft, boolean alignTop, boolean alignRight,
                                boolean alignBottom) {
            this.width = width;
            this.height = height;
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
            this.alignLeft = alignLeft;
            this.alignTop = alignTop;
            this.alignRight = alignRight;
            this.alignBottom = alignBottom;
        }
    }
}
