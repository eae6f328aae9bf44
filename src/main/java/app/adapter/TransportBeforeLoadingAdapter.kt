/*
 * Lists vehicles before loading, bound to VehicleImageBinding. Each bind formats the plate. The
 * action button opens CheckListFragment with the vehicle and the Cargo transport type code in a
 * shared bundle, and tapping the image shows the driver self-declaration notice.
 */
package app.adapter

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding.VehicleImageBinding
import app.history.CheckListFragment
import app.res.StringIds
import app.search.AppUtils
import app.search.MessageSheet
import app.search.TransportType
import com.ir.vtap.model.Vehicle

class TransportBeforeLoadingAdapter(fragmentActivity: FragmentActivity, mFragment: BaseFragment<*, *>) :
    RecyclerView.Adapter<TransportBeforeLoadingAdapter.TransportBeforeLoadingViewHolder>() {

    private val activity = fragmentActivity
    private val fragment = mFragment
    var vehicles = mutableListOf<Vehicle>()
    private val stringList = ArrayList<String>()
    private val bundle = Bundle()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransportBeforeLoadingViewHolder {
        val b = VehicleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransportBeforeLoadingViewHolder(b)
    }

    override fun onBindViewHolder(holder: TransportBeforeLoadingViewHolder, position: Int) {
        // Stores the formatted plate on the Vehicle itself, so each bind recomputes it from
        // vehiclePlate.
        vehicles[position].generatePlate = AppUtils.formatPlate(vehicles[position].vehiclePlate)
        holder.binding.setVehicle(vehicles[position])
        // The bundle is one shared instance, so each tap clears it before the vehicle and
        // transport type are put in; the position captured at bind time picks the vehicle.
        holder.binding.actionButton.setOnClickListener { mView ->
            bundle.clear()
            AppUtils.hideKeyboard(mView)
            bundle.putParcelable(activity.getString(StringIds.keyVehicle), vehicles[position])
            // The transport type is fixed to Cargo for every row.
            bundle.putInt(activity.getString(StringIds.keyTransportType), TransportType.Cargo.code)
            fragment.navigateTo(CheckListFragment(), bundle)
        }
        holder.binding.image.setOnClickListener {
            showDriverNotice(holder)
        }
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    /**
     * Reads the vehicle by the holder's current adapterPosition when tapped and shows its
     * driverNationalCode in the message; the only button dismisses the sheet.
     */
    fun showDriverNotice(holder: TransportBeforeLoadingViewHolder) {
        MessageSheet.Builder(activity)
            .setMessage("  اطلاعات چک لیست توسط راننده با کد ملی ${vehicles[holder.adapterPosition].driverNationalCode} خود اظهاری شده است")
            .setNegativeButton("متوجه شدم") { di: DialogInterface, i: Int ->
                di.dismiss()
            }.build().show()
    }

    inner class TransportBeforeLoadingViewHolder(vehicleImageBinding: VehicleImageBinding) :
        RecyclerView.ViewHolder(vehicleImageBinding.root) {
        val binding: VehicleImageBinding = vehicleImageBinding
    }
}
