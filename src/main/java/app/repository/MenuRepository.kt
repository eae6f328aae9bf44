/*
 * Treats stored menus as one set that is replaced whole: save deletes every menu and then inserts
 * the new list.
 */
package app.repository

import app.data.dao.MenuDao
import com.ir.vtap.db.AppDatabase
import com.ir.vtap.model.Menu

class MenuRepository(private var menuDAO: MenuDao) {
    constructor(db: AppDatabase) : this(db.menuDao())

    suspend fun save(menu: List<Menu>) {
        menuDAO.deleteAllMenus()
        menuDAO.insertMenus(menu)
    }

    suspend fun getMenus() : List<Menu> = menuDAO.getAllMenus()

}
