/*
 * Contract for a popup component that can be told to hide itself.
 */
package com.yy.mobile.channelpk.ui.pknor.pop;

public interface IWebPopComponent {

    void hide();
}
