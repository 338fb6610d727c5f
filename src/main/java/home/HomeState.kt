package home

import android.os.Parcelable
import homepath.HomePathType
import homepath.HomePathType.APARTMENT_OWNER
import homepath.HomePathType.APARTMENT_TENANT
import homepath.HomePathType.HOUSE_IN_CONSTRUCTION
import homepath.HomePathType.HOUSE_OWNER
import homepath.HomePathType.HOUSE_TENANT
import homepath.HomePathType.NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION
import homepath.HomePathType.NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION
import homepath.HomePathType.SUMMER_HOUSE
import homepath.HomePathUtils
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferVariantApi
import pl.jalralin.moje.network.model.home.configuration.HomeProcessConfigurationResponse
import pl.jalralin.moje.network.model.home.payment.HomePostPaymentResponse
import pl.jalralin.moje.network.model.home.querydata.get.HomePostQueryDataResponse
import app.form.FieldUtils
import pl.jalralin.moje.network.model.home.querydata.get.section.home.HomeFloor
import util.date.DateUtils

/**
 * The state of one home insurance purchase: the process as the backend holds it, the customer's
 * path decisions, the statements accepted and the chosen variant. The home screens share it
 * through HomeStateViewModel; PzuHomeActivity hands it on in HomeArguments.
 */
@Parcelize
class HomeState internal constructor(
    var processData: ProcessData = ProcessData(),
    internal val homePathDecisions: HomePathDecisions = HomePathDecisions(),
    val acceptedStatementsData: AcceptedStatementsData = AcceptedStatementsData(),
    val variantData: VariantData = VariantData(),
    val homeData: HomeData = HomeData(),
    var paymentPlan: PaymentPlanData = PaymentPlanData(),
    val analyticsData: HomeAnalyticsData = HomeAnalyticsData(),
    val promoData: PromoData = PromoData(),
    val additionalBuildingsData: AdditionalBuildingsData = AdditionalBuildingsData(),
    val bankData: BankData = BankData(),
    internal val ownersData: HomeOwnersData = HomeOwnersData(),
    /** Where a saved quotation is sent. */
    var quotationEmail: String? = null,
    /** Whether the terms document of the purchase was downloaded. */
    var termsDownloadStatus: app.download.DownloadStatus = app.download.DownloadStatus.INITIAL,
) : Parcelable {

    var processId: String
        get() = processData.processId
        set(value) {
            processData = processData.copy(_processId = value)
        }

    /** The owner's personal and contact data. */
    val ownerContacts: HomeOwnerData get() = ownersData.getOwner()

    /** The co-owners. */
    val owners: List<HomeCoOwnerData> get() = ownersData.getCoOwners()

    /** The owner's residential and correspondence addresses. */
    val addressList: List<BasicAddressV2>
        get() = listOfNotNull(ownerContacts.lastAddress, ownerContacts.firstAddress).distinct()

    /** A co-owner's address: the property's when it is the same, else their own. */
    fun getAddressForOwner(index: Int): BasicAddressV2? =
        owners.getOrNull(index)?.let { if (it.isAddressTheSameAsProperty) homeData.address else it.address }

    /** The path that the backend chose for the process from the decisions. */
    val homePath: HomePathType? get() = processData.queryData.selectedHomePath

    /** The offer's variant that the customer selected, null before a selection. */
    val selectedVariantById: BuyOfferVariantApi?
        get() = processData.queryData.sections?.variants?.variants
            ?.firstOrNull { it.id == variantData.selectedVariantId }

    /** A discount card counts when it is checked and its number passed the last verification. */
    val isDiscountCardActive: Boolean
        get() = promoData.isDiscountCardChecked == true &&
            promoData.discountCardNumber?.let { promoData.isVerificationValidFor(it) } == true

    /** The process data holds a process the backend started. */
    fun isProcessDataValid() = processId.isNotBlank()

    /** The possible-issues notice was shown, so it shows once. */
    fun markDialed(shown: Boolean) {
        processData = processData.copy(_isPossibleIssuesDialogShown = shown)
    }

    /** The path that the decisions lead to, kept as the process's path until the backend answers with its own. */
    fun updateHomePathFromDecisions() {
        val decisions = homePathDecisions
        val path = when (decisions.getSubjectOfInsurance()) {
            HomeOwnerType.HOUSE -> when {
                decisions.isBuildingInConstruction() == true -> HOUSE_IN_CONSTRUCTION
                decisions.isHouseAllYearAround() == false -> SUMMER_HOUSE
                decisions.isUserOwner() == false -> HOUSE_TENANT
                else -> HOUSE_OWNER
            }
            HomeOwnerType.APARTMENT -> if (decisions.isUserOwner() == false) APARTMENT_TENANT else APARTMENT_OWNER
            else -> if (decisions.isBuildingInConstruction() == true) NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION
            else NONRESIDENTIAL_BUILDING_NOT_IN_CONSTRUCTION
        }
        processData = processData.copy(_queryData = HomePostQueryDataResponse(processData.queryData.sections, path))
    }

    fun updateProcessConfiguration(configuration: HomeProcessConfigurationResponse) {
        processData = processData.copy(_configuration = configuration)
    }

    fun updateQueryData(response: HomePostQueryDataResponse) {
        processData = processData.copy(_queryData = response)
    }

    /** The process's first answer: the welcome statements to accept and the start date it proposes. */
    fun updateFromQueryData(response: HomePostQueryDataResponse) {
        processData = processData.copy(_initialStatements = response.sections?.statements)
        if (homeData.policyStartDate == null) {
            homeData.policyStartDate = response.sections?.basicHomeData?.policyStartDate?.value?.let(java.time.LocalDate::parse)
        }
    }

    /** The save statements asked with the owners' data. */
    fun updateStatementsOther(response: HomePostQueryDataResponse) {
        processData = processData.copy(_summaryStatements = response.sections?.statements)
    }

    /** The statements of the purchase, asked before the payment. */
    fun updateStatements(response: HomePostQueryDataResponse) {
        processData = processData.copy(_finalStatements = response.sections?.statements)
    }

    /** The statements of a quotation sent by e-mail. */
    fun updateStatementsAlt(response: HomePostQueryDataResponse) {
        processData = processData.copy(_quotationStatements = response.sections?.statements)
    }

    /** A sent quotation asks its statements again next time. */
    fun resetAcceptedStatements() {
        acceptedStatementsData.setQuotationStatements(null)
    }

    fun updatePaymentResponse(response: HomePostPaymentResponse?) {
        processData = processData.copy(_paywallData = response)
    }

    /** The owner lives at the property unless told otherwise: their residential address is the property's. */
    fun syncAddresses() {
        val property = homeData.address ?: return
        if (ownerContacts.isResidentialAddressTheSameAsProperty) ownerContacts.addOrReplaceAddress(property)
    }

    /** The variant the backend marks as selected, once variants are priced. */
    fun updateVariantData() {
        val variants = processData.queryData.sections?.variants?.variants.orEmpty()
        if (variants.none { it.id == variantData.selectedVariantId }) {
            variantData.setSelectedVariantId((variants.firstOrNull { it.selected == true } ?: variants.firstOrNull())?.id)
        }
    }

    /** The additional buildings the process holds. */
    fun updateAdditionalBuildings(response: HomePostQueryDataResponse) {
        additionalBuildingsData.setBuildings(
            response.sections?.additionalBuildings?.additionalBuildings.orEmpty().filter { it.isValid() }.map {
                HomeAdditionalBuilding(
                    it.buildingId!!, it.buildingId, it.nameFormatted.orEmpty(), it.area ?: 0, it.constructionYear ?: 0,
                    it.propertyValue ?: 0, it.businessActivityInProperty == true, it.flammable == true,
                    it.inConstruction == true, it.meetsSafetyRequirements == true,
                )
            }
        )
    }

    /** A bank no longer offered for the cession is unselected. */
    fun updateBankData() {
        if (processData.bankOptions.none { it.key == bankData.selectedCessionBankId }) bankData.selectedCessionBankId = null
    }

    /** The payment plan the backend offers first, unless one offered is chosen. */
    fun updatePaymentPlan() {
        val rates = processData.queryData.sections?.paymentPlan?.paymentRates.orEmpty()
        if (rates.none { it.paymentType == paymentPlan.selectedType }) {
            paymentPlan = paymentPlan.copy(selectedType = rates.firstOrNull()?.paymentType)
        }
    }

    private val path get() = homePath

    private val sections get() = processData.queryData.sections

    // The limits of the initial data's fields, as the backend's rules give them.
    val isSupported get() = FieldUtils.isVisible(sections?.extendedHomeData?.area)
    val minArea get() = sections?.extendedHomeData?.area?.minValue
    val maxArea get() = sections?.extendedHomeData?.area?.maxValue
    /** The area's digits and room for a decimal part (",5"). */
    val maxAreaLength get() = maxArea?.toString()?.length?.plus(3)
    val minPropertyValue get() = sections?.extendedHomeData?.propertyValue?.minValue
    val maxPropertyValue get() = sections?.extendedHomeData?.propertyValue?.maxValue
    val minConstructionYear get() = sections?.extendedHomeData?.constructionYear?.minValue ?: 1900
    val maxConstructionYear get() = sections?.extendedHomeData?.constructionYear?.maxValue ?: DateUtils.today().year
    val minOwnerAge get() = sections?.basicCustomerData?.pesel?.minAge
    val maxOwnerAge get() = sections?.basicCustomerData?.pesel?.maxAge
    val minPolicyStartOffsetDays get() = sections?.basicHomeData?.policyStartDate?.minOffsetDays ?: 1
    val maxPolicyStartOffsetDays get() = sections?.basicHomeData?.policyStartDate?.maxOffsetDays ?: 90

    // The additional building's fields' limits.
    private val buildingRules get() = sections?.additionalBuildings
    val minAdditionalBuildingsArea get() = buildingRules?.areaRule?.minValue
    val maxAdditionalBuildingsArea get() = buildingRules?.areaRule?.maxValue
    val maxAdditionalBuildingsAreaLength get() = maxAdditionalBuildingsArea?.toString()?.length
    val minAdditionalConstructionYear get() = buildingRules?.constructionYearRule?.minValue ?: minConstructionYear
    val maxAdditionalConstructionYear get() = buildingRules?.constructionYearRule?.maxValue ?: maxConstructionYear
    val minAdditionalBuildingsPropertyValue get() = buildingRules?.propertyValueRule?.minValue
    val maxAdditionalBuildingsPropertyValue get() = buildingRules?.propertyValueRule?.maxValue

    /** The floors an apartment may be on, by name, and the one chosen or offered first. */
    private val floors get() = sections?.extendedHomeData?.floors.orEmpty()
    val floorItems get() = floors.mapNotNull { it.floorNameFormatted }
    val defaultFloor: HomeFloor? get() = floors.firstOrNull { it.floorType == homeData.floorType } ?: floors.firstOrNull { it.selected == true }

    val isNotGravestone get() = homePathDecisions.getBuildingType() != HomeBuildingType.GRAVESTONE

    /** A house or a rented home: asked whether it is lived in at least nine months a year. */
    val isHouseOrRentalPath get() = path == HOUSE_OWNER || path == HOUSE_TENANT || path == APARTMENT_TENANT

    val isHouseInConstruction get() = path == HOUSE_IN_CONSTRUCTION || path == NONRESIDENTIAL_BUILDING_IN_CONSTRUCTION

    val isNotHouseInConstruction get() = !isHouseInConstruction

    /** A building in construction that is not yet closed (walls, roof, windows and doors): asked about its safety. */
    fun isHouseInConstructionNotCompleted(isClosedState: Boolean?) = isHouseInConstruction && isClosedState != true

    /** Apartments: their floor counts. */
    val isOwnersPathWithFloors get() = path == APARTMENT_OWNER || path == APARTMENT_TENANT

    /** Owned homes and summer houses: asked whether they are let. */
    val isOwnerOrSummerHomePath get() = path == HOUSE_OWNER || path == APARTMENT_OWNER || path == SUMMER_HOUSE

    /** The customer owns the property: its value is insured, and a bank may take the policy in cession. */
    val isHouseOrBuildingPath get() = HomePathUtils.isOwnerFlow(path)
    val isPathHouseOrApartment get() = isHouseOrBuildingPath

    /** Buildings (houses and non-residential ones): asked about flammable walls and roof. */
    val isPathWithPolicy get() = !HomePathUtils.isApartment(path)

    /** Houses: asked whether they are terraced or semi-detached, about photovoltaics and about additional buildings. */
    val isHomePathOwnership get() = HomePathUtils.isHouse(path)
    val isPathAllowedForPremises get() = isHomePathOwnership
    val isPathOwnerOrTenant get() = isHomePathOwnership

    /** Finished premises: asked about an alarm. */
    val isInsuredHomePath get() = isNotHouseInConstruction

    /** A building of flammable-free walls and roof built forty or more years ago: asked about a general renovation. */
    fun isOldBuilding(isFlammable: Boolean?) = isFlammable == false && (homeData.year ?: Int.MAX_VALUE) <= DateUtils.today().year - 40

    /** The insured property's icon and name, by the subject chosen. */
    val pathTitleId: Int
        get() = when (homePathDecisions.getSubjectOfInsurance()) {
            HomeOwnerType.HOUSE -> resources.DrawableRes.house
            HomeOwnerType.APARTMENT -> resources.DrawableRes.apartment
            else -> resources.DrawableRes.other
        }
    val pathNameId: Int?
        get() = when (homePathDecisions.getSubjectOfInsurance()) {
            HomeOwnerType.HOUSE -> app.resources.ids.StringIds.homeSubjectOfInsuranceHouseTitle
            HomeOwnerType.APARTMENT -> app.resources.ids.StringIds.homeSubjectOfInsuranceApartmentTitle
            else -> null
        }

    fun setOfferEditMode(inEditMode: Boolean) {
        processData = processData.copy(_isInEditMode = inEditMode)
    }

    var possibleIssuesMessage: String?
        get() = processData.possibleIssuesMessage
        set(value) {
            processData = processData.copy(_possibleIssuesMessage = value)
        }

    companion object {
        /** The state of a process the backend already holds (a loaded offer's), as VoyagerSavedState.create makes the travel one. */
        fun create(processId: String?, isInEditMode: Boolean = false, isSavedOffer: Boolean = false) =
            HomeState(ProcessData(_processId = processId.orEmpty(), _isInEditMode = isInEditMode, _isSavedOffer = isSavedOffer))
    }
}
