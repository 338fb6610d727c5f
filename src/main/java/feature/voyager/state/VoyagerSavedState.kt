/*
 * Keeps the whole in-progress state of a travel policy quote flow in one mutable Parcelable
 * object, so the screens can share it and it can be rebuilt after the process is recreated.
 * setInitialData seeds it from a loaded definition. Later setters record the direction, purposes,
 * world questions, participants, dates, discount card and the chosen variant. Several setters
 * cascade: changing the direction drops purposes the new direction does not offer, resets the
 * world answers and clears the selected variant, and changing purposes can switch family mode off.
 * writeToParcel and createFromParcel must keep the same field order and encoding, because the read
 * side consumes values by position.
 */
package feature.voyager.state

import android.os.Parcel
import android.os.Parcelable
import app.download.DownloadStatus
import app.util3.stripWhitespace
import app.voyager3.Country
import app.voyager3.TravelPurpose
import app.voyager3.TravelDirection
import app.voyager3.VoyagerInitialData
import address3.AddressType2
import java.time.LocalDate
import pl.jalralin.moje.core.model.address.BasicAddressV1
import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView
import pl.jalralin.moje.network.model.voyager.VoyagerOfferSummaryResponse
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInput
import util.date.DateUtils
import voyager.list2.VoyagerParticipantItem

/**
 * All state sits in private constructor vars, exposed through getters and setter methods. The data
 * class copy() is shallow, so a copy shares the same Participants, world answers and discount card
 * instances, and several setters below mutate those in place.
 */
data class VoyagerSavedState(
    private var _processId: String? = null,
    private var _isInEditMode: Boolean = false,
    private var _initialData: VoyagerInitialData? = null,
    private var _direction: TravelDirection? = null,
    private var _purposes: List<TravelPurpose> = emptyList(),
    private var _worldQuestionsAnswers: VoyagerWorldQuestionsAnswers = VoyagerWorldQuestionsAnswers(),
    private var _participants: Participants = Participants(),
    private var _allFromPoland: Boolean? = null,
    private var _travelStartDate: LocalDate? = null,
    private var _travelEndDate: LocalDate? = null,
    private var _discountCard: PzuCard? = PzuCard(),
    private var _initialVariantsPrices: Map<String, Double?> = HashMap(),
    private var _selectedVariant: VoyagerOfferVariant? = null,
    private var _isAnyVariantCustomized: Boolean = false,
    private var _offerSummaryResponse: VoyagerOfferSummaryResponse? = null,
    private var _isAllRegulationsButtonClicked: Boolean? = null,
    private var _owuDownloadState: DownloadStatus = DownloadStatus.INITIAL,
    private var _selectedRegulationsForQuotation: List<String> = emptyList(),
    private var _selectedRegulationsForBuy: List<String> = emptyList(),
    private var _isSavedOffer: Boolean = false,
    private var _isItalyDialogShown: Boolean = false,
    private var _isImportantInfoDialogShown: Boolean = false,
    private var _possibleIssuesMessage: String? = null,
    private var _isPossibleIssuesDialogShown: Boolean = false
) : Parcelable {

    // Example: WORLDWIDE with first answer true and second answer false gives true. A null answer
    // never matches, because null == false is false, so an unanswered question makes WORLDWIDE
    // return false.
    fun isEuropeOrRestrictedWorldwide(): Boolean {
        return _direction == TravelDirection.EUROPE || (
                _direction == TravelDirection.WORLDWIDE && worldQuestionSecondAnswer == false && worldQuestionFirstAnswer == true
                )
    }

    val isAnyVariantCustomized: Boolean
        get() = _isAnyVariantCustomized

    val allFromPoland: Boolean?
        get() = _allFromPoland

    // The first world question is stored as goingToOtherCountries and the second as goingToUsa,
    // and setWorldQuestionFirstAnswer and setWorldQuestionSecondAnswer use the same mapping.
    val worldQuestionFirstAnswer: Boolean?
        get() = _worldQuestionsAnswers.goingToOtherCountries

    val worldQuestionSecondAnswer: Boolean?
        get() = _worldQuestionsAnswers.goingToUsa

    val isInEditMode: Boolean
        get() = _isInEditMode

    val isSavedOffer: Boolean
        get() = _isSavedOffer

    val residentialAddress: BasicAddressV1?
        get() = _participants.insurer.residentialAddress

    val correspondenceAddress: BasicAddressV1?
        get() = _participants.insurer.correspondenceAddress

    // Read from the last server offer summary, not from the locally edited insurer, so this is
    // null until offerSummaryResponse is set.
    val summaryResidentialAddress: BasicAddressV1?
        get() = offerSummaryResponse?.policyInput?.insurer?.residentialAddress

    val summaryCorrespondenceAddress: BasicAddressV1?
        get() = offerSummaryResponse?.policyInput?.insurer?.correspondenceAddress

    fun setAllFromPoland(allFromPoland: Boolean?) {
        this._allFromPoland = allFromPoland
    }

    // Replaces the insurer's address in place and tags it as RESIDENTIAL; the correspondence
    // setter below does the same with its own type.
    fun setResidentialAddress(address: ProfileAddressView.Address) {
        _participants.insurer.residentialAddress =
            address.toBasicAddress(AddressType2.RESIDENTIAL)
    }

    fun setCorrespondenceAddress(address: ProfileAddressView.Address) {
        _participants.insurer.correspondenceAddress =
            address.toBasicAddress(AddressType2.CORRESPONDENCE)
    }

    fun setDirection(direction: TravelDirection) {
        // Setting the same direction again returns before the cascade, so purposes, world answers
        // and the selected variant survive.
        if (this._direction == direction)
            return

        this._direction = direction

        // This runs after _direction is assigned because getDirectionOption reads it. If the
        // definition has no option for the new direction, the available list is empty and every
        // purpose is dropped. Example: purposes [A, B] and a new option offering [B, C] keep [B].
        val availablePurposes = getDirectionOption()?.availablePurposes ?: emptyList()
        val retainedPurposes = _purposes.filter { it in availablePurposes }
        // Goes through setPurposes, so family mode may be forced off here too.
        setPurposes(retainedPurposes)

        this._worldQuestionsAnswers = VoyagerWorldQuestionsAnswers()
        _selectedVariant = null
    }

    fun markImportantInfoDialogShown() {
        _isImportantInfoDialogShown = true
    }

    // Assigns _direction and _purposes directly instead of calling setDirection or setPurposes, so
    // purposes come from the definition unfiltered and family mode is not re-checked.
    fun setInitialData(initialData: VoyagerInitialData) {
        this._initialData = initialData
        _processId = initialData.definition.processId
        _purposes = initialData.definition.purposeDefinition?.purposes?.filterNotNull() ?: listOf()
        _worldQuestionsAnswers = VoyagerWorldQuestionsAnswers()

        // The card counts as completed only when both cardNumber and pesel are non-blank. A number
        // with a blank pesel gives false.
        val isDiscountCardCompleted = initialData.definition.pzuCardDefinition?.pzuCard?.cardNumber.isNullOrBlank()
                .not() && initialData.definition.pzuCardDefinition?.pzuCard?.pesel.isNullOrBlank().not()

        // A null or unlisted country leaves no direction. WORLDWIDE_WITHOUT_USA becomes WORLDWIDE
        // with both world answers false.
        when (initialData.definition.directionDefinition?.direction) {
            Country.EUROPE -> {
                _direction = TravelDirection.EUROPE
            }

            Country.WORLDWIDE -> {
                _direction = TravelDirection.WORLDWIDE
                // Only the first answer is preset; goingToUsa keeps the default of
                // VoyagerWorldQuestionsAnswers.
                _worldQuestionsAnswers = VoyagerWorldQuestionsAnswers(isGoingToOtherCountries = true)
            }

            Country.WORLDWIDE_WITHOUT_USA -> {
                _direction = TravelDirection.WORLDWIDE
                _worldQuestionsAnswers = VoyagerWorldQuestionsAnswers(
                    isGoingToOtherCountries = false,
                    isGoingToUsa = false
                )
            }

            Country.POLAND -> {
                _direction = TravelDirection.POLAND
            }

            else -> {
                _direction = null
            }
        }
        // Insureds without a birth date are dropped. When absent, allFamily defaults to false and
        // insurerParticipant defaults to true.
        _participants.insurer =
            Participant.fromInsurer(initialData.definition.travelersDefinition.insurer)
        _participants.insureds =
            initialData.definition.travelersDefinition.insureds?.filter { it.birthDate != null }
                ?.map { Participant.fromInsurer(it) } ?: listOf()
        _participants.isAllFamily = initialData.definition.travelersDefinition.allFamily ?: false
        _participants.isInsurerParticipating =
            initialData.definition.travelersDefinition.insurerParticipant ?: true

        _allFromPoland = initialData.definition.travelDateDefinition.allTravelersTravelingFromPoland
        _discountCard =
            PzuCard(
                cardNumber = initialData.definition.pzuCardDefinition?.pzuCard?.cardNumber,
                pesel = if (initialData.definition.travelersDefinition.insurerParticipant != false || isDiscountCardCompleted) {
                    initialData.definition.pzuCardDefinition?.pzuCard?.pesel
                } else null,
                isChecked = isDiscountCardCompleted
            )
        // Each date goes through DateUtils.parseAnyDate and then toLocalDate2. A missing date
        // string leaves the field null.
        _travelStartDate = initialData.definition.travelDateDefinition.startDate
            ?.let { DateUtils.parseAnyDate(it) }
            ?.let { DateUtils.toLocalDate2(it) }
        _travelEndDate = initialData.definition.travelDateDefinition.endDate
            ?.let { DateUtils.parseAnyDate(it) }
            ?.let { DateUtils.toLocalDate2(it) }
        // Any variant chosen before is cleared, since it belonged to the previous inputs.
        _selectedVariant = null
    }


    fun markAnyVariantCustomized() {
        _isAnyVariantCustomized = true
    }

    fun setWorldQuestionFirstAnswer(answer: Boolean?) {
        _worldQuestionsAnswers.goingToOtherCountries = answer
    }

    fun setWorldQuestionSecondAnswer(answer: Boolean?) {
        _worldQuestionsAnswers.goingToUsa = answer
    }

    fun setInEditMode(value: Boolean) {
        _isInEditMode = value
    }

    fun setSavedOffer(value: Boolean) {
        _isSavedOffer = value
    }

    // cardNumber and pesel are always overwritten, so passing null clears them. isChecked changes
    // only when it is given. When _discountCard is null, nothing changes.
    fun updateDiscountCard(cardNumber: String?, pesel: String?, isChecked: Boolean? = null) {
        _discountCard?.cardNumber = cardNumber
        _discountCard?.pesel = pesel
        isChecked?.let { _discountCard?.isChecked = it }
    }

    fun markItalyDialogShown() {
        _isItalyDialogShown = true
    }


    fun setOwuDownloadState(status: DownloadStatus) {
        _owuDownloadState = status
    }

    fun setEmail(email: String) {
        _participants.insurer.email = email
    }

    fun setPhone(prefixedPhone: String) {
        _participants.insurer.phoneNumber = prefixedPhone.stripWhitespace()
    }

    // The insureds list is always replaced. The insurer, family mode and insurer participation
    // change only when their arguments are non-null.
    fun setInsureds(
        insurer: VoyagerParticipantItem?,
        insureds: List<VoyagerParticipantItem>,
        familyMode: Boolean?,
        insurerParticipationMode: Boolean?
    ) {
        insurer?.let { _participants.insurer = Participant.fromItem(it) }
        _participants.insureds =
            insureds.map { Participant.fromItem(it) }
        familyMode?.let { _participants.isAllFamily = it }
        insurerParticipationMode?.let { _participants.isInsurerParticipating = it }
    }

    fun isFamilyDisabledForPurposes(): Boolean {
        // Returns false when there is no initial data or no rule list. Otherwise it is true as
        // soon as any listed purpose is currently selected.
        val incompatiblePurposes = _initialData?.definition?.travelersDefinition?.rules?.familyDisableForPurposes ?: return false
        if (incompatiblePurposes.isEmpty()) return false

        return incompatiblePurposes.any { it in _purposes }
    }

    // Rebuilds participants from a server policy input. Unlike setInsureds, the insurer is always
    // replaced, and null insureds become an empty list.
    fun applyPolicyInput(
        policyInput: VoyagerPolicyInput,
        familyMode: Boolean?,
        insurerParticipationMode: Boolean?
    ) {
        _participants.insurer =
            Participant.fromPolicyInsurer(policyInput.insurer)
        _participants.insureds =
            policyInput.insureds?.map { Participant.fromInsured(it) }
                ?: emptyList()
        familyMode?.let { _participants.isAllFamily = it }
        insurerParticipationMode?.let { _participants.isInsurerParticipating = it }
    }

    // False once the important info dialog has been marked shown, or when dashboardInfo is null or
    // empty.
    fun hasDashboardInfo(): Boolean {
        if (_isImportantInfoDialogShown) return false
        val dashboardInfo = _initialData?.configuration?.dashboardInfo
        return !dashboardInfo.isNullOrEmpty()
    }

    // True only while the important info dialog has not been marked shown and the direction passes
    // isEuropeOrRestrictedWorldwide.
    fun shouldShowFamilyToggle(): Boolean =
        !_isImportantInfoDialogShown && isEuropeOrRestrictedWorldwide()

    fun markPossibleIssuesDialogShown() {
        _isPossibleIssuesDialogShown = true
    }

    fun setPossibleIssuesMessage(message: String?) {
        _possibleIssuesMessage = message
    }

    // False after markPossibleIssuesDialogShown. A blank message counts as no message.
    fun shouldShowPossibleIssuesDialog(): Boolean {
        if (_isPossibleIssuesDialogShown) return false
        return !_possibleIssuesMessage.isNullOrBlank()
    }

    val initialData get() = _initialData
    val direction2 get() = _direction
    // Returns the first option in the definition whose direction equals the current one. It is
    // null when no direction is set, no initial data is loaded, or nothing matches.
    fun getDirectionOption() = _direction?.let {
        _initialData?.definition?.directionDefinition?.options?.firstOrNull { option ->
            option.direction == it
        }
    }
    val purposes get() = _purposes
    val participants get() = _participants
    // The setter replaces the map with no cascade; nothing else here reads or clears it.
    var initialVariantsPrices: Map<String, Double?>
        get() = _initialVariantsPrices
        set(value) {
            _initialVariantsPrices = value
        }
    val discountCard get() = _discountCard
    var selectedVariant: VoyagerOfferVariant?
        get() = _selectedVariant
        set(value) {
            _selectedVariant = value
        }
    var offerSummaryResponse: VoyagerOfferSummaryResponse?
        get() = _offerSummaryResponse
        set(value) {
            _offerSummaryResponse = value
        }
    val allRegulationsButtonClicked get() = _isAllRegulationsButtonClicked
    val owuDownloadState get() = _owuDownloadState
    val selectedRegulationsForQuotation get() = _selectedRegulationsForQuotation
    val selectedRegulationsForBuy get() = _selectedRegulationsForBuy
    val possibleIssuesMessage get() = _possibleIssuesMessage
    val processId2 get() = _processId
    val travelStartDate: LocalDate? get() = _travelStartDate
    val travelEndDate: LocalDate? get() = _travelEndDate


    fun setTravelStartDate(travelStartDate: LocalDate?) {
        this._travelStartDate = travelStartDate
    }

    fun setTravelEndDate(travelEndDate: LocalDate?) {
        this._travelEndDate = travelEndDate
    }

    fun setSelectedRegulationsForQuotation(selectedRegulationsForQuotation: List<String>) {
        this._selectedRegulationsForQuotation = selectedRegulationsForQuotation
    }

    fun setSelectedRegulationsForBuy(selectedRegulationsForBuy: List<String>) {
        this._selectedRegulationsForBuy = selectedRegulationsForBuy
    }

    fun setProcessId(processId: String?) {
        this._processId = processId
    }

    // _purposes is assigned first because isFamilyDisabledForPurposes reads it. Family mode is
    // only ever forced off here, never back on. The selected variant is cleared on every call,
    // even when the list is unchanged.
    fun setPurposes(purposes: List<TravelPurpose>) {
        this._purposes = purposes
        if (isFamilyDisabledForPurposes()) {
            _participants.isAllFamily = false
        }
        _selectedVariant = null
    }

    // Also offers create, a factory for fresh state.
    companion object CREATOR : Parcelable.Creator<VoyagerSavedState> {
        /**
         * Reads fields in the same order writeToParcel writes them. Enum fields are restored with
         * valueOf from their names, so renaming a constant in TravelDirection, TravelPurpose or
         * DownloadStatus makes restoring older saved state throw.
         */
        override fun createFromParcel(parcel: Parcel): VoyagerSavedState {
            return VoyagerSavedState(
                _processId = parcel.readString(),
                _isInEditMode = parcel.readInt() != 0,
                _initialData = parcel.readParcelable(VoyagerSavedState::class.java.classLoader),
                _direction = if (parcel.readInt() == 0) null else TravelDirection.valueOf(
                    parcel.readString()!!
                ),
                _purposes = mutableListOf<TravelPurpose>().also { list ->
                    val size = parcel.readInt()
                    repeat(size) {
                        list.add(TravelPurpose.valueOf(parcel.readString()!!))
                    }
                },
                _worldQuestionsAnswers = VoyagerWorldQuestionsAnswers.CREATOR.createFromParcel(parcel),
                _participants = Participants.CREATOR.createFromParcel(parcel),
                _allFromPoland = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                _travelStartDate = parcel.readSerializable() as LocalDate?,
                _travelEndDate = parcel.readSerializable() as LocalDate?,
                _discountCard = if (parcel.readInt() == 0) null else PzuCard.CREATOR.createFromParcel(
                    parcel
                ),
                _initialVariantsPrices = mutableMapOf<String, Double?>().also { map ->
                    val size = parcel.readInt()
                    repeat(size) {
                        val variant = parcel.readString()
                        val price = if (parcel.readInt() == 0) null else parcel.readDouble()
                        map[variant!!] = price
                    }
                },
                _selectedVariant = parcel.readParcelable(VoyagerSavedState::class.java.classLoader),
                _isAnyVariantCustomized = parcel.readInt() != 0,
                _offerSummaryResponse = parcel.readParcelable(VoyagerSavedState::class.java.classLoader),
                _isAllRegulationsButtonClicked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                _owuDownloadState = DownloadStatus.valueOf(parcel.readString()!!),
                _selectedRegulationsForQuotation = parcel.createStringArrayList()!!,
                _selectedRegulationsForBuy = parcel.createStringArrayList()!!,
                _isSavedOffer = parcel.readInt() != 0,
                _isItalyDialogShown = parcel.readInt() != 0,
                _isImportantInfoDialogShown = parcel.readInt() != 0,
                _possibleIssuesMessage = parcel.readString(),
                _isPossibleIssuesDialogShown = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<VoyagerSavedState?> {
            return arrayOfNulls(size)
        }

        /**
         * Every field other than these three keeps its constructor default, including an empty
         * discount card and the INITIAL download state.
         */
        fun create(
            processId: String? = null,
            isInEditMode: Boolean = false,
            isSavedOffer: Boolean = false
        ): VoyagerSavedState {
            return VoyagerSavedState().apply {
                setProcessId(processId)
                setInEditMode(isInEditMode)
                setSavedOffer(isSavedOffer)
            }
        }
    }

    // Each nullable primitive or enum is preceded by a 0 or 1 flag. Parcelable fields use
    // writeParcelable, which records the class, so the read side passes a class loader. Any change
    // here needs the same change in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_processId)
        parcel.writeInt(if (_isInEditMode) 1 else 0)
        parcel.writeParcelable(_initialData, flags)

        if (_direction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(_direction?.name)
        }

        parcel.writeInt(_purposes.size)
        _purposes.forEach { parcel.writeString(it.name) }

        // Nested objects are written inline with no presence flag or class name, so the read side
        // calls their CREATOR directly at the same position. Both fields are non-null.
        _worldQuestionsAnswers.writeToParcel(parcel, flags)
        _participants.writeToParcel(parcel, flags)

        if (_allFromPoland == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (_allFromPoland!!) 1 else 0)
        }

        parcel.writeSerializable(_travelStartDate)
        parcel.writeSerializable(_travelEndDate)

        if (_discountCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _discountCard?.writeToParcel(parcel, flags)
        }

        parcel.writeInt(_initialVariantsPrices.size)
        // Entries are written in the map's iteration order. A null price writes only the 0 flag,
        // with no double after it.
        _initialVariantsPrices.forEach { (key, value) ->
            parcel.writeString(key)
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(value)
            }
        }

        parcel.writeParcelable(_selectedVariant, flags)
        parcel.writeInt(if (_isAnyVariantCustomized) 1 else 0)

        parcel.writeParcelable(_offerSummaryResponse, flags)

        if (_isAllRegulationsButtonClicked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (_isAllRegulationsButtonClicked!!) 1 else 0)
        }

        // Stored by name, so the read side rebuilds it with valueOf.
        parcel.writeString(_owuDownloadState.name)

        parcel.writeStringList(_selectedRegulationsForQuotation)
        parcel.writeStringList(_selectedRegulationsForBuy)
        parcel.writeInt(if (_isSavedOffer) 1 else 0)
        parcel.writeInt(if (_isItalyDialogShown) 1 else 0)
        parcel.writeInt(if (_isImportantInfoDialogShown) 1 else 0)
        parcel.writeString(_possibleIssuesMessage)
        parcel.writeInt(if (_isPossibleIssuesDialogShown) 1 else 0)
    }

    // Zero: the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
