/*
 * Room table CompanyHistory of companyGuId and name rows. An id of 0 lets Room assign the key on
 * insert.
 */
package com.ir.vtap.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "CompanyHistory")
class CompanyHistory {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var companyGuId: String = ""

    var name: String = ""
}
