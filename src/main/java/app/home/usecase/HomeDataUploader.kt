package app.home.usecase

import app.util3.asException
import app.util3.catchAndLogWith
import app.util3.parseDoubleOrZero
import app.util3.stripWhitespace
import coverage.CoverageType
import home.HomeState
import agreement.StatementAgreement
import payment.PaymentType
import variant.VariantPaymentType
import net.ellazo.ClientErrorChecker
import util.date.DateUtils
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorKey
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferPutQueryDataVariantUpdate
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferPutQueryDataVariantUpdateSelectedOption
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataAdditionalBuilding
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataAdditionalBuildingsSection
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataBasicCustomerData
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataBasicHomeData
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataCession
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataCoOwner
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataCoOwnerSection
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataDiscountCard
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataExtendedHomeData
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataExtendedHomeDetailsData
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataOwnerSection
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataPaymentPlan
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataRequest
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataSections
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataStatements
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataVariant
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQuerySaveOffer
import pl.jalralin.moje.network.model.offer.buy.querydata.put.BuyOfferPutQueryDataAgreement
import pl.jalralin.moje.network.repository.HomeApiRepository
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class HomeDataUploader @Inject constructor(
    private val apiRepository: HomeApiRepository
) {

    /**
     * Sends the sections chosen by type for the current process and maps the response, or a
     * failure, to a single UploadState.
     */
    fun upload(
        savedState: HomeState,
        type: HomeUploadDataType
    ): Flow<UploadState> =
        apiRepository.putQueryData(
            savedState.processData.processId,
            savedState.buildRequest(type)
        ).transformLatest {
            // transformLatest cancels handling of an older response once a newer one arrives, so
            // only the latest response produces a state.
            val redirectUrl = it.offerRenewalInfo?.redirectUrl
            when {
                // This check comes before the redirect check, so a response that asks for a
                // callback yields Callback even when it also carries a redirect URL.
                it.offerRenewalInfo?.callbackToShow == true -> {
                    flowOf(UploadState.Callback)
                }
                // A blank redirect URL counts as absent, so "" or "  " yields Success rather than
                // RenewalOffer.
                !redirectUrl.isNullOrBlank() -> {
                    flowOf(UploadState.RenewalOffer(redirectUrl))
                }
                else -> flowOf(UploadState.Success)
            }.apply { emitAll(this) }
        }.catchAndLogWith { cause ->
            val connectionException = cause as? ConnectionException
            // The branches are tried in order. The 400 with the additional-buildings key is tested
            // before the general client-error check, so it gets its own state instead of Callback.
            when {
                // A rejected additional building is reported as a 400 with a dedicated error key
                connectionException != null &&
                        connectionException.httpCode == HttpURLConnection.HTTP_BAD_REQUEST &&
                        connectionException.errorBody?.errorKey == ErrorKey.ADDITIONAL_BUILDINGS_VERIFICATION_FAILURE -> {
                    emit(UploadState.NonResidentialBuildingError)
                }
                // Failures that are not a ConnectionException pass a null code here.
                ClientErrorChecker.isClientError(connectionException?.httpCode) -> {
                    emit(UploadState.Callback)
                }
                else -> emit(UploadState.GeneralError(cause.asException()))
            }
        }

    /**
     * These are the outcomes of one upload. Only GeneralError carries the cause, and only
     * RenewalOffer carries a URL.
     */
    sealed class UploadState {
        data object Success : UploadState()
        data object NonResidentialBuildingError : UploadState()
        data object Callback : UploadState()
        data class RenewalOffer(val url: String) : UploadState()
        data class GeneralError(val exception: Exception) : UploadState()
    }

    companion object

    /**
     * Each upload type sends only its own sections. Both contact-data types share the owner
     * builder.
     */
    private fun HomeState.buildRequest(type: HomeUploadDataType): HomePutQueryDataRequest =
        when (type) {
            HomeUploadDataType.PROPERTY_DATA -> buildBasicDataSections(this)
            HomeUploadDataType.QUESTIONNAIRE -> buildExtendedHomeSections(this)
            // PROCESS_INIT and QUOTATION_START send a request whose sections are null.
            HomeUploadDataType.PROCESS_INIT -> null
            HomeUploadDataType.CONTACT_DATA_CORRESPONDENCE -> buildOwnerSections(this)
            HomeUploadDataType.ADD_ADDITIONAL_BUILDING -> buildAdditionalBuildingSections(this)
            HomeUploadDataType.QUOTATION_SAVE -> buildSaveFullSections(this)
            HomeUploadDataType.VARIANT_SELECTION -> buildVariantSelectionSections(this)
            HomeUploadDataType.VARIANT_EDIT -> buildVariantEditSections(this)
            HomeUploadDataType.QUOTATION_START -> null
            HomeUploadDataType.CONTACT_DATA_OWNERS_DATA -> buildOwnerSections(this)
            HomeUploadDataType.PAYMENT_PLAN -> buildPaymentPlanSections(this)
            HomeUploadDataType.PAYMENT_START -> buildPaymentStatementsSections(this)
        }.let { HomePutQueryDataRequest(it) }


    /**
     * Accepts the selected variant and also sends the edited coverages. When editData is null,
     * updateCoverages is null.
     */
    private fun buildVariantEditSections(state: HomeState) =
        HomePutQueryDataSections(
            variant = HomePutQueryDataVariant(
                section = "VARIANTS",
                variantId = state.selectedVariantById?.id,
                accept = true,
                paymentType = if (state.variantData.type == VariantPaymentType.SUBSCRIPTION) {
                    PaymentType.SUBSCRIPTION
                } else {
                    PaymentType.ONE_TIME_PAYMENT
                },
                updateCoverages = state.variantData.editData?.coverages?.map { data ->
                    BuyOfferPutQueryDataVariantUpdate(
                        id = data.itemId,
                        changes = mutableListOf<BuyOfferPutQueryDataVariantUpdateSelectedOption>().apply {
                            // Every edited coverage first sends its own on/off flag as a LOGICAL
                            // entry, whatever its options hold.
                            add(
                                BuyOfferPutQueryDataVariantUpdateSelectedOption(
                                    coverageId = data.itemId,
                                    type = CoverageType.LOGICAL,
                                    logicalValue = data.checked
                                )
                            )
                            // Options are sent only for a checked coverage, so an unchecked one
                            // sends just its flag.
                            if (data.checked) {
                                // Each option fills only the value field that matches its type,
                                // and leaves the others null.
                                data.options.forEach { option ->
                                    add(
                                        BuyOfferPutQueryDataVariantUpdateSelectedOption(
                                            coverageId = option.id,
                                            type = option.type,
                                            logicalValue = if (option.type == CoverageType.LOGICAL) {
                                                option.logicalValue
                                            } else null,
                                            selectedValue = if (option.type == CoverageType.INT) option.selectIntValue?.key else null,
                                            selectedListValue = if (option.type == CoverageType.LIST_SELECTION) option.selectValue?.key else null,
                                            // An unchecked INT_TYPE option is sent as zero
                                            intTypeValue = if (option.type == CoverageType.INT_TYPE) {
                                                // A checked INT_TYPE option with a null value is
                                                // sent as null, not zero.
                                                if (option.intTypeIsChecked != true) {
                                                    0.0
                                                } else option.intTypeValue?.parseDoubleOrZero()
                                            } else null
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            )
        )

    /**
     * Accepts the selected variant without coverage changes. Any payment type other than
     * SUBSCRIPTION is sent as ONE_TIME_PAYMENT.
     */
    private fun buildVariantSelectionSections(state: HomeState) =
        HomePutQueryDataSections(
            variant = HomePutQueryDataVariant(
                section = "VARIANTS",
                variantId = state.selectedVariantById?.id,
                accept = true,
                paymentType = if (state.variantData.type == VariantPaymentType.SUBSCRIPTION) {
                    PaymentType.SUBSCRIPTION
                } else {
                    PaymentType.ONE_TIME_PAYMENT
                },
                updateCoverages = null
            )
        )

    /**
     * Fields that do not apply to the current path are sent as null. The phone is sent with its
     * whitespace stripped, and the purchase date is sent in ISO format.
     */
    private fun buildBasicDataSections(state: HomeState) =
        HomePutQueryDataSections(
            customer = HomePutQueryDataBasicCustomerData(
                section = "BASIC_CUSTOMER_DATA",
                email = state.ownerContacts.email,
                phone = state.ownerContacts.phone?.stripWhitespace()
            ),
            home = HomePutQueryDataBasicHomeData(
                section = "BASIC_HOME_DATA",
                homeType = state.homeData.type,
                hasBalcony = if (state.isNotGravestone) state.homeData.hasBalcony else null,
                hasLivingQuarters = null,
                hasTerrace = null,
                floorsOfBuildingCount = if (state.isHouseOrRentalPath) state.homeData.floorCount else null,
                purchaseDate = state.homeData.purchaseDate?.let { DateUtils.formatIso(it) },
                investmentValue = if (state.isNotHouseInConstruction) state.homeData.constructionCost else null
            ),
            statements = HomePutQueryDataStatements(
                section = "STATEMENTS",
                statementGroupCode = HomeApiRepository.HomeStatementGroupCode.HOME_WELCOME,
                statements = state.processData
                    .welcomeStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            agreement = if (statement.contentId in state.acceptedStatementsData.contentIds) {
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            )
        )

    /**
     * Every statement in the group is sent. It is AGREED only if its contentId was accepted,
     * otherwise DECLINED. When the group is missing, an empty list is sent.
     */
    private fun buildPaymentStatementsSections(state: HomeState) =
        HomePutQueryDataSections(
            statements = HomePutQueryDataStatements(
                section = "STATEMENTS",
                statementGroupCode = HomeApiRepository.HomeStatementGroupCode.HOME_STATEMENTS,
                statements = state.processData
                    .homeStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            agreement = if (statement.contentId in state.acceptedStatementsData.contentIds) {
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            )
        )

    /**
     * The statements follow the same agreed/declined rule as the other groups. The offer is also
     * requested by email to quotationEmail.
     */
    private fun buildSaveFullSections(state: HomeState) =
        HomePutQueryDataSections(
            statements = HomePutQueryDataStatements(
                section = "STATEMENTS",
                statementGroupCode = HomeApiRepository.HomeStatementGroupCode.HOME_SAVE_FULL,
                statements = state.processData
                    .saveFullStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            agreement = if (statement.contentId in state.acceptedStatementsData.contentIds) {
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            ),
            saveOffer = HomePutQuerySaveOffer(
                section = "SAVE_OFFER",
                email = state.quotationEmail,
                sendType = "SELECTED_OFFER"
            )
        )

    /**
     * Each field is sent only when its path check on the state passes, otherwise null. floorArea
     * is converted to Double.
     */
    private fun buildExtendedHomeSections(state: HomeState) =
        HomePutQueryDataSections(extendedHome = HomePutQueryDataExtendedHomeData(
            section = "EXTENDED_HOME_DATA",
            homeArea = state.homeData.floorArea?.toDouble(),
            yearBuilt = state.homeData.yearBuilt,
            floors = if (state.isOwnersPathWithFloors) state.homeData.floors else null,
            apartmentArea = if (state.isOwnerOrSummerHomePath) state.homeData.usableArea else null,
            securityRank = if (state.isHouseOrBuildingPath) state.homeData.securityLevel else null,
            estimatedContentsValue = if (state.isPathWithPolicy) state.homeData.isRenovated else null,
            insuredValue = if (state.isHomePathOwnership) state.homeData.insuredValue else null
        ), extendedHomeDetails = HomePutQueryDataExtendedHomeDetailsData(
            section = "EXTENDED_HOME_DETAILS_DATA",
            hasRoof = if (state.isHouseInConstruction) state.homeData.hasRoof else null,
            remodelingDetails = if (state.isOldBuilding(state.homeData.isRenovated)) state.homeData.renovationDetails else null,
            numberOfRooms = if (state.isPathHouseOrApartment) state.homeData.apartmentArea else null,
            fireResistance = if (state.isPathAllowedForPremises) state.homeData.fireRating else null,
            hasConcrete = if (state.isInsuredHomePath) state.homeData.insuredSum else null,
            plannedCompletionDate = if (state.isHouseInConstructionNotCompleted(state.homeData.hasRoof)) state.homeData.completionDate else null
        ), discountCard = HomePutQueryDataDiscountCard(
            section = "DISCOUNT_CARD",
            cardNumber = if (state.isDiscountCardActive) state.discountCard.cardNumber else null
        ))

    /**
     * Sends the save statements together with the chosen payment plan.
     */
    private fun buildPaymentPlanSections(state: HomeState): HomePutQueryDataSections {
        val paymentPlanSection = state
            .processData
            .queryData
            .sections
            ?.paymentPlan

        // find takes the first rate whose paymentType matches the selection. With no match, or no
        // payment-plan section, the code is sent as null.
        val rate = paymentPlanSection?.paymentRates
            ?.find { it.paymentType == state.paymentPlan.paymentType }

        // The email comes from the payment-plan section held in the process data, not from the
        // owner contacts.
        return HomePutQueryDataSections(
            statements = HomePutQueryDataStatements(
                section = "STATEMENTS",
                statementGroupCode = HomeApiRepository.HomeStatementGroupCode.HOME_SAVE,
                statements = state.processData
                    .saveStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            agreement = if (statement.contentId in state.acceptedStatementsData.contentIds) {
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            ),
            paymentPlan = HomePutQueryDataPaymentPlan(
                section = "PAYMENT_PLAN",
                code = rate?.code,
                emailAddress = paymentPlanSection?.emailAddress?.value,
                isRenewal = state.paymentPlan.isRenewal,
                type = "OBLIGATORY_OFFER"
            )
        )
    }

    /**
     * The co-owner section is omitted when there are no owners. Each co-owner's address is looked
     * up by their position in the owners list.
     */
    private fun buildOwnerSections(state: HomeState) =
        HomePutQueryDataSections(
            customerSection = HomePutQueryDataOwnerSection(
                section = "OWNER_PERSONAL_CONTACT_DATA",
                firstName = state.ownerContacts.firstName,
                lastName = state.ownerContacts.lastName,
                email = state.ownerContacts.email,
                address = state.addressList
            ),
            coOwnerSection = if (state.owners.isNotEmpty()) HomePutQueryDataCoOwnerSection(
                section = "CO_OWNER_PERSONAL_CONTACT_DATA",
                fenbeMex = state.owners.mapIndexed { index, owner ->
                    HomePutQueryDataCoOwner(
                        firstName = owner.firstName,
                        lastName = owner.lastName,
                        pesel = owner.pesel,
                        address = state.getAddressForOwner(index)
                    )
                }
            ) else null,
            cessionSection = if (!state.bankData.iban.isNullOrBlank()) {
                // Only added when an IBAN is present and not blank. toLongOrNull gives null for
                // any value with non-digit characters or one beyond the Long range.
                HomePutQueryDataCession(
                    section = "CESSION",
                    variantNumber = state.bankData.iban?.toLongOrNull()
                )
            } else null
        )

    /**
     * Sends the single building being added. When building is null, every field is sent as null.
     */
    private fun buildAdditionalBuildingSections(state: HomeState) =
        HomePutQueryDataSections(
            additionalBuildingsSection = HomePutQueryDataAdditionalBuildingsSection(
                section = "ADDITIONAL_BUILDINGS",
                additionalBuildings = HomePutQueryDataAdditionalBuilding(
                    objectArea = state.additionalBuildingsData.building?.area,
                    constructionYear = state.additionalBuildingsData.building?.constructionYear,
                    propertyValue = state.additionalBuildingsData.building?.propertyValue,
                    inConstructionPhase = state.additionalBuildingsData.building?.isInConstruction,
                    partOfBusiness = state.additionalBuildingsData.building?.isCompany,
                    madeOfFireHazardousMaterial = state.additionalBuildingsData.building?.isFlammable,
                    securedAgainstTheft = state.additionalBuildingsData.building?.isSecure
                )
            )
        )
}
