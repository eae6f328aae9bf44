/*
 * Room row for the VehicleInquiry table, one per card number. The five form-named properties have
 * no storage of their own and only forward to the stored columns, so setting smartCardNumber
 * changes the row's primary key.
 */
package entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A vehicle inquiry: trailer type, smart card number and plate parts. Saved by card number, so
 * saving the same card again replaces the row. The form names its fields smartCardNumber,
 * plateNumber, code, name and plateSecond; those read and write the columns below.
 */
@Keep
@Entity(tableName = "VehicleInquiry")
class VehicleInquiry {
    @PrimaryKey
    var vehicleCardNo: Int = 0

    var plateNo: Long = 0

    var plateSerialNo: Int = 0

    var trailerTypeCode: Long = 0

    /**
     * The nullable plate parts start at 0, not null, so a fresh object stores 0 unless a caller
     * sets null.
     */
    var plateNoFirst: Int? = 0

    var plateNoSecond: Int? = 0

    var trailerTypeName: String? = ""

    var smartCardNumber: Int
        get() = vehicleCardNo
        set(value) { vehicleCardNo = value }

    var plateNumber: Long
        get() = plateNo
        set(value) { plateNo = value }

    var code: Long
        get() = trailerTypeCode
        set(value) { trailerTypeCode = value }

    var name: String?
        get() = trailerTypeName
        set(value) { trailerTypeName = value }

    var plateSecond: Int?
        get() = plateNoSecond
        set(value) { plateNoSecond = value }
}
