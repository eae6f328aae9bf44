/*
 * Lists Vehicle rows for the passenger flow. Each row can open CheckListFragment for its vehicle
 * or show a sheet with the driver's national code. onBindViewHolder writes a formatted plate into
 * the Vehicle's generatePlate before binding, so each bind changes the model object itself. One
 * shared arguments Bundle is cleared and refilled on each tap, then passed to fragment.navigate.
 */
package app.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding.LiPassengerBinding
import app.history.CheckListFragment
import app.search.AppUtils
import app.search.MessageSheet
import app.search.TransportType
import app.res.StringIds
import com.ir.vtap.model.Vehicle

class VehicleAdapter(private val activity: FragmentActivity, private val fragment: BaseFragment<*, *>) : RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder>() {
    var vehicles = mutableListOf<Vehicle>()
    private val plateNumbers = arrayListOf<String>()
    /**
     * The one Bundle used for every navigation from this adapter.
     */
    private val arguments = Bundle()

    override fun getItemCount() = vehicles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VehicleViewHolder(LiPassengerBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        // Recomputed from vehiclePlate on every bind, so the displayed plate follows the latest
        // raw value.
        vehicles[position].generatePlate = AppUtils.formatPlate(vehicles[position].vehiclePlate)
        holder.binding.vehicle = vehicles[position]
        // The position is captured at bind time. The vehicle and a Passenger transport code are
        // sent to CheckListFragment.
        holder.binding.actionButton.setOnClickListener { view ->
            AppUtils.hideKeyboard(view)
            // Clearing first ensures that no keys from an earlier tap are carried into this
            // navigation.
            arguments.clear()
            // Both argument keys are read from string resources, so the receiving fragment must
            // use the same resource strings.
            arguments.putParcelable(activity.getString(StringIds.vehicleKey), vehicles[position])
            arguments.putInt(activity.getString(StringIds.transportTypeKey), TransportType.Passenger.code)
            fragment.navigate(CheckListFragment(), arguments)
        }

        holder.binding.iconView.setOnClickListener {
            // The holder is passed instead of the position, so the dialog finds its vehicle at tap
            // time.
            showDriverReportDialog(holder)
        }
    }

    inner class VehicleViewHolder(listItemPassengerBinding: LiPassengerBinding) : RecyclerView.ViewHolder(listItemPassengerBinding.root) {
        val binding: LiPassengerBinding

        init {
            this.binding = listItemPassengerBinding
        }
    }

    fun showDriverReportDialog(holder: VehicleViewHolder) {
        // Reads the vehicle by the holder's current position and puts its driverNationalCode into
        // the message; the single button only dismisses the sheet.
        MessageSheet.Builder(activity)
            .setMessage("  ${"اطلاعات چک لیست توسط راننده با کد ملی ${
                vehicles[holder.adapterPosition].driverNationalCode
            } خود اظهاری شده است"}")
            .setNegativeButton("متوجه شدم") { dialog, which -> dialog.dismiss() }
            .build().show()
    }
}
