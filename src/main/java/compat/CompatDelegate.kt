package compat

import android.view.Window
import menu.MenuModel

class CompatDelegate(val window: Window) {
    /** Closing the action menu tells the window callback that its panel (feature 108) closed. */
    fun checkCloseActionMenu(menu: MenuModel) {
        // With no window callback set, the close goes unreported.
        window.callback?.onPanelClosed(108, menu)
    }
}
