/*
 * Builds the query-data request for one step of the motor process from its saved state, and chains
 * the network calls that follow it. upload picks the chain by step type and hands the state to
 * buildSections, which fills only that step's sections. statements turns a statement group into
 * agree or decline decisions, and variantUpdates turns edited coverages into option updates. In
 * both chains the next call starts only after the put emitted a LoadedState; any other state goes
 * on to the collector as it came. On payment start the saved state is also written, with the
 * paywall data.
 */
package pl.jalralin.moje.feature.auto.usecase.upload

import pl.jalralin.moje.core.model.address.BasicAddressV2
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryContactAgreementData
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryContactAgreementVehicle
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryCoOwnerContactAgreementContactData
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryOwnerContactAgreementContactData
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryCoOwner
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryExtendedVehicleData
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryCoOwnersPersonalData
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryOwnerPersonalData
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryPromoCode
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoUsage
import agreement.AgreementDecision
import app.buyoffer.BuyOfferVariantEditData
import app.util3.parseDoubleOrZero
import coverage.CoverageType
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferPutQueryDataVariantUpdate
import pl.jalralin.moje.network.model.buyoffer.variant.BuyOfferPutQueryDataVariantUpdateSelectedOption
import app.auto.owners.AutoSavedState
import app.auto.picker.AutoQueryDataUploadUseCase
import app.util3.stripWhitespace
import autoupload.AutoUploadUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import payment.PaymentType
import pl.jalralin.moje.core.model.statement.ProcessStatement
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.auto.usecase.PostAutoProcessQueryDataUseCase
import pl.jalralin.moje.network.model.auto.payment.AutoPostPaymentResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataBasicCustomerData
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataRequest
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataSections
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataStatements
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryPaymentPlan
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQuerySaveOffer
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryUpsell
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryVariant
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBasicVehicleDataSection
import pl.jalralin.moje.network.model.offer.buy.querydata.put.BuyOfferPutQueryDataAgreement
import pl.jalralin.moje.network.repository.AutoApiRepository
import util.date.DateUtils

/**
 * One upload step of the motor process: puts the sections that the step's screen filled in (built
 * from the saved state), then posts the query data and refreshes the state from the answer. The
 * payment start instead starts the payment and keeps its transaction for the paywall.
 */
class AutoUploadSectionsBuilder(
    private val queryDataUploadUseCase: AutoQueryDataUploadUseCase,
    private val postQueryDataUseCase: PostAutoProcessQueryDataUseCase,
    private val uploadUseCase: AutoUploadUseCase,
) {

    /**
     * An ErrorState, CardNotAllowedState or RegonInvalidState from the put skips the follow-up
     * call and reaches the collector unchanged, so callers handle these states the same way for
     * every step type.
     */
    fun upload(type: AutoUploadDataType, state: AutoSavedState): Flow<AutoUploadDataUseCaseState> {
        // The same process id is used for the put and for the follow-up call, so both act on one
        // process.
        val processId = state.processData.processId
        // Payment start observes the payment upload instead of calling processQueryData, and its
        // answer goes to the paywall.
        if (type == AutoUploadDataType.PAYMENT_START) {
            // The final statements' decisions go up first; the payment starts once they are put.
            return queryDataUploadUseCase.uploadQueryData(processId, AutoPutQueryDataRequest(state.buildSections(type)))
                .flatMapConcat { if (it is AutoUploadDataUseCaseState.LoadedState) uploadUseCase.observeUpload(processId) else flowOf(it) }
                .flatMapConcat {
                ((it as? AutoUploadDataUseCaseState.LoadedState)?.data as? AutoPostPaymentResponse)?.let(state::updateProcessPaywall)
                // The emission is passed on unchanged in every case. The paywall is updated only
                // when a LoadedState carries an AutoPostPaymentResponse, and that update runs
                // before the state is re-emitted.
                flowOf(it)
            }
        }
        // Every other step puts its sections first. A type with no branch in buildSections gets
        // null sections in the request.
        return queryDataUploadUseCase.uploadQueryData(processId, AutoPutQueryDataRequest(state.buildSections(type)))
            .flatMapConcat {
                // The put's own data is dropped. processQueryData gets the whole saved state and
                // the step type, and its flow replaces the LoadedState.
                if (it is AutoUploadDataUseCaseState.LoadedState) postQueryDataUseCase.processQueryData(state, type) else flowOf(it)
            }
    }

    /** Each step sends only its own sections; the others are left null. */
    private fun AutoSavedState.buildSections(type: AutoUploadDataType): AutoPutQueryDataSections? = when (type) {
        // The REGON goes only when ofpdg is true; a false or null ofpdg sends null. The phone
        // number loses its whitespace, so "12 34" is sent as "1234". The birth date is sent in ISO
        // form. The welcome statements are sent with their decisions.
        AutoUploadDataType.VEHICLE_DATA -> AutoPutQueryDataSections(
            basicVehicleData = AutoBasicVehicleDataSection("BASIC_VEHICLE_DATA", vehiclePlateNumber),
            basicCustomerData = AutoPutQueryDataBasicCustomerData(
                type = "BASIC_CUSTOMER_DATA",
                birthdate = owner.birthDate?.let(DateUtils::formatIso),
                phoneNumber = owner.phoneNumber?.stripWhitespace(),
                postalCode = owner.registeredPostalCode?.value,
                ofpdg = owner.ofpdg,
                regon = if (owner.ofpdg == true) owner.regon.value else null,
            ),
            statements = statements(
                AutoApiRepository.AutoStatementGroupCode.AUTO_WELCOME,
                processData.initialStatements?.statements, acceptedStatementsData.initialStatements,
            ),
        )
        // A null isImported or isLeased is sent as false. Non-standard usages are filtered to the
        // selected codes: with codes A, B and C and the selection [B], only B goes, and a null
        // selection sends an empty list. Each value type is copied with selected set true only for
        // the one matching selectedValueType. The promo section is always present, but its code is
        // null unless the promo code was checked.
        AutoUploadDataType.QUESTIONNAIRE -> AutoPutQueryDataSections(
            extendedVehicleData = AutoPutQueryExtendedVehicleData(
                "EXTENDED_VEHICLE_DATA", vehiclePickerData.category, vehicleAdditionalData.bodyCondition, vehiclePickerData.ecCode,
                vehicleAdditionalData.firstRegistrationDate?.let(DateUtils::formatIso), vehiclePickerData.isImported == true,
                vehiclePickerData.isLeased == true, vehiclePickerData.make?.make, vehiclePickerData.model, vehicleAdditionalData.mileage,
                nonStandardUsages.orEmpty().filter { it.code in vehicleAdditionalData.selectedNonStandardUsages.orEmpty() },
                vehicleAdditionalData.policyStartDate?.let(DateUtils::formatIso), vehiclePickerData.productionYear,
                vehiclePickerData.previousSteeringWheel, vehiclePickerData.currentSteeringWheel, vehiclePickerData.isTruck,
                vehicleAdditionalData.selectedUsageType?.let { AutoUsage(it) }, vehicleAdditionalData.vinNumber,
                processData.valueTypes.map { it.copy(selected = it.code == vehicleAdditionalData.selectedValueType) },
            ),
            promoCode = AutoPutQueryPromoCode("PROMO_CODE", promoData.getPromoCode()?.takeIf { promoData.isPromoCodeChecked() }),
        )
        // With null co-owners, this step sends an empty co-owner list. The contact-agreement step
        // instead sends null.
        AutoUploadDataType.PERSONAL_DATA -> AutoPutQueryDataSections(
            personalData = AutoPutQueryOwnerPersonalData("PERSONAL_DATA", owner.firstName?.value, owner.lastName?.value, owner.pesel?.value),
            fenbeMexPersonalData = AutoPutQueryCoOwnersPersonalData(
                "CO_OWNERS_PERSONAL_DATA",
                coOwners.orEmpty().map { AutoPutQueryCoOwner(it.firstName?.value, it.lastName?.value, it.pesel?.value, it.ofpdg, it.regon?.value, it.postalCode?.value) },
            ),
        )
        // Both contact-agreement steps send the same section. Here the owner's REGON goes whatever
        // ofpdg holds, and each of the owner's addresses is wrapped as a BasicAddressV2.
        AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA, AutoUploadDataType.CONTACT_AGREEMENT_DATA_CORRESPONDENCE -> AutoPutQueryDataSections(
            contactAgreementData = AutoPutQueryContactAgreementData(
                "CONTACT_AGREEMENT_DATA",
                AutoPutQueryOwnerContactAgreementContactData(
                    owner.firstName?.value, owner.lastName?.value, owner.pesel?.value, owner.regon.value, owner.addresses?.map(::BasicAddressV2),
                ),
                coOwners?.map {
                    // Each co-owner carries at most one address, and a co-owner without one sends
                    // null.
                    AutoPutQueryCoOwnerContactAgreementContactData(
                        it.firstName?.value, it.lastName?.value, it.pesel?.value, it.ofpdg, it.regon?.value, it.address?.let(::BasicAddressV2),
                    )
                },
                AutoPutQueryContactAgreementVehicle(vehicleBankData.selectedCessionBankId, vehicleBankData.isCessionRequired, vehicleBankData.selectedLeasingBankId),
            ),
        )
        // With no payment type chosen, SINGLE is sent. Variant updates go only for VARIANT_EDIT
        // and only when edit data exists, so VARIANT_SELECTION sends null updates.
        AutoUploadDataType.VARIANT_SELECTION, AutoUploadDataType.VARIANT_EDIT -> AutoPutQueryDataSections(
            variants = AutoPutQueryVariant(
                "VARIANTS", variantData.selectedVariantId, true, variantData.paymentType ?: PaymentType.SINGLE,
                variantData.variantEditData?.takeIf { type == AutoUploadDataType.VARIANT_EDIT }?.let(::variantUpdates),
            ),
        )
        // The selected upsell items are sent as the state holds them.
        AutoUploadDataType.UPSELL_SELECTION -> AutoPutQueryDataSections(
            upsell = AutoPutQueryUpsell("UPSELL", selectedUpsellItems),
        )
        // Saving the quotation sends the quotation statements together with the e-mail that the
        // offer is saved for.
        AutoUploadDataType.QUOTATION_SAVE -> AutoPutQueryDataSections(
            statements = statements(
                AutoApiRepository.AutoStatementGroupCode.AUTO_SAVE_FULL,
                processData.quotationStatements?.statements, acceptedStatementsData.quotationStatements,
            ),
            saveOffer = AutoPutQuerySaveOffer("SAVE_OFFER", quotationEmail, "SELECTED_OFFER"),
        )
        // The process summary's statements and the chosen plan; the payment start puts the final statements.
        AutoUploadDataType.PAYMENT_PLAN -> AutoPutQueryDataSections(
            statements = statements(
                AutoApiRepository.AutoStatementGroupCode.AUTO_SAVE,
                processData.summaryStatements?.statements, acceptedStatementsData.summaryStatements,
            ),
            paymentPlan = AutoPutQueryPaymentPlan(
                "PAYMENT_PLAN",
                processData.queryData.sections?.paymentPlan?.paymentRates?.find { it.paymentType == paymentPlan.selectedType }?.code,
                null, paymentPlan.delayedPayment, null,
            ),
        )
        // Only the final statements go here. upload waits for this put to load before it observes
        // the payment.
        AutoUploadDataType.PAYMENT_START -> AutoPutQueryDataSections(
            statements = statements(
                AutoApiRepository.AutoStatementGroupCode.AUTO_STATEMENTS,
                processData.finalStatements?.statements, acceptedStatementsData.finalStatements,
            ),
        )
        else -> null
    }

    /**
     * The edited variant's coverages: each its own on/off flag, and for a checked one its options,
     * each with the value of its type (an unticked amount goes as zero).
     */
    private fun variantUpdates(editData: BuyOfferVariantEditData) = editData.coverages.map { coverage ->
        BuyOfferPutQueryDataVariantUpdate(
            coverage.id,
            listOf(BuyOfferPutQueryDataVariantUpdateSelectedOption(coverage.id, CoverageType.LOGICAL, selected = coverage.isChecked)) +
                coverage.options.takeIf { coverage.isChecked }.orEmpty().map { option ->
                    BuyOfferPutQueryDataVariantUpdateSelectedOption(
                        option.id, option.type,
                        selected = option.logicalValue ?: option.intTypeIsChecked,
                        selectedIntOptionCode = option.selectIntValue?.key,
                        selectedOptionCode = option.selectValue?.key,
                        filledIntValue = if (option.type != CoverageType.INT_TYPE) null else if (option.intTypeIsChecked == true) option.intTypeValue.parseDoubleOrZero() else 0.0,
                    )
                },
        )
    }

    /** Every statement of the group, agreed when its content id was accepted. */
    private fun statements(
        group: AutoApiRepository.AutoStatementGroupCode,
        statements: List<ProcessStatement>?,
        accepted: List<String>?,
    ) = AutoPutQueryDataStatements(
        "STATEMENTS", group,
        statements.orEmpty().map {
            // A statement is AGREED only when its contentId is in the accepted list. Statements X
            // and Y with accepted [Y] give X DECLINED and Y AGREED, and a null accepted list
            // declines every statement.
            BuyOfferPutQueryDataAgreement(
                it.contentId,
                if (it.contentId in accepted.orEmpty()) AgreementDecision.AGREED else AgreementDecision.DECLINED,
            )
        },
    )
}
