/*
 * Builds the query-data PUT request for one step of the home policy process, sends it, and turns
 * the reply into a small set of outcome states. upload picks the request body by
 * HomeUploadDataType through buildRequest, and each builder reads only the parts of HomeState that
 * its step needs. Each server response becomes one state: Callback, RenewalOffer or Success. Any
 * failure is caught and sorted into a building rejection, Callback or GeneralError.
 */
package app.home.usecase

import app.util3.asException
import app.util3.catchAndLogWith
import app.util3.parseDoubleOrZero
import app.util3.stripWhitespace
import coverage.CoverageType
import home.HomeState
import agreement.AgreementDecision as StatementAgreement
import payment.PaymentType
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

/**
 * Holds no state besides the injected repository, so every call to upload builds a fresh request
 * from the HomeState it is given.
 */
class HomeDataUploader @Inject constructor(
    private val apiRepository: HomeApiRepository
) {

    /**
     * The request is built from savedState when upload is called, not when the flow is collected,
     * so later changes to the state do not reach an already-created flow.
     */
    fun upload(
        savedState: HomeState,
        type: HomeUploadDataType
    ): Flow<UploadState> =
        apiRepository.putQueryData(
            savedState.processData.processId,
            savedState.buildRequest(type)
        ).transformLatest {
            // Copying redirectUrl into a local val lets isNullOrBlank smart-cast it, so the
            // RenewalOffer branch receives a non-null String.
            val redirectUrl = it.offerRenewalInfo?.redirectUrl
            // Branches are tested in order, so a response with callbackToShow true and a non-blank
            // redirectUrl yields Callback, not RenewalOffer. Each branch builds a one-element flow
            // that emitAll forwards. transformLatest would cancel an unfinished emission if the
            // repository sent another response.
            when {
                it.offerRenewalInfo?.callbackToShow == true -> {
                    // The explicit type argument makes every branch a Flow<UploadState>, so the
                    // subtypes unify.
                    flowOf<UploadState>(UploadState.Callback)
                }
                // A null, empty or whitespace-only URL such as "  " falls through to Success.
                !redirectUrl.isNullOrBlank() -> {
                    flowOf(UploadState.RenewalOffer(redirectUrl))
                }
                else -> flowOf(UploadState.Success)
            }.apply { emitAll(this) }
        }.catchAndLogWith { cause ->
            val connectionException = cause as? ConnectionException
            // connectionException is null whenever the cause is not a ConnectionException, so the
            // first branch cannot match other errors. Checks run in order, and anything that
            // matches neither branch becomes GeneralError with the cause converted by asException.
            when {
                // A rejected additional building is reported as a 400 with a dedicated error key
                connectionException != null &&
                        connectionException.httpCode == HttpURLConnection.HTTP_BAD_REQUEST &&
                        connectionException.errorBody?.errorKey == ErrorKey.ADDITIONAL_BUILDINGS_VERIFICATION_FAILURE -> {
                    // Matches only when all three hold: a ConnectionException, HTTP 400 and the
                    // additional-buildings error key. A 400 with any other key goes on to the next
                    // check.
                    emit(UploadState.NonResidentialBuildingError)
                }
                // For a cause that is not a ConnectionException, the code passed here is null.
                ClientErrorChecker.INSTANCE.isClientError(connectionException?.httpCode) -> {
                    emit(UploadState.Callback)
                }
                else -> emit(UploadState.GeneralError(cause.asException()))
            }
        }

    /**
     * Outcomes emitted by upload: one per server response, or one when the request fails.
     */
    sealed class UploadState {
        /**
         * Emitted when the response asks for no callback and carries no usable redirect URL.
         */
        data object Success : UploadState()
        /**
         * Produced only by the 400 additional-buildings verification failure.
         */
        data object NonResidentialBuildingError : UploadState()
        /**
         * Reached in two ways: from the response's callbackToShow flag, or from a failed call that
         * the client-error check accepts.
         */
        data object Callback : UploadState()
        /**
         * url is never blank here, because the blank check runs before this state is created.
         */
        data class RenewalOffer(val url: String) : UploadState()
        /**
         * Wraps any failure not matched by the more specific cases.
         */
        data class GeneralError(val exception: Exception) : UploadState()
    }

    companion object

    /**
     * The when is an expression with no else, so it must cover every HomeUploadDataType and a new
     * constant forces a new branch. Both contact-data steps share the owner builder. The result,
     * null included, is wrapped in HomePutQueryDataRequest.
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
     * Sends the chosen variant plus one update per edited coverage. The payment type is reduced to
     * two values: anything other than SUBSCRIPTION, null included, becomes ONE_TIME_PAYMENT. If
     * variantEditData or its coverages are null, variantUpdates is null.
     */
    private fun buildVariantEditSections(state: HomeState) =
        HomePutQueryDataSections(
            variants = HomePutQueryDataVariant(
                type = "VARIANTS",
                id = state.selectedVariantById?.id,
                selected = true,
                paymentType = if (state.variantData.paymentType == PaymentType.SUBSCRIPTION) {
                    PaymentType.SUBSCRIPTION
                } else {
                    PaymentType.ONE_TIME_PAYMENT
                },
                variantUpdates = state.variantData.variantEditData?.coverages?.map { data ->
                    BuyOfferPutQueryDataVariantUpdate(
                        code = data.id,
                        selectedOptions = mutableListOf<BuyOfferPutQueryDataVariantUpdateSelectedOption>().apply {
                            // The first entry always stands for the coverage itself, using the
                            // coverage id as its code and LOGICAL as its type, and it carries the
                            // checked flag.
                            add(
                                BuyOfferPutQueryDataVariantUpdateSelectedOption(
                                    code = data.id,
                                    type = CoverageType.LOGICAL,
                                    selected = data.isChecked
                                )
                            )
                            // Options are added only for a checked coverage. An unchecked coverage
                            // sends a one-entry list, while a checked coverage with two options
                            // sends three entries.
                            if (data.isChecked) {
                                data.options.forEach { option ->
                                    add(
                                        BuyOfferPutQueryDataVariantUpdateSelectedOption(
                                            code = option.id,
                                            type = option.type,
                                            selected = if (option.type == CoverageType.LOGICAL) {
                                                // Each option fills only the field that matches its
                                                // type and leaves the other value fields null.
                                                option.logicalValue
                                            } else null,
                                            selectedIntOptionCode = if (option.type == CoverageType.INT) option.selectIntValue?.key else null,
                                            selectedOptionCode = if (option.type == CoverageType.LIST_SELECTION) option.selectValue?.key else null,
                                            // An unchecked INT_TYPE option is sent as zero
                                            filledIntValue = if (option.type == CoverageType.INT_TYPE) {
                                                // A null intTypeIsChecked counts as unchecked and
                                                // also sends 0.0. A checked option whose
                                                // intTypeValue is null sends null, not zero.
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
     * Same variant header as the edit step, with the same two-value payment type mapping, but
     * without coverage updates. The id is null when no variant is selected by id.
     */
    private fun buildVariantSelectionSections(state: HomeState) =
        HomePutQueryDataSections(
            variants = HomePutQueryDataVariant(
                type = "VARIANTS",
                id = state.selectedVariantById?.id,
                selected = true,
                paymentType = if (state.variantData.paymentType == PaymentType.SUBSCRIPTION) {
                    PaymentType.SUBSCRIPTION
                } else {
                    PaymentType.ONE_TIME_PAYMENT
                },
                variantUpdates = null
            )
        )

    /**
     * Sends the customer, home and welcome-statement sections together. Whitespace is stripped
     * from the phone number, so "600 100 200" becomes "600100200". Each gated field becomes null
     * when its path flag on the state is false. cemeteryName and gravestoneInformation are always
     * null here. The start date is sent in ISO format when present.
     */
    private fun buildBasicDataSections(state: HomeState) =
        HomePutQueryDataSections(
            basicCustomerData = HomePutQueryDataBasicCustomerData(
                type = "BASIC_CUSTOMER_DATA",
                pesel = state.ownerContacts.pesel,
                phoneNumber = state.ownerContacts.phoneNumber?.stripWhitespace()
            ),
            basicHomeData = HomePutQueryDataBasicHomeData(
                type = "BASIC_HOME_DATA",
                address = state.homeData.address,
                businessActivityInProperty = if (state.isNotGravestone) state.homeData.isCompany else null,
                cemeteryName = null,
                gravestoneInformation = null,
                houseInhabitedAtLeastNineMonths = if (state.isHouseOrRentalPath) state.homeData.isInhabited else null,
                policyStartDate = state.homeData.policyStartDate?.let { DateUtils.formatIso(it) },
                meetsSafetyRequirements = if (state.isNotHouseInConstruction) state.homeData.meetsSafetyRequirementsBasic else null
            ),
            statements = HomePutQueryDataStatements(
                type = "STATEMENTS",
                statementProcessId = HomeApiRepository.HomeStatementGroupCode.HOME_WELCOME,
                agreements = state.processData
                    .initialStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            decision = if (statement.contentId in state.acceptedStatementsData.allStatements) {
                                // Every statement the server offered gets an explicit answer:
                                // AGREED if its contentId is among the accepted ones, otherwise
                                // DECLINED. If the statement list is missing, the result is an
                                // empty list, not null.
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            )
        )

    /**
     * Sends only the final statement group under HOME_STATEMENTS, using the same
     * agreed-or-declined rule.
     */
    private fun buildPaymentStatementsSections(state: HomeState) =
        HomePutQueryDataSections(
            statements = HomePutQueryDataStatements(
                type = "STATEMENTS",
                statementProcessId = HomeApiRepository.HomeStatementGroupCode.HOME_STATEMENTS,
                agreements = state.processData
                    .finalStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            decision = if (statement.contentId in state.acceptedStatementsData.allStatements) {
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            )
        )

    /**
     * Sends the quotation statements under HOME_SAVE_FULL together with a request to save the
     * selected offer to quotationEmail.
     */
    private fun buildSaveFullSections(state: HomeState) =
        HomePutQueryDataSections(
            statements = HomePutQueryDataStatements(
                type = "STATEMENTS",
                statementProcessId = HomeApiRepository.HomeStatementGroupCode.HOME_SAVE_FULL,
                agreements = state.processData
                    .quotationStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            decision = if (statement.contentId in state.acceptedStatementsData.allStatements) {
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            ),
            saveOffer = HomePutQuerySaveOffer(
                type = "SAVE_OFFER",
                emailAddress = state.quotationEmail,
                documentSaveOfferType = "SELECTED_OFFER"
            )
        )

    /**
     * Each field is filled only when its path predicate on the state holds, and is null otherwise.
     * The area is converted to Double. isOldBuilding and isHouseInConstructionNotCompleted take
     * the flammable and closed-state answers as arguments. The discount card number is sent only
     * while the card is active.
     */
    private fun buildExtendedHomeSections(state: HomeState) =
        HomePutQueryDataSections(extendedHomeData = HomePutQueryDataExtendedHomeData(
            type = "EXTENDED_HOME_DATA",
            area = state.homeData.area?.toDouble(),
            constructionYear = state.homeData.year,
            floorType = if (state.isOwnersPathWithFloors) state.homeData.floorType else null,
            forRent = if (state.isOwnerOrSummerHomePath) state.homeData.isForRent else null,
            propertyValue = if (state.isHouseOrBuildingPath) state.homeData.homeValue else null,
            wallAndRoofFlammable = if (state.isPathWithPolicy) state.homeData.isFlammable else null,
            terracedOrSemiDetached = if (state.isHomePathOwnership) state.homeData.isTerracedOrSemiDetached else null
        ), extendedHomeDetailsData = HomePutQueryDataExtendedHomeDetailsData(
            type = "EXTENDED_HOME_DETAILS_DATA",
            closedState = if (state.isHouseInConstruction) state.homeData.isClosedState else null,
            generalRenovation = if (state.isOldBuilding(state.homeData.isFlammable)) state.homeData.isRenovated else null,
            needCession = if (state.isPathHouseOrApartment) state.homeData.hasCession else null,
            photovoltaics = if (state.isPathAllowedForPremises) state.homeData.hasPhotovoltaics else null,
            propertyHasAlarm = if (state.isInsuredHomePath) state.homeData.hasAlarm else null,
            meetsSafetyRequirements = if (state.isHouseInConstructionNotCompleted(state.homeData.isClosedState)) state.homeData.meetsSafetyRequirementsBasic else null
        ), discountCard = HomePutQueryDataDiscountCard(
            type = "DISCOUNT_CARD",
            cardNumber = if (state.isDiscountCardActive) state.promoData.discountCardNumber else null
        ))

    /**
     * Combines the summary statements with the payment plan chosen from rates the server returned
     * earlier in processData.queryData.
     */
    private fun buildPaymentPlanSections(state: HomeState): HomePutQueryDataSections {
        val paymentPlanSection = state
            .processData
            .queryData
            .sections
            ?.paymentPlan

        // find takes the first rate whose paymentType equals the selected type. If none matches,
        // or the section is absent, the plan code is sent as null.
        val rate = paymentPlanSection?.paymentRates
            ?.find { it.paymentType == state.paymentPlan.selectedType }

        // Statements come from the summary group under HOME_SAVE. The email is taken from the
        // server's payment-plan section, not from the quotation email.
        return HomePutQueryDataSections(
            statements = HomePutQueryDataStatements(
                type = "STATEMENTS",
                statementProcessId = HomeApiRepository.HomeStatementGroupCode.HOME_SAVE,
                agreements = state.processData
                    .summaryStatements
                    ?.statements
                    ?.map { statement ->
                        BuyOfferPutQueryDataAgreement(
                            contentId = statement.contentId,
                            decision = if (statement.contentId in state.acceptedStatementsData.allStatements) {
                                StatementAgreement.AGREED
                            } else StatementAgreement.DECLINED
                        )
                    }
                    .orEmpty()
            ),
            paymentPlan = HomePutQueryDataPaymentPlan(
                type = "PAYMENT_PLAN",
                code = rate?.code,
                emailAddress = paymentPlanSection?.emailAddress?.value,
                selectedPostponedPayment = state.paymentPlan.isDelayedPayment,
                documentSaveOfferType = "OBLIGATORY_OFFER"
            )
        )
    }

    /**
     * The owner section is always sent. The co-owner section is null when there are no co-owners.
     * mapIndexed passes each co-owner's position to getAddressForOwner, so the order of addresses
     * must match the order of owners.
     */
    private fun buildOwnerSections(state: HomeState) =
        HomePutQueryDataSections(
            ownerPersonalContactData = HomePutQueryDataOwnerSection(
                type = "OWNER_PERSONAL_CONTACT_DATA",
                firstName = state.ownerContacts.firstName,
                lastName = state.ownerContacts.lastName,
                pesel = state.ownerContacts.pesel,
                addresses = state.addressList
            ),
            coOwnerPersonalContactData = if (state.owners.isNotEmpty()) HomePutQueryDataCoOwnerSection(
                type = "CO_OWNER_PERSONAL_CONTACT_DATA",
                fenbeMex = state.owners.mapIndexed { index, owner ->
                    HomePutQueryDataCoOwner(
                        firstName = owner.firstName,
                        lastName = owner.lastName,
                        pesel = owner.pesel,
                        address = state.getAddressForOwner(index)
                    )
                }
            ) else null,
            cession = if (!state.bankData.selectedCessionBankId.isNullOrBlank()) {
                // Sent only for a non-blank bank id. toLongOrNull means a non-numeric id still
                // sends the section, but with a null inputBankId.
                HomePutQueryDataCession(
                    type = "CESSION",
                    inputBankId = state.bankData.selectedCessionBankId?.toLongOrNull()
                )
            } else null
        )

    /**
     * Always sends the section. If buildingAddState is null, every building field is null because
     * of the safe calls.
     */
    private fun buildAdditionalBuildingSections(state: HomeState) =
        HomePutQueryDataSections(
            additionalBuildings = HomePutQueryDataAdditionalBuildingsSection(
                type = "ADDITIONAL_BUILDINGS",
                additionalBuilding = HomePutQueryDataAdditionalBuilding(
                    area = state.additionalBuildingsData.buildingAddState?.area,
                    constructionYear = state.additionalBuildingsData.buildingAddState?.constructionYear,
                    propertyValue = state.additionalBuildingsData.buildingAddState?.propertyValue,
                    inConstruction = state.additionalBuildingsData.buildingAddState?.isInConstruction,
                    businessActivityInProperty = state.additionalBuildingsData.buildingAddState?.isCompany,
                    flammable = state.additionalBuildingsData.buildingAddState?.isFlammable,
                    meetsSafetyRequirements = state.additionalBuildingsData.buildingAddState?.isSecure
                )
            )
        )
}
