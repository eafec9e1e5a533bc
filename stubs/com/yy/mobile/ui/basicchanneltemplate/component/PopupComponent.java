// Stand-in for the host app's PopupComponent (a live-room popup; the same base as BasePopupComponent).
package com.yy.mobile.ui.basicchanneltemplate.component;

public class PopupComponent extends BasePopupComponent {
    public PopupComponent() {
    }
}
