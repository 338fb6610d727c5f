/*
 * Narrows a facility's week of slots to some of its doctors. The adapter's rows read and write one
 * set of chosen names, and the button turns that set into the list handed to the Listener before
 * closing. An empty set stands for every doctor ticked. The first untick fills the set with all
 * names before removing one, so from then on the set lists exactly the ticked doctors.
 */
package doctorsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.onClick
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.DialogVisitDoctorsBinding
import pl.jalralin.moje.databinding.ItemDoctorWithPriceBinding
import pl.jalralin.moje.network.model.health.DoctorItem
import pl.jalralin.moje.network.model.health.HealthFacility

/**
 * The doctors of a facility's week, ticked when their slots are shown: the button shows the slots
 * of those ticked (all ticked, or none: every doctor's). Without doctor selection it only lists them.
 */
class DoctorsDialog(
    private val facility: HealthFacility,
    private val selectionEnabled: Boolean,
    private val doctors: List<DoctorItem>,
    selectedDoctors: List<DoctorItem>,
    private val dateFrom: String,
    private val dateTo: String,
    private val listener: Listener,
) : DialogFragment() {

    interface Listener {
        fun onDoctorsSelected(facility: HealthFacility, filteredDoctors: List<DoctorItem>, dateFrom: String, dateTo: String)
    }

    /**
     * The one the system shows the dialog again with after a rotation or a restore: the facility,
     * doctors and listener stayed with the screen that opened it, so that dialog closes (onCreate).
     */
    constructor() : this(HealthFacility(), false, emptyList(), emptyList(), "", "", object : Listener {
        override fun onDoctorsSelected(facility: HealthFacility, filteredDoctors: List<DoctorItem>, dateFrom: String, dateTo: String) = Unit
    })

    /**
     * Doctors are keyed by name, so two doctors with the same name tick and untick together.
     */
    private val chosen = selectedDoctors.map { it.name }.toMutableSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogVisitDoctorsBinding.inflate(inflater, container, false)
        binding.textViewFirst.text = facility.name
        binding.textViewSecond.setText(R.string.health_visit_doctors_title)
        binding.textViewThird.text = getString(R.string.date_range_formatted_text, dateFrom, dateTo)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = doctors.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemDoctorWithPriceBinding.inflate(inflater, parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = ItemDoctorWithPriceBinding.bind(holder.itemView)
                val doctor = doctors[position]
                // The old listener is cleared before isChecked is set, so a recycled row does not
                // fire it and change the set for another doctor.
                row.checkBox.setOnCheckedChangeListener(null)
                row.checkBox.text = doctor.doctorFormattedName
                row.checkBox.isEnabled = selectionEnabled
                // With an empty set, every box shows ticked.
                row.checkBox.isChecked = chosen.isEmpty() || doctor.name in chosen
                row.checkBox.setOnCheckedChangeListener { _, checked ->
                    if (chosen.isEmpty()) doctors.mapTo(chosen) { it.name }
                    if (checked) chosen.add(doctor.name) else chosen.remove(doctor.name)
                }
                // A null price sets empty text, so a recycled row keeps no other doctor's price.
                row.textView.text = doctor.price?.let { getString(R.string.health_visit_doctor_price, it) }.orEmpty()
            }
        }
        binding.button.onClick {
            // With 3 doctors, 2 chosen gives those 2; 3 chosen fails takeIf and gives an empty
            // list, as does 0 chosen, so the listener reads both as no filter.
            val filtered = doctors.filter { it.name in chosen }.takeIf { it.size < doctors.size }.orEmpty()
            listener.onDoctorsSelected(facility, filtered, dateFrom, dateTo)
            dismiss()
        }
        return binding.root
    }
}
