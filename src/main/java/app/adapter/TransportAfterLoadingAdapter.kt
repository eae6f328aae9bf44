/*
 * Lists vehicles after loading, formatting each plate on bind. Tapping the image shows a driver
 * self-declaration notice; the action button opens CheckListFragment for that vehicle. The action
 * button puts the vehicle and the Cargo transport type code into one reused bundle and navigates
 * through the host fragment.
 */
package app.adapter

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding.VehicleBindingBase
import app.history.CheckListFragment
import app.res.StringIds
import app.search.AppUtils
import app.search.MessageSheet
import app.search.TransportType
import com.ir.vtap.model.Vehicle

class TransportAfterLoadingAdapter(fragmentActivity: FragmentActivity, mFragment: BaseFragment<*, *>) :
    RecyclerView.Adapter<TransportAfterLoadingAdapter.TransportAfterLoadingViewHolder>() {

    private val activity = fragmentActivity
    private val fragment = mFragment
    var vehicles = mutableListOf<Vehicle>()
    private val bundle = Bundle()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransportAfterLoadingViewHolder {
        val nBinding = VehicleBindingBase.inflate(LayoutInflater.from(activity), parent, false)
        return TransportAfterLoadingViewHolder(nBinding)
    }

    override fun onBindViewHolder(holder: TransportAfterLoadingViewHolder, position: Int) {
        // Writes the formatted plate back into the Vehicle object itself, recomputing it from
        // vehiclePlate on every bind.
        vehicles[position].generatePlate = AppUtils.formatPlate(vehicles[position].vehiclePlate)
        holder.binding.setVehicle(vehicles[position])
        holder.binding.image.setOnClickListener {
            showDriverNotice(holder)
        }
        holder.binding.actionButton.setOnClickListener { mView ->
            AppUtils.hideKeyboard(mView)
            // Cleared before filling because the same Bundle instance is reused for every tap on
            // every row.
            bundle.clear()
            bundle.putParcelable(activity.getString(StringIds.keyVehicle), vehicles[position])
            // Always sends the Cargo code, whichever row is tapped.
            bundle.putInt(activity.getString(StringIds.keyTransportType), TransportType.Cargo.code)
            fragment.navigateTo(CheckListFragment(), bundle)
        }
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }


    /**
     * Looks up the vehicle through adapterPosition at tap time and puts its driverNationalCode
     * into the message; the sheet's single negative button only dismisses it.
     */
    fun showDriverNotice(holder: TransportAfterLoadingViewHolder) {
        MessageSheet.Builder(activity)
            .setMessage("  اطلاعات چک لیست توسط راننده با کد ملی ${vehicles[holder.adapterPosition].driverNationalCode} خود اظهاری شده است")
            .setNegativeButton("متوجه شدم") { di: DialogInterface, i: Int ->
                di.dismiss()
            }.build().show()
    }

    inner class TransportAfterLoadingViewHolder(
        listItemTransportAfterloadingBinding: VehicleBindingBase,
    ) :
        RecyclerView.ViewHolder(listItemTransportAfterloadingBinding.root) {
        val binding: VehicleBindingBase = listItemTransportAfterloadingBinding
    }
}
