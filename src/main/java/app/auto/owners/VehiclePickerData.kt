/*
 * Holds the choices of a stepwise vehicle selection and carries them between Android components as
 * a Parcelable. The choices are category, year, make, model, fuel, engine, body, weights and
 * version, plus a few independent flags. Most update methods store one value and then clear every
 * choice that depends on it, so changing an earlier step invalidates the later ones. The
 * dependency order varies by category: for trucks, fuel and engine come before model; for cars,
 * model comes before fuel and engine. writeToParcel and the nested creator must agree field by
 * field on order and null markers.
 */
package app.auto.owners

import text.UiText
import text.vehicleCategoryCar
import text.vehicleCategoryMotorcycle
import text.vehicleCategoryTruck
import ui.VehicleIcons
import vehicle.VehicleCategory
import steering.SteeringWheel
import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.network.model.auto.queryData.AutoFuelType
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBody
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoEngine

/**
 * Constructor parameters only seed the private-set properties below. popular is the one plain val;
 * setMake never changes it and puts its own popularity flag inside the new AutoMake instead, yet
 * equals and hashCode still compare it.
 */
class VehiclePickerData(
    category: VehicleCategory? = null,
    productionYear: Int? = null,
    make: AutoMake? = null,
    private val popular: Boolean? = null,
    model: String? = null,
    fuelType: AutoFuelType? = null,
    engine: AutoEngine? = null,
    body: AutoBody? = null,
    version: String? = null,
    weight: Int? = null,
    totalAllowedWeight: Int? = null,
    ecCode: Int? = null,
    isLeased: Boolean? = null,
    isTruck: Boolean? = null,
    isImported: Boolean? = null,
    currentSteeringWheel: SteeringWheel? = null,
    previousSteeringWheel: SteeringWheel? = null
) : Parcelable {

    /**
     * Properties are readable from outside but writable only through the update methods, which
     * apply the clearing rules.
     */
    var category: VehicleCategory? = category
        private set
    var productionYear: Int? = productionYear
        private set
    var make: AutoMake? = make
        private set
    var model: String? = model
        private set
    var fuelType: AutoFuelType? = fuelType
        private set
    var engine: AutoEngine? = engine
        private set
    var body: AutoBody? = body
        private set
    var version: String? = version
        private set
    var weight: Int? = weight
        private set
    var totalAllowedWeight: Int? = totalAllowedWeight
        private set
    var ecCode: Int? = ecCode
        private set
    var isLeased: Boolean? = isLeased
        private set
    var isTruck: Boolean? = isTruck
        private set
    var isImported: Boolean? = isImported
        private set
    var currentSteeringWheel: SteeringWheel? = currentSteeringWheel
        private set
    var previousSteeringWheel: SteeringWheel? = previousSteeringWheel
        private set

    /**
     * The when is an expression over the enum, so adding a VehicleCategory value fails to compile
     * here and in getCategoryIcon until it is mapped; a null category yields null.
     */
    fun getCategoryLabel(): Int? {
        return when(category) {
            VehicleCategory.CAR -> UiText.vehicleCategoryCar
            VehicleCategory.TRUCK -> UiText.vehicleCategoryTruck
            VehicleCategory.MOTORCYCLE -> UiText.vehicleCategoryMotorcycle
            null -> null
        }
    }

    /**
     * Same mapping as getCategoryLabel, but to a VehicleIcons value.
     */
    fun getCategoryIcon(): Int? {
        return when(category) {
            VehicleCategory.CAR -> VehicleIcons.car
            VehicleCategory.TRUCK -> VehicleIcons.truck
            VehicleCategory.MOTORCYCLE -> VehicleIcons.motorcycle
            null -> null
        }
    }

    /**
     * Flags such as isTruck, isLeased, isImported and both steering wheels are stored alone and
     * clear nothing.
     */
    fun updateTruck(isTruck: Boolean?) {
        this.isTruck = isTruck
    }

    /**
     * An AutoMake is built even when make is null, and a null popular becomes false. Model and
     * every later step are cleared, while category and productionYear stay.
     */
    fun setMake(make: String?, popular: Boolean?) {
        this.make = AutoMake(make, popular ?: false)
        this.model = null
        this.fuelType = null
        this.engine = null
        this.body = null
        this.version = null
        this.totalAllowedWeight = null
        this.weight = null
        this.ecCode = null
    }

    /**
     * How much is cleared depends on category. CAR drops fuelType and engine, MOTORCYCLE drops
     * only fuelType, and TRUCK keeps both, because for trucks updateFuelType and updateEngine
     * clear the model instead.
     */
    fun updateModel(model: String?) {
        this.model = model
        if (this.category == VehicleCategory.CAR) {
            this.fuelType = null
            this.engine = null
        }
        if (this.category == VehicleCategory.MOTORCYCLE) {
            this.fuelType = null
        }
        this.body = null
        this.totalAllowedWeight = null
        this.weight = null
        this.version = null
        this.ecCode = null
    }

    fun updatePreviousSteeringWheel(previousSteeringWheel: SteeringWheel?) {
        this.previousSteeringWheel = previousSteeringWheel
    }

    /**
     * Year is the step after category: make and everything below are cleared, while category and
     * the flags are kept.
     */
    fun updateProductionYear(productionYear: Int?) {
        this.productionYear = productionYear
        this.make = null
        this.model = null
        this.fuelType = null
        this.engine = null
        this.body = null
        this.totalAllowedWeight = null
        this.weight = null
        this.version = null
        this.ecCode = null
    }

    /**
     * The order here is totalAllowedWeight, then weight, body, version and ecCode; model, fuel and
     * engine survive a new total weight.
     */
    fun updateTotalAllowedWeight(totalAllowedWeight: Int?) {
        this.totalAllowedWeight = totalAllowedWeight
        this.weight = null
        this.body = null
        this.version = null
        this.ecCode = null
    }

    /**
     * Weight clears only body and the version/ecCode pair.
     */
    fun updateWeight(weight: Int?) {
        this.weight = weight
        this.body = null
        this.version = null
        this.ecCode = null
    }

    /**
     * Body is the last step before the version, so only version and ecCode are cleared.
     */
    fun updateBody(body: AutoBody?) {
        this.body = body
        this.version = null
        this.ecCode = null
    }

    /**
     * The top step clears every selection field. The flags and steering wheels are cleared only
     * for MOTORCYCLE; for example, switching from CAR to TRUCK keeps isLeased=true and the chosen
     * wheels.
     */
    fun updateCategory(category: VehicleCategory?) {
        this.category = category
        this.productionYear = null
        this.make = null
        this.model = null
        this.fuelType = null
        this.engine = null
        this.body = null
        this.version = null
        this.weight = null
        this.totalAllowedWeight = null
        this.ecCode = null
        // CAR, TRUCK and null skip this block.
        if (category == VehicleCategory.MOTORCYCLE) {
            this.isLeased = null
            this.isTruck = null
            this.isImported = null
            this.currentSteeringWheel = null
            this.previousSteeringWheel = null
        }
    }

    /**
     * Unlike the previous wheel, nothing else is reset when the current wheel changes.
     */
    fun updateCurrentSteeringWheel(currentSteeringWheel: SteeringWheel?) {
        this.currentSteeringWheel = currentSteeringWheel
    }

    /**
     * Engine never clears fuelType in any category. For TRUCK it also clears model, since for
     * trucks the model is picked after the engine.
     */
    fun updateEngine(engine: AutoEngine?) {
        this.engine = engine
        if (this.category == VehicleCategory.TRUCK) {
            this.model = null
        }
        this.body = null
        this.totalAllowedWeight = null
        this.weight = null
        this.version = null
        this.ecCode = null
    }

    /**
     * The final step stores the pair that body, weight and earlier steps clear together; nothing
     * else changes.
     */
    fun setVersion(version: String?, ecCode: Int?) {
        this.version = version
        this.ecCode = ecCode
    }

    /**
     * A rejected fuel type still runs the clearing below. For example, a fuel with a blank name
     * stores null and also wipes engine and all later steps.
     */
    fun updateFuelType(fuelType: AutoFuelType?) {
        // A fuel type is kept only when it has a non-blank name and a code
        this.fuelType = fuelType?.name?.takeIf { !it.isBlank() && fuelType?.code != null }?.let {
            fuelType
        }
        // For trucks the model follows fuel, so it is cleared here as in updateEngine.
        if (this.category == VehicleCategory.TRUCK) {
            this.model = null
        }
        // Unlike updateEngine, a new fuel always clears the engine, whatever the category.
        this.engine = null
        this.body = null
        this.totalAllowedWeight = null
        this.weight = null
        this.version = null
        this.ecCode = null
    }

    fun updateImported(isImported: Boolean?) {
        this.isImported = isImported
    }

    fun updateLeased(isLeased: Boolean?) {
        this.isLeased = isLeased
    }

    /**
     * Zero tells Android the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All 17 properties, popular included, take part. hashCode uses the same set, so equal objects
     * hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehiclePickerData) return false

        if (category != other.category) return false
        if (productionYear != other.productionYear) return false
        if (make != other.make) return false
        if (popular != other.popular) return false
        if (model != other.model) return false
        if (fuelType != other.fuelType) return false
        if (engine != other.engine) return false
        if (body != other.body) return false
        if (version != other.version) return false
        if (weight != other.weight) return false
        if (totalAllowedWeight != other.totalAllowedWeight) return false
        if (ecCode != other.ecCode) return false
        if (isLeased != other.isLeased) return false
        if (isTruck != other.isTruck) return false
        if (isImported != other.isImported) return false
        if (currentSteeringWheel != other.currentSteeringWheel) return false
        if (previousSteeringWheel != other.previousSteeringWheel) return false

        return true
    }

    /**
     * Standard 31-multiplier combination in the same field order as equals, where a null field
     * adds 0 before the next multiply.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + (productionYear?.hashCode() ?: 0)
        result = 31 * result + (make?.hashCode() ?: 0)
        result = 31 * result + (popular?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (fuelType?.hashCode() ?: 0)
        result = 31 * result + (engine?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (totalAllowedWeight?.hashCode() ?: 0)
        result = 31 * result + (ecCode?.hashCode() ?: 0)
        result = 31 * result + (isLeased?.hashCode() ?: 0)
        result = 31 * result + (isTruck?.hashCode() ?: 0)
        result = 31 * result + (isImported?.hashCode() ?: 0)
        result = 31 * result + (currentSteeringWheel?.hashCode() ?: 0)
        result = 31 * result + (previousSteeringWheel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehiclePickerData(_category=$category, _productionYear=$productionYear, _make=$make, _popular=$popular, _model=$model, _fuelType=$fuelType, _engine=$engine, _body=$body, _version=$version, _weight=$weight, _totalAllowedWeight=$totalAllowedWeight, _ecCode=$ecCode, _isLeased=$isLeased, _isTruck=$isTruck, _isImported=$isImported, _currentSteeringWheel=$currentSteeringWheel, _previousSteeringWheel=$previousSteeringWheel)"
    }

    /**
     * Nullable Int, Boolean and enum fields are written as a presence int, 0 for null and 1
     * otherwise, followed by the value. For example, productionYear 2015 writes 1 then 2015, and
     * null writes just 0. Enums go by name and Booleans as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (category == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(category!!.name)
        }
        if (productionYear == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(productionYear!!)
        }
        if (make == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // AutoMake writes its own fields, and the reader restores them through
            // AutoMake.CREATOR, so both sides of AutoMake must stay in step with this position.
            make!!.writeToParcel(dest, flags)
        }
        if (popular == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (popular) 1 else 0)
        }
        // These five fields have no presence marker, because writeString and writeParcelable
        // record null themselves.
        dest.writeString(this.model)
        dest.writeParcelable(this.fuelType, flags)
        dest.writeParcelable(this.engine, flags)
        dest.writeParcelable(this.body, flags)
        dest.writeString(this.version)
        if (weight == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(weight!!)
        }
        if (totalAllowedWeight == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(totalAllowedWeight!!)
        }
        if (ecCode == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(ecCode!!)
        }

        // Flags and steering wheels follow, with the same presence marker scheme.
        if (isLeased == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isLeased!!) 1 else 0)
        }
        if (isTruck == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isTruck!!) 1 else 0)
        }
        if (this.isImported == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (this.isImported!!) 1 else 0)
        }
        if (this.currentSteeringWheel == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(this.currentSteeringWheel!!.name)
        }

        if (this.previousSteeringWheel == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(this.previousSteeringWheel!!.name)
        }
    }

    class VehiclePickerDataCreator : Parcelable.Creator<VehiclePickerData> {
        /**
         * Each read consumes the parcel in exactly the order writeToParcel wrote it, and the
         * results are passed positionally, so the constructor's parameter order must match too.
         * valueOf throws if an enum name written by the sender is unknown here. The last argument
         * tests the marker the other way round but decodes the same way.
         */
        override fun createFromParcel(parcel: Parcel) =
            VehiclePickerData(
                if (parcel.readInt() == 0) null else VehicleCategory.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else AutoMake.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readParcelable(VehiclePickerData::class.java.classLoader),
                parcel.readParcelable(VehiclePickerData::class.java.classLoader),
                parcel.readParcelable(VehiclePickerData::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else SteeringWheel.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) SteeringWheel.valueOf(parcel.readString()!!) else null,
            )

        /**
         * Required by Parcelable.Creator for typed arrays; each slot starts null.
         */
        override fun newArray(size: Int): Array<VehiclePickerData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehiclePickerData> = VehiclePickerDataCreator()
    }
}
