/*
 * Groups the optional sections a query-data response can carry and moves them through a Parcel as
 * one flat record. Each of the fourteen fields is written in declaration order as a 0/1 presence
 * flag, followed, when the flag is 1, by that section's own writeToParcel output. CREATOR reads
 * the flags in the same order and hands the parcel to each section's creator. Nothing in the
 * stream names a field, so read order and write order must match exactly, and adding, removing or
 * swapping a field on one side misaligns every field after it.
 */
package pl.jalralin.moje.network.model.auto.queryData

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pl.jalralin.moje.network.model.auto.queryData.section.contactagreement.AutoContactAgreementSection
import pl.jalralin.moje.network.model.auto.queryData.section.customer.AutoBasicCustomerDataSection
import pl.jalralin.moje.network.model.auto.queryData.section.discountcard.AutoDiscountCardSection
import pl.jalralin.moje.network.model.auto.queryData.section.paymentplan.AutoPaymentPlanSection
import pl.jalralin.moje.network.model.auto.queryData.section.personaldata.AutoCoOwnersPersonalDataSection
import pl.jalralin.moje.network.model.auto.queryData.section.personaldata.AutoPersonalDataSection
import pl.jalralin.moje.network.model.auto.queryData.section.promocode.AutoPromoCodeSection
import pl.jalralin.moje.network.model.auto.queryData.section.upsell.AutoUpsellSection
import pl.jalralin.moje.network.model.auto.queryData.section.variant.AutoVariantsSection
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBasicVehicleDataSection
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoExtendedVehicleDataSection
import pl.jalralin.moje.network.model.buyoffer.infobox.BuyOfferInfoboxSection
import pl.jalralin.moje.network.model.buyoffer.pricechanged.BuyOfferPriceChangedInfoSection
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection

/**
 * Every field defaults to null, so a caller sets only the sections present, and each missing
 * section costs a single int in the parcel.
 */
@Keep
class AutoPostQueryDataSections(
    val basicCustomerData: AutoBasicCustomerDataSection? = null,
    val statements: BuyOfferStatementsSection? = null,
    val basicVehicleData: AutoBasicVehicleDataSection? = null,
    val extendedVehicleData: AutoExtendedVehicleDataSection? = null,
    val personalData: AutoPersonalDataSection? = null,
    val discountCard: AutoDiscountCardSection? = null,
    val promoCode: AutoPromoCodeSection? = null,
    val infobox: BuyOfferInfoboxSection? = null,
    val fenbeMexPersonalData: AutoCoOwnersPersonalDataSection? = null,
    val variants: AutoVariantsSection? = null,
    val contactAgreementData: AutoContactAgreementSection? = null,
    val paymentPlan: AutoPaymentPlanSection? = null,
    val priceChangedInfo: BuyOfferPriceChangedInfoSection? = null,
    val upsell: AutoUpsellSection? = null
) : Parcelable {
    /**
     * CREATOR is a JvmField so the Android framework can find it as a static field when it
     * unparcels this class by name.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPostQueryDataSections> {
            // Kotlin evaluates constructor arguments left to right, so their positional order is
            // the read order. The statements section is read through parcelableCreator, which
            // looks up the CREATOR of BuyOfferStatementsSection at runtime, while the other
            // sections call their CREATOR directly.
            override fun createFromParcel(parcel: Parcel): AutoPostQueryDataSections = AutoPostQueryDataSections(
                if (parcel.readInt() == 0) null else AutoBasicCustomerDataSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<BuyOfferStatementsSection>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoBasicVehicleDataSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoExtendedVehicleDataSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoPersonalDataSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoDiscountCardSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoPromoCodeSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BuyOfferInfoboxSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoCoOwnersPersonalDataSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoVariantsSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoContactAgreementSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoPaymentPlanSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BuyOfferPriceChangedInfoSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoUpsellSection.CREATOR.createFromParcel(parcel)
            )

            // Parcelable.Creator needs this for typed arrays, and every slot starts as null.
            override fun newArray(size: Int): Array<AutoPostQueryDataSections?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero declares that no file descriptors are among the flattened contents.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each block below writes 0 for a missing section, or 1 and then the section inline, and
        // the block order mirrors the argument order in createFromParcel.
        val basicCustomerDataValue = basicCustomerData
        if (basicCustomerDataValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The section data follows its flag directly, with no class name or length, so the
            // reader can tell the type only from its position.
            basicCustomerDataValue.writeToParcel(parcel, flags)
        }
        val statementsValue = statements
        if (statementsValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The statements are read back through parcelableCreator, so this output must be what
            // that creator expects.
            statementsValue.writeToParcel(parcel, flags)
        }
        val basicVehicleDataValue = basicVehicleData
        if (basicVehicleDataValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            basicVehicleDataValue.writeToParcel(parcel, flags)
        }
        val extendedVehicleDataValue = extendedVehicleData
        if (extendedVehicleDataValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extendedVehicleDataValue.writeToParcel(parcel, flags)
        }
        val personalDataValue = personalData
        if (personalDataValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, if only discountCard and upsell are set, the whole stream is 0, 0, 0,
            // 0, 0, 1, discountCard data, 0, 0, 0, 0, 0, 0, 0, 1, upsell data.
            personalDataValue.writeToParcel(parcel, flags)
        }
        val discountCardValue = discountCard
        if (discountCardValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            discountCardValue.writeToParcel(parcel, flags)
        }
        val promoCodeValue = promoCode
        if (promoCodeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promoCodeValue.writeToParcel(parcel, flags)
        }
        val infoboxValue = infobox
        if (infoboxValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            infoboxValue.writeToParcel(parcel, flags)
        }
        // The local name differs from the field, but this is the ninth slot, between infobox and
        // variants, matching the ninth constructor argument.
        val coOwnersPersonalDataValue = fenbeMexPersonalData
        if (coOwnersPersonalDataValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coOwnersPersonalDataValue.writeToParcel(parcel, flags)
        }
        val variantsValue = variants
        if (variantsValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The variants data must be fully consumed by its own creator on read, or the
            // contactAgreementData flag that follows is read from the wrong offset.
            variantsValue.writeToParcel(parcel, flags)
        }
        val contactAgreementDataValue = contactAgreementData
        if (contactAgreementDataValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactAgreementDataValue.writeToParcel(parcel, flags)
        }
        val paymentPlanValue = paymentPlan
        if (paymentPlanValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The payment plan is the twelfth slot; a section that writes more or fewer bytes than
            // its creator reads shifts every later flag.
            paymentPlanValue.writeToParcel(parcel, flags)
        }
        val priceChangedInfoValue = priceChangedInfo
        if (priceChangedInfoValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // priceChangedInfo, like infobox and statements, is a BuyOffer section type but takes
            // its fixed slot in this same sequence.
            priceChangedInfoValue.writeToParcel(parcel, flags)
        }
        val upsellValue = upsell
        if (upsellValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Upsell is the last slot, so its data ends this record, and whatever the enclosing
            // writer, such as AutoPostQueryDataResponse, writes next follows directly.
            upsellValue.writeToParcel(parcel, flags)
        }
    }
}
