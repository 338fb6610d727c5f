/*
 * Models the product rows of a list as a sealed hierarchy of four kinds: active, order, policy and
 * contract products. Every kind exposes a type, a status and a details flag. The shared
 * statusBadge turns the status into a label string and colour resource pair. Each kind answers the
 * list's two comparisons. areItemsTheSame matches any other item of the same subclass, and
 * areContentsTheSame then compares that kind's displayed fields to decide whether a row must be
 * rebound. Only ActiveProduct is Parcelable.
 */
package app.products

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import list.ListItem
import pl.jalralin.moje.models.ProductCode
import pl.jalralin.moje.models.ProductStatus
import model.ProductStyle
import pl.jalralin.moje.models.SystemCode
import pl.jalralin.moje.R

sealed class ProductItem : ListItem {

    abstract val type: ProductCode?
    abstract val status: ProductStatus
    abstract val hasDetails: Boolean?

    val statusBadge: ProductStyle
        get() = when (status) {
            ProductStatus.NEXT_PAYMENT_UPCOMING -> ProductStyle(
                R.string.product_status_scheduled,
                R.color.charcoal_700
            )
            ProductStatus.PAYMENT_OVERDUE -> ProductStyle(
                R.string.product_status_overdue,
                R.color.red_792
            )
            // All four active variants share one label and colour, so the badge shows no
            // difference between paired, unpaired, with or without details.
            ProductStatus.ACTIVE,
            ProductStatus.ACTIVE_WITH_DETAILS,
            ProductStatus.ACTIVE_WITHOUT_DETAILS,
            ProductStatus.ACTIVE_NOT_PAIRED -> ProductStyle(
                R.string.product_status_active,
                R.color.green_600
            )
            // NOT_ACTIVE and SUSPENDED use the same grey but different labels.
            ProductStatus.NOT_ACTIVE -> ProductStyle(
                R.string.product_status_inactive,
                R.color.cool_gray_100
            )
            ProductStatus.SUSPENDED -> ProductStyle(
                R.string.product_status_suspended,
                R.color.cool_gray_100
            )
            // PLANNED and FIRST_PAYMENT_UPCOMING share the lighter grey and differ only in text.
            ProductStatus.PLANNED -> ProductStyle(
                R.string.product_status_planned,
                R.color.cool_gray_300
            )
            ProductStatus.FIRST_PAYMENT_UPCOMING -> ProductStyle(
                R.string.product_status_initial_payment_on_the_way,
                R.color.cool_gray_300
            )
        }


    /**
     * Represents a single active product.
     */
    @Parcelize
    class ActiveProduct(
        val number: String?,
        override val type: ProductCode?,
        val name: String,
        val subtitle: String?,
        override val status: ProductStatus,
        val description: String?,
        val subtype: SystemCode?,
        override val hasDetails: Boolean?,
    ) : ProductItem(), Parcelable {

        /**
         * subtype is not compared, so a change to subtype alone does not count as changed content
         * and leaves the row as it was.
         */
        override fun areContentsTheSame(newItem: ListItem): Boolean =
            newItem is ActiveProduct &&
                number == newItem.number &&
                name == newItem.name &&
                subtitle == newItem.subtitle &&
                status == newItem.status &&
                description == newItem.description &&
                type == newItem.type &&
                hasDetails == newItem.hasDetails

        /**
         * Any ActiveProduct matches any other ActiveProduct, whatever its number, so only
         * areContentsTheSame tells two active rows apart.
         */
        override fun areItemsTheSame(newItem: ListItem): Boolean =
            newItem is ActiveProduct

        /**
         * Needs both conditions; for example type IKE with subtype SOCOFE gives true, type OFE
         * with another subtype gives false, and a null type always gives false.
         */
        fun isSocOfeEligible(): Boolean =
            (
                type == ProductCode.OFE ||
                    type == ProductCode.IKE ||
                    type == ProductCode.IKZE
                ) &&
                subtype == SystemCode.SOCOFE
    }

    /**
     * Represents a single order product.
     */
    class OrderProduct(
        val number: String?,
        override val type: ProductCode?,
        val name: String,
        val orderNumber: String,
        override val status: ProductStatus,
        val detail: String?,
        val extra: String?,
        val isFlag: Boolean,
        override val hasDetails: Boolean?,
    ) : ProductItem() {
        /**
         * isFlag is left out of the comparison, so flipping it alone is not seen as a content
         * change.
         */
        override fun areContentsTheSame(newItem: ListItem): Boolean =
            newItem is OrderProduct &&
                number == newItem.number &&
                type == newItem.type &&
                name == newItem.name &&
                orderNumber == newItem.orderNumber &&
                status == newItem.status &&
                detail == newItem.detail &&
                extra == newItem.extra &&
                hasDetails == newItem.hasDetails

        /**
         * Matches any other OrderProduct, so identity rests on the class alone.
         */
        override fun areItemsTheSame(newItem: ListItem): Boolean =
            newItem is OrderProduct
    }

    /**
     * Represents a single policy product.
     */
    class PolicyProduct(
        val number: String?,
        override val type: ProductCode?,
        val name: String,
        val policyNumber: String,
        override val status: ProductStatus,
        val detail: String?,
        val extra: String?,
        val isFlag: Boolean,
        override val hasDetails: Boolean?,
    ) : ProductItem() {
        /**
         * Compares every constructor field except isFlag.
         */
        override fun areContentsTheSame(newItem: ListItem): Boolean =
            newItem is PolicyProduct &&
                number == newItem.number &&
                name == newItem.name &&
                policyNumber == newItem.policyNumber &&
                status == newItem.status &&
                type == newItem.type &&
                detail == newItem.detail &&
                extra == newItem.extra &&
                hasDetails == newItem.hasDetails

        /**
         * Matches any other PolicyProduct regardless of policyNumber.
         */
        override fun areItemsTheSame(newItem: ListItem): Boolean =
            newItem is PolicyProduct
    }

    /**
     * Represents a single contract product.
     */
    class ContractProduct(
        val id: String?,
        override val type: ProductCode?,
        val name: String,
        val orderNumber: String?,
        val number: String,
        override val status: ProductStatus,
        val detail: String?,
        val extra: String?,
        val isFlag: Boolean,
        override val hasDetails: Boolean?,
    ) : ProductItem() {
        /**
         * id and number are both compared, along with the other displayed fields except isFlag.
         */
        override fun areContentsTheSame(newItem: ListItem): Boolean =
            newItem is ContractProduct &&
                id == newItem.id &&
                name == newItem.name &&
                orderNumber == newItem.orderNumber &&
                number == newItem.number &&
                status == newItem.status &&
                detail == newItem.detail &&
                extra == newItem.extra &&
                type == newItem.type &&
                hasDetails == newItem.hasDetails

        /**
         * Matches any other ContractProduct regardless of id.
         */
        override fun areItemsTheSame(newItem: ListItem): Boolean =
            newItem is ContractProduct
    }

}
