/*
 * Marker interface that extends android.view.Menu with no members of its own.
 */
package menu

import android.view.Menu

interface MenuModel : Menu
