/*
 * Keeps the parcelable, mutable state of an auto purchase process: server process data, the chosen
 * vehicle, extra vehicle details, owners, statements, promo codes, variant, bank and payment-plan
 * choices. updateFromQueryData rebuilds most of this from an AutoPostQueryDataResponse through the
 * private build functions and then runs the refresh functions. The refresh functions fill only
 * values that are still unset, and they read _processData.queryData rather than a passed response,
 * so updateProcessQueryData has to store a response before they can see it. Changing the vehicle
 * category clears the variant, payment-plan, bank and upsell choices that depended on it.
 */
package app.auto.owners

import address3.AddressType2
import android.os.Parcelable
import enums.ProcessStatus
import util.date.DateUtils
import app.download.DownloadStatus
import kotlinx.parcelize.Parcelize
import payment.PaymentType
import pl.jalralin.moje.core.model.address.AutoAddress
import pl.jalralin.moje.core.model.rulevalue.QueryDataStringRuleValue
import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData
import pl.jalralin.moje.network.model.auto.configuration.AutoProcessConfigurationResponse
import pl.jalralin.moje.network.model.auto.payment.AutoPostPaymentResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoPostQueryDataResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoValueType
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoNonStandardUsage
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import app.util3.stripWhitespace
import vehicle.VehicleCategory

/**
 * Each part of the state sits in a private var and is exposed through a read-only getter, so
 * changes go through the update and refresh functions. VariantData, VehicleBankData,
 * VehiclePickerData and VehicleAdditionalData are also changed in place through their own setters,
 * so a reference taken from a getter sees later changes until the whole object is replaced.
 */
@Parcelize
data class AutoSavedState(
    private var _processData: ProcessData = ProcessData(),
    private var _vehiclePlateNumber: String? = null,
    private var _vehiclePickerData: VehiclePickerData = VehiclePickerData(),
    private var _vehicleAdditionalData: VehicleAdditionalData = VehicleAdditionalData(),
    private var _ownersData: AutoOwnersData = AutoOwnersData(),
    private var _acceptedStatementsData: AcceptedStatementsData = AcceptedStatementsData(),
    private var _promoData: PromoData = PromoData(),
    private var _variantData: VariantData = VariantData(),
    private var _vehicleBankData: VehicleBankData = VehicleBankData(),
    private var _quotationEmail: String? = null,
    private var _selectedUpsellItems: List<String> = emptyList(),
    private var _owuDownloadState: DownloadStatus = DownloadStatus.INITIAL,
    private var _paymentPlan: PaymentPlanData = PaymentPlanData()
) : Parcelable {

    /**
     * Co-owners come from contactAgreementData.fenbeMex when that list is non-empty, and otherwise
     * from fenbeMexPersonalData. Each owner field prefers contactAgreementData.owner and falls
     * back to personalData or basicCustomerData. The correspondence-address flag always starts as
     * true.
     */
    private fun buildOwnersData(queryData: AutoPostQueryDataResponse): AutoOwnersData {
        val coOwners = if (!queryData.sections?.contactAgreementData?.fenbeMex.isNullOrEmpty())
            queryData.sections?.contactAgreementData?.fenbeMex?.map { AutoCoOwnerData(it) }
        else
            queryData.sections?.fenbeMexPersonalData?.fenbeMex?.map { AutoCoOwnerData(it) }
        val owner = AutoOwnerData(
            _firstName = queryData.sections?.contactAgreementData?.owner?.firstName
                ?: queryData.sections?.personalData?.firstName,
            _lastName = queryData.sections?.contactAgreementData?.owner?.lastName
                ?: queryData.sections?.personalData?.lastName,
            _pesel = queryData.sections?.contactAgreementData?.owner?.pesel
                ?: queryData.sections?.personalData?.pesel,
            _ofpdg = if (queryData.sections?.basicCustomerData?.ofpdgChoiceAvailable == true)
                queryData.sections?.contactAgreementData?.owner?.ofpdg ?: queryData.sections?.basicCustomerData?.ofpdg ?: false
            else
                null,
            _addresses = if (queryData.sections?.contactAgreementData?.owner?.addresses.isNullOrEmpty())
                listOf(
                    AutoAddress(
                        AddressType2.REGISTERED,
                        postalCode = QueryDataStringRuleValue(queryData.sections?.basicCustomerData?.postalCode)
                    )
                )
            else
                queryData.sections?.contactAgreementData?.owner?.addresses?.filterNotNull(),
            _birthDate = queryData.sections?.basicCustomerData?.birthdate?.value.let(DateUtils::parseAnyDate)
                ?.let(DateUtils::toLocalDate),
            _phoneNumber = queryData.sections?.basicCustomerData?.phoneNumber
                ?.stripWhitespace()
                ?.take(9),
            _regon = queryData.sections?.contactAgreementData?.owner?.ofpdgData?.regon
                ?: queryData.sections?.basicCustomerData?.ofpdgData?.regon
                ?: QueryDataStringRuleValue()
        )
        return AutoOwnersData(
            _owner = owner,
            _coOwners = coOwners,
            _isOwnerAddressForCorrespondenceTheSame = true
        )
    }

    /**
     * Each checked flag is true only for a non-blank code. A code of "  " is still stored, but its
     * flag is false.
     */
    private fun buildPromoData(queryData: AutoPostQueryDataResponse): PromoData {
        return PromoData(
            _promoCode = queryData.sections?.promoCode?.promoCode,
            _isPromoCodeChecked = !queryData.sections?.promoCode?.promoCode.isNullOrBlank(),
            _discountCode = queryData.sections?.discountCard?.cardNumber,
            _isDiscountCodeChecked = !queryData.sections?.discountCard?.cardNumber.isNullOrBlank()
        )
    }

    /**
     * Single choices (body condition, usage, value type) take the first entry marked selected ==
     * true. Non-standard usages keep every selected entry's code and drop entries without a code.
     */
    private fun buildVehicleAdditionalData(queryData: AutoPostQueryDataResponse): VehicleAdditionalData {
        val bodyCondition =
            queryData.sections?.extendedVehicleData?.bodyConditions?.firstOrNull { it.selected == true }
        // Dates go through parseAnyDate and then toLocalDate. A missing date stays null.
        val policyStartDate = queryData.sections?.extendedVehicleData?.policyStartDate
            ?.let(DateUtils::parseAnyDate)
            ?.let(DateUtils::toLocalDate)
        val dateOfFirstRegistration = queryData.sections?.extendedVehicleData?.firstRegistrationDate
            ?.let(DateUtils::parseAnyDate)
            ?.let(DateUtils::toLocalDate)
        val mileage = queryData.sections?.extendedVehicleData?.mileage
        val vin = queryData.sections?.extendedVehicleData?.vin?.value
        val usage = queryData.sections?.extendedVehicleData?.usages
            ?.find { it.selected == true }
            ?.code
        val nonStandardUsage = queryData.sections?.extendedVehicleData?.nonStandardUsages
            ?.filter { it.selected == true }
            ?.mapNotNull(AutoNonStandardUsage::code)
        val valueType = queryData.sections?.extendedVehicleData?.valueTypes?.find { it.selected == true }
            ?.code
        return VehicleAdditionalData(
            _bodyCondition = bodyCondition,
            _policyStartDate = policyStartDate,
            _firstRegistrationDate = dateOfFirstRegistration,
            _mileage = mileage,
            _vinNumber = vin,
            _selectedUsageType = usage,
            _selectedNonStandardUsages = nonStandardUsage,
            _selectedValueType = valueType
        )
    }

    /**
     * The category is resolved with VehicleCategory.valueOf on the response's category name, and
     * valueOf throws IllegalArgumentException for a name that matches no constant.
     */
    private fun buildVehiclePickerData(queryData: AutoPostQueryDataResponse): VehiclePickerData {
        val data = VehiclePickerData(
            category = queryData.sections?.extendedVehicleData?.category?.name?.let(VehicleCategory::valueOf),
        )
        // Each branch applies fields in a fixed order and returns the partly filled data at the
        // first missing value. For example, a CAR with a production year and make but no model
        // comes back with only the category, year and make set.
        when (data.category) {
            VehicleCategory.MOTORCYCLE -> {
                val productionYear = queryData.sections?.extendedVehicleData?.productionYear
                    ?.toInt() ?: return data
                data.updateProductionYear(productionYear)
                val make = queryData.sections?.extendedVehicleData?.make ?: return data
                data.setMake(make, popular = false)
                val model = queryData.sections?.extendedVehicleData?.model ?: return data
                data.updateModel(model)
                val engine = queryData.sections?.extendedVehicleData?.engine ?: return data
                data.updateEngine(engine)
                val version = queryData.sections?.extendedVehicleData?.version ?: return data
                data.setVersion(version, queryData.sections?.extendedVehicleData?.ecCode)
                // leased is optional and is applied only once the version has been set.
                queryData.sections?.extendedVehicleData?.leased?.let { data.updateLeased(it) }
            }

            // A truck also needs fuel type, load capacity, total mass and body. Load capacity
            // feeds totalAllowedWeight and total mass feeds weight, and isReadyToSubmit checks
            // both.
            VehicleCategory.TRUCK -> {
                val productionYear = queryData.sections?.extendedVehicleData?.productionYear
                    ?.toInt() ?: return data
                data.updateProductionYear(productionYear)
                val make = queryData.sections?.extendedVehicleData?.make ?: return data
                data.setMake(make, popular = false)
                val fuelType = queryData.sections?.extendedVehicleData?.fuelType ?: return data
                data.updateFuelType(fuelType)
                val engine = queryData.sections?.extendedVehicleData?.engine ?: return data
                data.updateEngine(engine)
                val model = queryData.sections?.extendedVehicleData?.model ?: return data
                data.updateModel(model)
                val loadCapacity = queryData.sections?.extendedVehicleData?.loadCapacity
                    ?.toInt() ?: return data
                data.updateTotalAllowedWeight(loadCapacity)
                val totalMass = queryData.sections?.extendedVehicleData?.totalMass
                    ?.toInt() ?: return data
                data.updateWeight(totalMass)
                val body = queryData.sections?.extendedVehicleData?.body ?: return data
                data.updateBody(body)
                val version = queryData.sections?.extendedVehicleData?.version ?: return data
                data.setVersion(version, ecCode = queryData.sections?.extendedVehicleData?.ecCode)
                queryData.sections?.extendedVehicleData?.leased?.let { data.updateLeased(it) }
                queryData.sections?.extendedVehicleData?.truck?.value?.let { data.updateTruck(it) }
                queryData.sections?.extendedVehicleData?.imported?.let { data.updateImported(it) }
                // The steering-wheel values are passed on even when null, so a missing value
                // reaches the picker as null instead of being skipped.
                data.updateCurrentSteeringWheel(queryData.sections?.extendedVehicleData?.currentSteeringWheel?.value)
                data.updatePreviousSteeringWheel(queryData.sections?.extendedVehicleData?.previousSteeringWheel?.value)
            }

            VehicleCategory.CAR -> {
                val productionYear = queryData.sections?.extendedVehicleData?.productionYear
                    ?.toInt() ?: return data
                data.updateProductionYear(productionYear)
                val make = queryData.sections?.extendedVehicleData?.make ?: return data
                data.setMake(make, popular = false)
                val model = queryData.sections?.extendedVehicleData?.model ?: return data
                data.updateModel(model)
                val fuelType = queryData.sections?.extendedVehicleData?.fuelType ?: return data
                data.updateFuelType(fuelType)
                val engine = queryData.sections?.extendedVehicleData?.engine ?: return data
                data.updateEngine(engine)
                val body = queryData.sections?.extendedVehicleData?.body ?: return data
                data.updateBody(body)
                val version = queryData.sections?.extendedVehicleData?.version ?: return data
                data.setVersion(version, ecCode = queryData.sections?.extendedVehicleData?.ecCode)
                queryData.sections?.extendedVehicleData?.leased?.let { data.updateLeased(it) }
                queryData.sections?.extendedVehicleData?.truck?.value?.let { data.updateTruck(it) }
                queryData.sections?.extendedVehicleData?.imported?.let { data.updateImported(it) }
                data.updateCurrentSteeringWheel(queryData.sections?.extendedVehicleData?.currentSteeringWheel?.value)
                data.updatePreviousSteeringWheel(queryData.sections?.extendedVehicleData?.previousSteeringWheel?.value)
            }

            else -> {
                // Any other category, including null, ends with the category cleared.
                data.updateCategory(null)
            }
        }
        return data
    }

    /**
     * processData, like the getters below, returns the stored instance itself, not a copy.
     */
    val processData: ProcessData
        get() = _processData

    val vehiclePlateNumber: String?
        get() = _vehiclePlateNumber

    val vehiclePickerData: VehiclePickerData
        get() = _vehiclePickerData

    val vehicleAdditionalData: VehicleAdditionalData
        get() = _vehicleAdditionalData

    val ownersData: AutoOwnersData
        get() = _ownersData

    val acceptedStatementsData: AcceptedStatementsData
        get() = _acceptedStatementsData

    val promoData: PromoData
        get() = _promoData

    val variantData: VariantData
        get() = _variantData

    val vehicleBankData: VehicleBankData
        get() = _vehicleBankData

    val quotationEmail: String?
        get() = _quotationEmail

    val selectedUpsellItems: List<String>
        get() = _selectedUpsellItems

    val owuDownloadState: DownloadStatus
        get() = _owuDownloadState

    val paymentPlan: PaymentPlanData
        get() = _paymentPlan

    /**
     * Read straight from the current ProcessData, so it becomes null once ProcessData is replaced
     * without an id.
     */
    val processId: String?
        get() = _processData.processId

    val owner: AutoOwnerData
        get() = _ownersData.owner

    val coOwners: List<AutoCoOwnerData>?
        get() = _ownersData.coOwners

    /**
     * ecCode is set together with the version through setVersion, so a picker without a version
     * fails at this check before any per-category rule is tried. Model and version must be
     * non-blank, while the other fields only need to be non-null. A missing category is never
     * ready.
     */
    val isReadyToSubmit: Boolean
        get() {
            if (_vehiclePickerData.ecCode == null) return false
            val context = _vehiclePickerData.category

            return when (context) {
                VehicleCategory.CAR -> {
                    _vehiclePickerData.productionYear != null &&
                            _vehiclePickerData.make != null &&
                            !_vehiclePickerData.model.isNullOrBlank() &&
                            _vehiclePickerData.fuelType != null &&
                            _vehiclePickerData.engine != null &&
                            _vehiclePickerData.body != null &&
                            !_vehiclePickerData.version.isNullOrBlank()
                }

                VehicleCategory.TRUCK -> {
                    _vehiclePickerData.productionYear != null &&
                            _vehiclePickerData.make != null &&
                            _vehiclePickerData.fuelType != null &&
                            _vehiclePickerData.engine != null &&
                            !_vehiclePickerData.model.isNullOrBlank() &&
                            _vehiclePickerData.totalAllowedWeight != null &&
                            _vehiclePickerData.weight != null &&
                            _vehiclePickerData.body != null &&
                            !_vehiclePickerData.version.isNullOrBlank()
                }

                VehicleCategory.MOTORCYCLE -> {
                    _vehiclePickerData.productionYear != null &&
                            _vehiclePickerData.make != null &&
                            !_vehiclePickerData.model.isNullOrBlank() &&
                            _vehiclePickerData.engine != null &&
                            !_vehiclePickerData.version.isNullOrBlank()
                }

                else ->
                    false
            }
        }

    /**
     * False when the status list is null as well as when it lacks CEPIK_DATA_LOADED.
     */
    val hasCepikDataLoaded: Boolean
        get() = _processData.queryData.processStatuses?.contains(ProcessStatus.CEPIK_DATA_LOADED) == true

    /**
     * True only when the upsell section exists and lists at least one coverage option.
     */
    val hasUpsellCoverageOptions: Boolean
        get() = _processData.queryData.sections
            ?.upsell
            ?.upsellCoverageOptions
            .isNullOrEmpty().not()

    /**
     * Keeps a usage only when its condition lists the current picker category. A usage with no
     * condition is dropped. With no category chosen, the result is empty.
     */
    val nonStandardUsages: List<AutoNonStandardUsage>?
        get() = processData
            .getNonStandardUsagesWithCode()
            .filter { nonStandardUsage ->
                _vehiclePickerData.category in (nonStandardUsage.condition?.categories ?: emptyList())
            }

    /**
     * Co-owners without a pesel value are skipped, so the list can be shorter than coOwners.
     */
    val coOwnerPesels: List<String>
        get() = _ownersData.coOwners.orEmpty().mapNotNull { it.pesel?.value }

    /**
     * The order matters. The picker is rebuilt before the bank refresh, which reads isLeased from
     * it. Variant, payment plan, bank and upsell are reset before their refresh calls, because
     * each of those fills only unset values. The refresh calls read _processData.queryData, not
     * this argument, so they use whatever response was last stored there.
     */
    fun updateFromQueryData(queryData: AutoPostQueryDataResponse) {
        updateInitialStatements(queryData)
        _vehiclePickerData = buildVehiclePickerData(queryData)
        _vehicleAdditionalData = buildVehicleAdditionalData(queryData)
        _ownersData = buildOwnersData(queryData)
        _promoData = buildPromoData(queryData)
        _variantData = VariantData()
        refreshVehicleVariants()
        _paymentPlan = PaymentPlanData()
        _vehicleBankData = VehicleBankData()
        refreshVehicleBankDataAfterFinalQuery()
        _selectedUpsellItems = emptyList()
        refreshSelectedUpsellItems()
        _acceptedStatementsData = AcceptedStatementsData(
            _initialStatements = null,
            _finalStatements = null,
            _summaryStatements = null
        )
        _owuDownloadState = DownloadStatus.INITIAL
    }

    /**
     * Rebuilds from the stored query data and overwrites any additional vehicle details entered
     * since.
     */
    fun refreshVehicleAdditionalData() {
        _vehicleAdditionalData = buildVehicleAdditionalData(_processData.queryData)
    }

    /**
     * Replaces the whole ProcessData, so configuration, query data, statements and paywall data
     * from an earlier process are dropped along with the old id.
     */
    fun updateProcessId(processId: String) {
        _processData = ProcessData(_processId = processId)
    }

    /**
     * The configuration's email overwrites any quotation email already held, even when that email
     * is null.
     */
    fun updateProcessConfiguration(configuration: AutoProcessConfigurationResponse) {
        _processData = _processData.copy(_configuration = configuration)

        _quotationEmail = configuration.email
    }

    /**
     * The statements of a status response are stored as the summary statements.
     */
    fun updateProcessStatus(queryData: AutoPostQueryDataResponse) {
        _processData = _processData.copy(_summaryStatements = queryData.sections?.statements)
    }

    fun updateProcessPaywall(paywallData: AutoPostPaymentResponse?) {
        _processData = _processData.copy(_paywallData = paywallData)
    }

    /**
     * The reference is stored in ProcessData as _possibleIssuesMessage.
     */
    fun updateProcessReference(reference: String?) {
        _processData = _processData.copy(_possibleIssuesMessage = reference)
    }

    fun updateProcessQueryData(queryData: AutoPostQueryDataResponse) {
        _processData = _processData.copy(_queryData = queryData)
    }

    /**
     * The quotation, initial and final statement slots are all filled from the same
     * sections.statements field. The caller's choice of method decides which slot a response lands
     * in.
     */
    fun updateIntermediateStatements(queryData: AutoPostQueryDataResponse) {
        _processData = _processData.copy(_quotationStatements = queryData.sections?.statements)
    }

    fun updateInitialStatements(queryData: AutoPostQueryDataResponse) {
        _processData = _processData.copy(_initialStatements = queryData.sections?.statements)
    }

    fun updateFinalStatements(queryData: AutoPostQueryDataResponse) {
        _processData = _processData.copy(_finalStatements = queryData.sections?.statements)
    }

    fun updateQuotationEmail(quotationEmail: String) {
        _quotationEmail = quotationEmail
    }

    fun updateSelectedUpsellItems(selectedUpsellItems: List<String>) {
        _selectedUpsellItems = selectedUpsellItems
    }

    /**
     * Server-preselected upsell codes are applied only when nothing is selected yet, so an
     * explicit user selection is kept. Without an upsell section nothing changes.
     */
    fun refreshSelectedUpsellItems() {
        val upsell = _processData.queryData.sections?.upsell ?: return
        if (_selectedUpsellItems.isEmpty()) {
            updateSelectedUpsellItems(upsell.upsellCoverageOptions.orEmpty()
                .filter { it.selected == true }
                .mapNotNull { it.code })
        }
    }

    fun updateOwuDownloadStatus(status: DownloadStatus) {
        _owuDownloadState = status
    }

    /**
     * Final statements are cleared on a new copy, and summary statements are then cleared through
     * the getter on that same new copy, so both changes reach the stored state.
     */
    fun updateAcceptedStatements() {
        _acceptedStatementsData = _acceptedStatementsData.copy(_finalStatements = null)
        acceptedStatementsData.summaryStatements = null
    }

    /**
     * Does nothing without a payment plan that has rates. The billing day is filled only once. For
     * example, a SUBSCRIPTION rate with accountBillingDay 10 gives 10.
     */
    fun updatePaymentPlanData() {
        val paymentPlan = _processData.queryData.sections?.paymentPlan ?: return
        if (paymentPlan.paymentRates.isNullOrEmpty()) return

        if (_paymentPlan.billingDay == null) {
            // Defaults to the 15th when the subscription rate has no billing day
            val billingDay = paymentPlan.paymentRates
                ?.find { it.paymentType == PaymentType.SUBSCRIPTION }
                ?.accountBillingDay ?: 15
            _paymentPlan = _paymentPlan.copy(_billingDay = billingDay)
        }

        // The current type is kept only while some rate still offers it.
        val selectedTypeAvailable = _paymentPlan.selectedType != null &&
                paymentPlan.paymentRates?.any { it.paymentType == _paymentPlan.selectedType } == true
        if (!selectedTypeAvailable) {
            // Otherwise the type is chosen in this order: the rate marked selected; then the
            // SUBSCRIPTION rate if the variant pays by SUBSCRIPTION, else the ONE_TIME_PAYMENT
            // rate; then the first rate; then ONE_TIME_PAYMENT. For example, rates [SUBSCRIPTION,
            // ONE_TIME_PAYMENT] with none selected and a variant type of SINGLE give
            // ONE_TIME_PAYMENT.
            val paymentType = (paymentPlan.paymentRates?.find { it.selected == true }
                ?: if (_variantData.paymentType == PaymentType.SUBSCRIPTION) {
                    paymentPlan.paymentRates?.find { it.paymentType == PaymentType.SUBSCRIPTION }
                } else {
                    paymentPlan.paymentRates?.find { it.paymentType == PaymentType.ONE_TIME_PAYMENT }
                })?.paymentType
                ?: paymentPlan.paymentRates?.firstOrNull()?.paymentType
                ?: PaymentType.ONE_TIME_PAYMENT
            _paymentPlan = _paymentPlan.copy(_selectedType = paymentType)
        }

        // A postponed payment is possible only when the chosen rate has more than 0 postponed
        // days. In that case the server's flag is taken once, when no choice exists yet, and in
        // every other case the flag is forced to false.
        val selectedRate = paymentPlan.paymentRates?.find { it.paymentType == _paymentPlan.selectedType }
        val postponedDays = selectedRate?.postponedPaymentDays ?: 0

        if (postponedDays > 0) {
            if (_paymentPlan.delayedPayment == null) {
                _paymentPlan = _paymentPlan.copy(
                    _isDelayedPayment = selectedRate?.selectedPostponedPayment ?: false
                )
            }
        } else {
            _paymentPlan = _paymentPlan.copy(_isDelayedPayment = false)
        }
    }

    /**
     * Picking the current type is a no-op. Switching types resets the delayed-payment flag to the
     * new rate's server value, or to false when no rate matches.
     */
    fun setPaymentPlanPaymentType(paymentType: PaymentType?) {
        if (paymentType == _paymentPlan.selectedType) {
            return
        }

        val selectedRate = _processData.queryData.sections?.paymentPlan?.paymentRates
            ?.find { it.paymentType == paymentType }
        _paymentPlan = _paymentPlan.copy(
            _isDelayedPayment = selectedRate?.selectedPostponedPayment ?: false,
            _selectedType = paymentType
        )
    }

    /**
     * The picker category is updated before the usages are narrowed, because nonStandardUsages
     * filters by the new category. Selected usage codes [A, B] with only B allowed for the new
     * category become [B]. Variant, payment plan, bank and upsell choices are then cleared.
     */
    fun updateVehicleCategory(category: VehicleCategory?) {
        if (_vehiclePickerData.category == category) {
            return
        }

        _vehiclePickerData.updateCategory(category)
        _vehicleAdditionalData.selectedNonStandardUsages = this.nonStandardUsages
            ?.filter { _vehicleAdditionalData.selectedNonStandardUsages?.contains(it.code) == true }
            ?.mapNotNull { it.code }
        _variantData = VariantData()
        _paymentPlan = PaymentPlanData()
        _vehicleBankData = VehicleBankData()
        _selectedUpsellItems = emptyList()
    }

    /**
     * When the category is already null, updateVehicleCategory returns early, so only the plate
     * changes and no choices are cleared.
     */
    fun updateVehicleCategoryOrPlate(plate: String?) {
        _vehiclePlateNumber = plate
        updateVehicleCategory(null)
    }

    /**
     * Rebuilds from the stored query data only when no category is chosen, so a vehicle the user
     * has started picking is never overwritten.
     */
    fun refreshVehiclePickerData() {
        val context = _vehiclePickerData.category
        if (context != null) {
            return
        }

        _vehiclePickerData = buildVehiclePickerData(_processData.queryData)
    }

    /**
     * Does nothing when the response lists no variants. Otherwise the server-selected variant is
     * adopted if none is chosen. The payment type defaults to SINGLE when any variant has a
     * subscription price, and is cleared when none does.
     */
    fun refreshVehicleVariants() {
        val processVariants = _processData.queryData.sections?.variants?.variants.orEmpty()
        if (processVariants.isNotEmpty()) {
            if (_variantData.selectedVariantId == null) {
                _variantData.selectedVariantId = _processData.queryData.sections?.variants?.variants
                    ?.find { it.selected == true }?.id
            }

            if (processVariants.any { it.subscriptionPrice != null }) {
                if (_variantData.paymentType == null) {
                    _variantData.paymentType = PaymentType.SINGLE
                }
            } else {
                _variantData.paymentType = null
            }
        }
    }

    /**
     * Needs the contact section and a known leased flag, and returns otherwise. A leased vehicle
     * takes the lessor as leasing bank if none is set and clears the cession fields. A vehicle
     * that is not leased clears the leasing bank and fills the cession bank and flag from the
     * response only where they are unset.
     */
    fun refreshVehicleBankDataAfterFinalQuery() {
        val contactAgreementData = _processData.queryData.sections?.contactAgreementData ?: return
        val isLeased = _vehiclePickerData.isLeased ?: return
        if (isLeased) {
            if (_vehicleBankData.selectedLeasingBankId == null) {
                _vehicleBankData.selectedLeasingBankId = contactAgreementData.vehicle?.lessorId
            }
            _vehicleBankData.selectedCessionBankId = null
            _vehicleBankData.isCessionRequired = null
            return
        }

        _vehicleBankData.selectedLeasingBankId = null
        if (_vehicleBankData.selectedCessionBankId == null) {
            _vehicleBankData.selectedCessionBankId = contactAgreementData.vehicle?.bankId
        }
        if (_vehicleBankData.isCessionRequired == null) {
            // isCessionRequired defaults to false when the response omits it.
            _vehicleBankData.isCessionRequired = contactAgreementData.vehicle?.cession ?: false
        }
    }

    /**
     * Copies the contact owner's fields over the current owner with no fallback to personal or
     * basic data, so a missing field becomes null. Fields not listed here, such as birth date and
     * phone, are kept by copy. Co-owners become an empty list when the section has none.
     */
    fun updateAutoOwners() {
        val contactAgreementData = _processData.queryData.sections?.contactAgreementData ?: return
        val owner = _ownersData.owner.copy(
            _firstName = contactAgreementData.owner?.firstName,
            _lastName = contactAgreementData.owner?.lastName,
            _pesel = contactAgreementData.owner?.pesel,
            _ofpdg = contactAgreementData.owner?.ofpdg,
            _addresses = contactAgreementData.owner?.addresses,
            _regon = contactAgreementData.owner?.ofpdgData?.regon
                ?: QueryDataStringRuleValue()
        )
        _ownersData = _ownersData.copy(
            _owner = owner,
            _coOwners = contactAgreementData.fenbeMex?.map { AutoCoOwnerData(it) } ?: emptyList()
        )
    }

    /**
     * The owner's pesel comes first, followed by the co-owners' in order, skipping the excluded
     * index and any missing pesel. For co-owners [P1, P2, P3] with index 1 excluded, the result is
     * [owner, P1, P3].
     */
    fun collectOwnerPesels(excludeCoOwnerIdx: Int? = null): List<String> = buildList {
        _ownersData.owner.pesel?.value?.let(::add)
        _ownersData.coOwners.orEmpty().forEachIndexed { idx, owner ->
            if (idx != excludeCoOwnerIdx) {
                owner.pesel?.value?.let(::add)
            }
        }
    }

    /**
     * Returns null when no variant id is selected or the id is not among the stored variants.
     */
    fun findCurrentVariant(): BuyOfferVariantApi? {
        val currentVariantId = variantData.selectedVariantId ?: return null
        return processData.queryData.sections?.variants?.variants?.firstOrNull { it.id == currentVariantId }
    }

    /**
     * Matches on the item id of the variant edit data, not on selectedVariantId, so it can differ
     * from findCurrentVariant.
     */
    fun findSelectedVariant(): BuyOfferVariantApi? {
        return processData.queryData.sections?.variants?.variants
            ?.firstOrNull { it.id == _variantData.variantEditData?.itemId }
    }

    /**
     * Value types without a code or with a blank formattedName are ignored, even when their code
     * matches the selection.
     */
    fun findSelectedValueType(): AutoValueType? {
        return processData.valueTypes
            .filter { it.code != null && !it.formattedName.isBlank() }
            .firstOrNull { it.code == _vehicleAdditionalData.selectedValueType }
    }

}
