/*
 * Contract for closing a menu and for opening a submenu, which returns a Boolean.
 */
package menu

interface MenuCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(menu: MenuModel): Boolean
}
