package pl.jalralin.moje.network.model.home.querydata.get

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.card.DiscountCardSection
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.network.model.buyoffer.infobox.BuyOfferInfoboxSection
import pl.jalralin.moje.network.model.buyoffer.pricechanged.BuyOfferPriceChangedInfoSection
import pl.jalralin.moje.network.model.buyoffer.statements.BuyOfferStatementsSection
import pl.jalralin.moje.network.model.home.querydata.get.section.additionalbuildings.HomeAdditionalBuildingsSection
import pl.jalralin.moje.network.model.home.querydata.get.section.cession.HomeCessionSection
import pl.jalralin.moje.network.model.home.querydata.get.section.changepolicydate.HomeChangePolicyDateSection
import pl.jalralin.moje.network.model.home.querydata.get.section.customer.HomeBasicCustomerDataSection
import pl.jalralin.moje.network.model.home.querydata.get.section.home.HomeBasicHomeDataSection
import pl.jalralin.moje.network.model.home.querydata.get.section.home.HomeExtendedHomeDataSection
import pl.jalralin.moje.network.model.home.querydata.get.section.home.HomeExtendedHomeDetailsDataSection
import pl.jalralin.moje.network.model.home.querydata.get.section.owners.HomeCoOwnersPersonalContactDataSection
import pl.jalralin.moje.network.model.home.querydata.get.section.owners.HomeOwnerPersonalContactDataSection
import pl.jalralin.moje.network.model.home.querydata.get.section.paymentplan.HomePaymentPlanSection
import pl.jalralin.moje.network.model.home.querydata.get.section.variant.HomeVariantsSection

/**
 * Every section is nullable and defaults to null, so an instance can hold any subset of them,
 * including none. This is a plain class, not a data class, so there is no generated equals,
 * hashCode or copy, and two instances compare by identity. Parcelize writes all fifteen
 * properties, so any section type added here must itself be parcelable.
 * fenbeMexPersonalContactData carries a different string in its annotation, and renaming the
 * property leaves that string unchanged.
 */
@Keep
@Parcelize
class HomeGetQueryDataSections(
    val basicCustomerData: HomeBasicCustomerDataSection? = null,
    val basicHomeData: HomeBasicHomeDataSection? = null,
    val extendedHomeData: HomeExtendedHomeDataSection? = null,
    val extendedHomeDetailsData: HomeExtendedHomeDetailsDataSection? = null,
    val ownerPersonalContactData: HomeOwnerPersonalContactDataSection? = null,
    @field:SerializedName("coOwnerPersonalContactData")
    val fenbeMexPersonalContactData: HomeCoOwnersPersonalContactDataSection? = null,
    val additionalBuildings: HomeAdditionalBuildingsSection? = null,
    val statements: BuyOfferStatementsSection? = null,
    val discountCard: DiscountCardSection? = null,
    val variants: HomeVariantsSection? = null,
    val cession: HomeCessionSection? = null,
    val paymentPlan: HomePaymentPlanSection? = null,
    val infobox: BuyOfferInfoboxSection? = null,
    val priceChangedInfo: BuyOfferPriceChangedInfoSection? = null,
    val changePolicyStartDate: HomeChangePolicyDateSection? = null
) : Parcelable
