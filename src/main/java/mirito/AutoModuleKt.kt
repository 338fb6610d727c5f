/*
 * Builds the Koin module for the auto flow by hand: one top-level value runs a registration
 * function, which turns each private create function below into a factory entry in the root scope.
 * When Koin resolves one of these classes, it calls the matching create function with the
 * requesting scope. That function asks the same scope for each constructor dependency, so one
 * request can cascade through several entries here. Every entry is a factory, so no instance is
 * shared: each lookup, nested ones included, gets a new object. Classes such as AutoApiRepository,
 * the validators, SavedStateHandle, ModuleStatusRepository and CoroutinesDispatcherProvider are
 * requested but not registered in this list, so the Koin application must already hold definitions
 * for them before any entry here is resolved.
 */
package mirito

import address.ZipCodeValidator
import ixrano.AutoCorrespondenceAddressViewModel
import androidx.lifecycle.SavedStateHandle
import galneno.AutoEquipmentPickerViewModel
import app.autoform.AutoFormViewModel
import app.ralvoza.KnowledgeBaseUseCase
import paymentplan.GetAutoPaymentPlanInstallmentsUseCase
import paymentplan.PutAutoPaymentPlanBillingDayUseCase
import norvonor.VehiclePickerViewModel
import discount.PostValidateAutoDiscountCardUseCase
import promocode.PostValidatePromoCodeUseCase
import app.auto.owners.AutoStateViewModel
import autoupload.AutoUploadUseCase
import app.auto.picker.AutoEquipmentPickerUseCase
import app.auto.picker.VehiclePickerUseCase
import app.auto.picker.AutoProcessStateUseCase
import app.auto.picker.AutoProcessUseCase
import app.auto.picker.AutoQueryDataUploadUseCase
import app.auto.picker.AutoSavedStateHolder
import app.auto.picker.AutoSavedStateStore
import autousecases.AutoSessionHolder
import app.auto.picker.CreateBodyStringUseCase
import app.auto.picker.CreateEngineStringUseCase
import app.auto.picker.OfferBuyProcessIdUseCase
import autovalidation.ValidateAutoFirstRegistrationDateUseCase
import autovalidation.ValidateAutoPolicyStartDateUseCase
import autovalidation.ValidateMileageUseCase
import autovalidation.ValidateVinUseCase
import buyoffer.BuyOfferItemFactory
import buyoffer.CoverageSectionUseCase
import app.home.process.BuyOfferSummaryViewModel as BuyOfferItemsViewModel
import app.buyoffer2.BuyOfferSummaryViewModel
import app.auto.choosevehicletype.AutoChooseVehicleTypeViewModel
import coowner.CoOwnerFormViewModel
import fenbemex.CoOwnerViewModel
import app.dispatchers.CoroutinesDispatcherProvider
import solteza.FillOwnerViewModel
import app.installments.AutoPaymentPlanViewModel
import app.knowledgebase.KnowledgeBaseViewModel
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import pl.jalralin.moje.feature.auto.initial.AutoInitialViewModel
import pl.jalralin.moje.feature.auto.ownersdata.AutoOwnersDataViewModel
import pl.jalralin.moje.feature.auto.paymentplans.PaymentPlanViewModel
import pl.jalralin.moje.feature.auto.questionnaire.AutoQuestionnaireViewModel as QuestionnaireViewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadViewModel
import pl.jalralin.moje.feature.auto.usecase.PostAutoProcessQueryDataUseCase
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadSectionsBuilder
import pl.jalralin.moje.network.repository.AutoApiRepository
import analytics.AutoAnalytics as SasEventsHelper
import sas.tracking.SasEventTracker
import app.systemstatus.ModuleStatusRepository
import app.auto.upsell.UpsellViewModel
import app.validation3.CardValidator
import app.validation3.DateValidator
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.validation3.PhoneValidator
import app.validation3.PlateValidator
import app.validation3.PromoCodeValidator
import app.validation3.RegonValidator
import vehicle.confirmation.AutoVehicleDataConfirmationViewModel
import auto.vehicledata.AutoVehicleDataViewModel
import feature.wayofusage.WayOfUsageViewModel

/**
 * module() builds a new Module and runs the lambda on it at once. Every entry therefore exists as
 * soon as this top-level value is first initialized, well before any class is resolved. The
 * entries only take effect once the module is loaded into a Koin application.
 */
val autoModule = module { defineAutoModule(this) }

// Registers every view model and use case of the auto flow as a factory definition in the root scope.
@OptIn(KoinInternalApi::class)
private fun defineAutoModule(module: Module) {
    // Passed as the scope qualifier of every BeanDefinition below. Each entry's own qualifier
    // stays null, so lookups by class alone, with no named qualifier, find these entries.
    val qualifierSet = named("_root_") // the root scope's qualifier (ScopeRegistry.rootScopeQualifier is internal to Koin)
    // Caching is decided by the InstanceFactory class, not by this value. FactoryInstanceFactory
    // calls the create function on every request, so the kind and the factory class used in each
    // block must agree for the entry to behave as it is labelled.
    val kind = Kind.Factory
    // Each block follows the same steps. It wraps the create function in a lambda, describes it
    // with BeanDefinition, wraps that with FactoryInstanceFactory, then hands the result first to module.indexPrimaryType and then to
    // KoinDefinition. To add a type, copy a block and change only the class and the create function. Each
    // class appears exactly once in this list.
    run {
        // Despite its name, this value goes into BeanDefinition's first argument, the scope
        // qualifier. The entry qualifier is the null third argument, so the index key is the full
        // class name plus an empty qualifier plus the root scope's qualifier.
        val qualifier = qualifierSet
        // A two-parameter lambda is accepted where Koin expects its definition type, a function
        // with Scope as receiver and ParametersHolder as argument. The Scope passed in is the one
        // doing the lookup, and the create function reuses it for every nested get.
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoStateViewModel(holder, it)
        }
        // No secondary types are listed, so the only class recorded for each entry is the one
        // passed to BeanDefinition beside it.
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        // Arguments in order: scope qualifier, primary type, entry qualifier, create lambda, kind,
        // extra types. The primary type must be the class the create function returns. Otherwise a
        // lookup for this class would receive another type, and the checked cast at the requesting
        // call site would throw ClassCastException.
        val beanDefinition = BeanDefinition(qualifier, AutoStateViewModel::class, null, definition, kind, secondaryTypes)
        // FactoryInstanceFactory invokes the definition on each get and keeps no reference to what
        // it returns, so every caller owns its instance.
        val factory = FactoryInstanceFactory(beanDefinition)
        // Records the factory in the module's index under the primary type's key, which is how a
        // lookup by class finds it. A second block for the same class would produce the same key
        // as this one.
        module.indexPrimaryType(factory)
        // KoinDefinition pairs the module with the factory. It is the value the DSL's factory call
        // hands back so that extra types can be bound to the same entry.
        KoinDefinition(module, factory)
    }
    // Resolving AutoInitialViewModel through this entry runs five create functions from this file.
    // They are the view model's own, then createAutoProcessUseCase, and inside it
    // createPostAutoProcessQueryDataUseCase, createOfferBuyProcessIdUseCase and
    // createAutoProcessStateUseCase.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createInitialViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoInitialViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // Resolving AutoUploadViewModel also runs createUploadUseCase. Its AutoUploadSectionsBuilder
    // pulls in AutoQueryDataUploadUseCase, PostAutoProcessQueryDataUseCase and AutoUploadUseCase,
    // so one request builds five objects from this file.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createUploadViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoUploadViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createChooseVehicleTypeViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoChooseVehicleTypeViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // AutoVehicleDataViewModel and the confirmation view model in the next block have create
    // functions whose bodies differ only in the class built. A change to one constructor's
    // dependencies has to be made in both functions.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createVehicleDataViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoVehicleDataViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createVehicleDataConfirmationViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoVehicleDataConfirmationViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // This view model's VehiclePickerUseCase comes from an entry registered much later in the
    // list. Entry order does not matter, because lookups happen only when a create function runs,
    // after the whole module has been built and loaded.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createVehiclePickerViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, VehiclePickerViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createWayOfUsageViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, WayOfUsageViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoEquipmentPickerViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoEquipmentPickerViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoFormViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoFormViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // QuestionnaireViewModel is an import alias. The key recorded here is the full name of the
    // aliased class, so lookups must use that class, which the alias already refers to.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createQuestionnaireViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, QuestionnaireViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createOwnersDataViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoOwnersDataViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createCoOwnerFormViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, CoOwnerFormViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createFillOwnerViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, FillOwnerViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoCorrespondenceAddressViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoCorrespondenceAddressViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createCoOwnerViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, CoOwnerViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // BuyOfferSummaryViewModel here and BuyOfferItemsViewModel in the next block are two classes
    // from different packages with the same simple name, one imported under an alias. Index keys
    // use full class names, so the two entries do not collide.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createBuyOfferSummaryViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, BuyOfferSummaryViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createBuyOfferItemsViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, BuyOfferItemsViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // PaymentPlanViewModel and AutoPaymentPlanViewModel both take
    // PutAutoPaymentPlanBillingDayUseCase. Each receives its own instance because that use case's
    // entry is a factory.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createPaymentPlansViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, PaymentPlanViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createUpsellViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, UpsellViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoPaymentPlanViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoPaymentPlanViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createKnowledgeBaseViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, KnowledgeBaseViewModel::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // From here on the entries are use cases and helpers rather than view models. Most of them
    // take only AutoApiRepository, so each one built asks the scope for that repository again.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createOfferBuyProcessIdUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, OfferBuyProcessIdUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoProcessStateUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoProcessStateUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoQueryDataUploadUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoQueryDataUploadUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoEquipmentPickerUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoEquipmentPickerUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createPostAutoProcessQueryDataUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, PostAutoProcessQueryDataUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // The class registered here is AutoUploadSectionsBuilder, although the create function is
    // named createUploadUseCase. AutoUploadUseCase has its own entry further down, and this
    // builder's create function requests it.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createUploadUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoUploadSectionsBuilder::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // The store here and the holder in the next block each ask the scope for a SavedStateHandle in
    // a separate lookup. Which handle each receives depends on how SavedStateHandle is supplied to
    // the resolving scope.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoSavedStateStore(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoSavedStateStore::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoSavedStateHolder(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoSavedStateHolder::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // AutoProcessUseCase has the deepest chain in this list. It needs three other entries here
    // plus ModuleStatusRepository, and one of those entries, PostAutoProcessQueryDataUseCase,
    // needs AutoApiRepository and RegonValidator in turn.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoProcessUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoProcessUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createVehiclePickerUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, VehiclePickerUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createKnowledgeBaseUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, KnowledgeBaseUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createPromoCodeUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, PostValidatePromoCodeUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createDiscountCardUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, PostValidateAutoDiscountCardUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoUploadUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoUploadUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createInstallmentsUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, GetAutoPaymentPlanInstallmentsUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createBillingDayUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, PutAutoPaymentPlanBillingDayUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createBodyStringUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, CreateBodyStringUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createEngineStringUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, CreateEngineStringUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // AutoSessionHolder takes no arguments and is a factory like the rest. Two callers that
    // resolve it get two separate holders, and state set on one is not visible through the other.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createAutoSessionHolder(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, AutoSessionHolder::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createMileageUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, ValidateMileageUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createVinUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, ValidateVinUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createPolicyStartDateUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, ValidateAutoPolicyStartDateUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createFirstRegistrationDateUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, ValidateAutoFirstRegistrationDateUseCase::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
    // SasEventsHelper is an import alias. The registered class is the aliased one, and building it
    // needs SasEventTracker, which has no entry in this list.
    run {
        val qualifier = qualifierSet
        val definition = { holder: Scope, it: ParametersHolder ->
            createSasEventsHelper(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = BeanDefinition(qualifier, SasEventsHelper::class, null, definition, kind, secondaryTypes)
        val factory = FactoryInstanceFactory(beanDefinition)
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }
}

/**
 * Resolves the store first and the holder second, each through its own factory entry. The view
 * model therefore always receives two newly built objects, each made with whatever
 * SavedStateHandle the scope returned for that object's own lookup.
 */
private fun createAutoStateViewModel(holder: Scope, it: ParametersHolder): AutoStateViewModel {
    // Passing null as the qualifier matches the null entry qualifier used at registration. Passing
    // null as the parameters means the nested create function receives no parameters from this
    // call.
    return AutoStateViewModel(
        holder.get(AutoSavedStateStore::class, null, null) as AutoSavedStateStore,
        holder.get(AutoSavedStateHolder::class, null, null) as AutoSavedStateHolder
    )
}

/**
 * Asks for AutoProcessUseCase first, which alone triggers four nested create functions, then five
 * validators and the dispatcher provider. Worked count: AutoApiRepository is requested three times
 * on this path (post query data, offer buy process id, process state), and RegonValidator twice
 * (once inside PostAutoProcessQueryDataUseCase, once here).
 */
private fun createInitialViewModel(holder: Scope, it: ParametersHolder): AutoInitialViewModel {
    // Arguments are positional, so these lookups must stay in the constructor's parameter order.
    // Each lookup is evaluated in the order written, before the constructor runs.
    return AutoInitialViewModel(
        holder.get(AutoProcessUseCase::class, null, null) as AutoProcessUseCase,
        holder.get(PlateValidator::class, null, null) as PlateValidator,
        holder.get(RegonValidator::class, null, null) as RegonValidator,
        holder.get(DateValidator::class, null, null) as DateValidator,
        holder.get(PhoneValidator::class, null, null) as PhoneValidator,
        holder.get(ZipCodeValidator::class, null, null) as ZipCodeValidator,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * PromoCodeValidator is looked up directly. PostValidatePromoCodeUseCase comes from
 * createPromoCodeUseCase, which in turn asks for AutoApiRepository, so one request here reaches
 * the repository once.
 */
private fun createQuestionnaireViewModel(holder: Scope, it: ParametersHolder): QuestionnaireViewModel {
    return QuestionnaireViewModel(
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider,
        holder.get(PromoCodeValidator::class, null, null) as PromoCodeValidator,
        holder.get(PostValidatePromoCodeUseCase::class, null, null) as PostValidatePromoCodeUseCase
    )
}

/**
 * Pairs CardValidator, which has no entry here, with PostValidateAutoDiscountCardUseCase, which is
 * built by createDiscountCardUseCase around its own AutoApiRepository lookup.
 */
private fun createOwnersDataViewModel(holder: Scope, it: ParametersHolder): AutoOwnersDataViewModel {
    return AutoOwnersDataViewModel(
        holder.get(CardValidator::class, null, null) as CardValidator,
        holder.get(PostValidateAutoDiscountCardUseCase::class, null, null) as PostValidateAutoDiscountCardUseCase,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * Worked count for one request: the builder triggers three use case entries, which between them
 * ask for AutoApiRepository three times and RegonValidator once. The dispatcher provider is then
 * asked for once, after the builder is complete.
 */
private fun createUploadViewModel(holder: Scope, it: ParametersHolder): AutoUploadViewModel {
    return AutoUploadViewModel(
        holder.get(AutoUploadSectionsBuilder::class, null, null) as AutoUploadSectionsBuilder,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * Needs only the dispatcher provider and pulls no other entry from this list. The same is true of
 * the way-of-usage, correspondence address and upsell view models.
 */
private fun createChooseVehicleTypeViewModel(holder: Scope, it: ParametersHolder): AutoChooseVehicleTypeViewModel {
    return AutoChooseVehicleTypeViewModel(
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createVehicleDataViewModel(holder: Scope, it: ParametersHolder): AutoVehicleDataViewModel {
    // The three dependencies are fetched into locals in one order and passed to the constructor in
    // another, with the dispatcher provider last. Each lookup still runs exactly once per call.
    val dispatcherProvider = holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val createBodyStringUseCase = holder.get(CreateBodyStringUseCase::class, null, null) as CreateBodyStringUseCase
    val createEngineStringUseCase = holder.get(CreateEngineStringUseCase::class, null, null) as CreateEngineStringUseCase
    return AutoVehicleDataViewModel(
        createBodyStringUseCase,
        createEngineStringUseCase,
        dispatcherProvider
    )
}

/**
 * Runs the same three lookups as createVehicleDataViewModel, each again. The two view models never
 * share string use case instances.
 */
private fun createVehicleDataConfirmationViewModel(holder: Scope, it: ParametersHolder): AutoVehicleDataConfirmationViewModel {
    val dispatcherProvider = holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val createBodyStringUseCase = holder.get(CreateBodyStringUseCase::class, null, null) as CreateBodyStringUseCase
    val createEngineStringUseCase = holder.get(CreateEngineStringUseCase::class, null, null) as CreateEngineStringUseCase
    return AutoVehicleDataConfirmationViewModel(
        createBodyStringUseCase,
        createEngineStringUseCase,
        dispatcherProvider
    )
}

/**
 * VehiclePickerUseCase comes first in the constructor, ahead of the two string use cases and the
 * dispatcher provider. CreateBodyStringUseCase and CreateEngineStringUseCase are also needed by
 * the two vehicle data view models, and all three resolve them through the same entries.
 */
private fun createVehiclePickerViewModel(holder: Scope, it: ParametersHolder): VehiclePickerViewModel {
    // Each call builds a new VehiclePickerUseCase through its factory entry, so this view model
    // and AutoEquipmentPickerViewModel each hold their own instance of it.
    val vehiclePickerUseCase = holder.get(VehiclePickerUseCase::class, null, null) as VehiclePickerUseCase
    val dispatcherProvider = holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val createBodyStringUseCase = holder.get(CreateBodyStringUseCase::class, null, null) as CreateBodyStringUseCase
    val createEngineStringUseCase = holder.get(CreateEngineStringUseCase::class, null, null) as CreateEngineStringUseCase
    return VehiclePickerViewModel(
        vehiclePickerUseCase,
        createBodyStringUseCase,
        createEngineStringUseCase,
        dispatcherProvider
    )
}

private fun createWayOfUsageViewModel(holder: Scope, it: ParametersHolder): WayOfUsageViewModel {
    return WayOfUsageViewModel(
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * VehiclePickerUseCase is shared with createVehiclePickerViewModel. Both use cases here need only
 * AutoApiRepository from outside this module.
 */
private fun createAutoEquipmentPickerViewModel(holder: Scope, it: ParametersHolder): AutoEquipmentPickerViewModel {
    // Three lookups in constructor order. The first two each run a create function from this file
    // that asks for AutoApiRepository, so one request here asks for the repository twice.
    return AutoEquipmentPickerViewModel(
        holder.get(VehiclePickerUseCase::class, null, null) as VehiclePickerUseCase,
        holder.get(AutoEquipmentPickerUseCase::class, null, null) as AutoEquipmentPickerUseCase,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createAutoFormViewModel(holder: Scope, it: ParametersHolder): AutoFormViewModel {
    // Four validation use cases plus the dispatcher provider. The four use cases come from create
    // functions that take no arguments, so this chain never reaches AutoApiRepository or any
    // validator class from outside this list.
    val dispatcherProvider = holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val validateMileageUseCase = holder.get(ValidateMileageUseCase::class, null, null) as ValidateMileageUseCase
    val validateVinUseCase = holder.get(ValidateVinUseCase::class, null, null) as ValidateVinUseCase
    // The two date use cases are split over several lines only for length. They are ordinary
    // lookups with no qualifier and no parameters, like the others.
    val validatePolicyStartDateUseCase = holder.get(
        ValidateAutoPolicyStartDateUseCase::class,
        null,
        null
    ) as ValidateAutoPolicyStartDateUseCase
    val validateFirstRegistrationDateUseCase = holder.get(
        ValidateAutoFirstRegistrationDateUseCase::class,
        null,
        null
    ) as ValidateAutoFirstRegistrationDateUseCase
    // The dispatcher provider is fetched first but passed last, after the four use cases in the
    // constructor's own order.
    return AutoFormViewModel(
        validateMileageUseCase,
        validateVinUseCase,
        validatePolicyStartDateUseCase,
        validateFirstRegistrationDateUseCase,
        dispatcherProvider
    )
}

/**
 * None of the four dependencies has an entry in this list, so building this view model runs no
 * other create function from this file.
 */
private fun createCoOwnerFormViewModel(holder: Scope, it: ParametersHolder): CoOwnerFormViewModel {
    val dispatcherProvider = holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val peselValidator = holder.get(PeselValidator::class, null, null) as PeselValidator
    val nameValidator = holder.get(NameValidator::class, null, null) as NameValidator
    val regonValidator = holder.get(RegonValidator::class, null, null) as RegonValidator
    // The locals are fetched as pesel, name, regon but passed as pesel, regon, name. The
    // constructor's parameter order, not the fetch order, decides which argument lands where.
    return CoOwnerFormViewModel(
        peselValidator,
        regonValidator,
        nameValidator,
        dispatcherProvider
    )
}

/**
 * Fetches name before pesel and passes pesel first. Like createCoOwnerFormViewModel, it calls no
 * other create function here.
 */
private fun createFillOwnerViewModel(holder: Scope, it: ParametersHolder): FillOwnerViewModel {
    val nameValidator = holder.get(NameValidator::class, null, null) as NameValidator
    val peselValidator = holder.get(PeselValidator::class, null, null) as PeselValidator
    val dispatcherProvider = holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    return FillOwnerViewModel(
        peselValidator,
        nameValidator,
        dispatcherProvider
    )
}

private fun createAutoCorrespondenceAddressViewModel(holder: Scope, it: ParametersHolder): AutoCorrespondenceAddressViewModel {
    return AutoCorrespondenceAddressViewModel(
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * Needs four validators and the dispatcher provider, none of them registered in this list.
 * RegonValidator and ZipCodeValidator are also requested by createInitialViewModel.
 */
private fun createCoOwnerViewModel(holder: Scope, it: ParametersHolder): CoOwnerViewModel {
    return CoOwnerViewModel(
        holder.get(RegonValidator::class, null, null) as RegonValidator,
        holder.get(ZipCodeValidator::class, null, null) as ZipCodeValidator,
        holder.get(PeselValidator::class, null, null) as PeselValidator,
        holder.get(NameValidator::class, null, null) as NameValidator,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * BuyOfferItemFactory and CoverageSectionUseCase have no entries in this list, so this view model
 * depends on no other create function here.
 */
private fun createBuyOfferSummaryViewModel(holder: Scope, it: ParametersHolder): BuyOfferSummaryViewModel {
    return BuyOfferSummaryViewModel(
        holder.get(BuyOfferItemFactory::class, null, null) as BuyOfferItemFactory,
        holder.get(CoverageSectionUseCase::class, null, null) as CoverageSectionUseCase,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * BuyOfferItemsViewModel is the alias for the view model class from the app.home.process package.
 * It needs only the item factory and the dispatcher provider, not CoverageSectionUseCase.
 */
private fun createBuyOfferItemsViewModel(holder: Scope, it: ParametersHolder): BuyOfferItemsViewModel {
    return BuyOfferItemsViewModel(
        holder.get(BuyOfferItemFactory::class, null, null) as BuyOfferItemFactory,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * Takes only the billing day use case and the dispatcher provider. AutoPaymentPlanViewModel below
 * additionally takes the installments use case.
 */
private fun createPaymentPlansViewModel(holder: Scope, it: ParametersHolder): PaymentPlanViewModel {
    return PaymentPlanViewModel(
        holder.get(PutAutoPaymentPlanBillingDayUseCase::class, null, null) as PutAutoPaymentPlanBillingDayUseCase,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createUpsellViewModel(holder: Scope, it: ParametersHolder): UpsellViewModel {
    return UpsellViewModel(
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * Two use case lookups, each building a fresh object around its own AutoApiRepository lookup, then
 * the dispatcher provider.
 */
private fun createAutoPaymentPlanViewModel(holder: Scope, it: ParametersHolder): AutoPaymentPlanViewModel {
    return AutoPaymentPlanViewModel(
        holder.get(GetAutoPaymentPlanInstallmentsUseCase::class, null, null) as GetAutoPaymentPlanInstallmentsUseCase,
        holder.get(PutAutoPaymentPlanBillingDayUseCase::class, null, null) as PutAutoPaymentPlanBillingDayUseCase,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * KnowledgeBaseUseCase is built by createKnowledgeBaseUseCase, so one request here asks for
 * AutoApiRepository once.
 */
private fun createKnowledgeBaseViewModel(holder: Scope, it: ParametersHolder): KnowledgeBaseViewModel {
    return KnowledgeBaseViewModel(
        holder.get(KnowledgeBaseUseCase::class, null, null) as KnowledgeBaseUseCase,
        holder.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * This and ten other create functions below take only AutoApiRepository. Each object they build
 * does its own repository lookup when created.
 */
private fun createOfferBuyProcessIdUseCase(holder: Scope, it: ParametersHolder): OfferBuyProcessIdUseCase {
    return OfferBuyProcessIdUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

/**
 * Built afresh each time createAutoProcessUseCase runs, since that function requests it on every
 * call.
 */
private fun createAutoProcessStateUseCase(holder: Scope, it: ParametersHolder): AutoProcessStateUseCase {
    return AutoProcessStateUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createAutoQueryDataUploadUseCase(holder: Scope, it: ParametersHolder): AutoQueryDataUploadUseCase {
    return AutoQueryDataUploadUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createAutoEquipmentPickerUseCase(holder: Scope, it: ParametersHolder): AutoEquipmentPickerUseCase {
    return AutoEquipmentPickerUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

/**
 * Of the create functions that take AutoApiRepository, this is the only one that also takes a
 * validator. It is requested by both createAutoProcessUseCase and createUploadUseCase, and each
 * receives its own instance.
 */
private fun createPostAutoProcessQueryDataUseCase(holder: Scope, it: ParametersHolder): PostAutoProcessQueryDataUseCase {
    return PostAutoProcessQueryDataUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository,
        holder.get(RegonValidator::class, null, null) as RegonValidator
    )
}

/**
 * Every argument here is another entry in this list. Apart from AutoApiRepository and
 * RegonValidator, the builder's whole chain is built by create functions in this file.
 */
private fun createUploadUseCase(holder: Scope, it: ParametersHolder): AutoUploadSectionsBuilder {
    return AutoUploadSectionsBuilder(
        holder.get(AutoQueryDataUploadUseCase::class, null, null) as AutoQueryDataUploadUseCase,
        holder.get(PostAutoProcessQueryDataUseCase::class, null, null) as PostAutoProcessQueryDataUseCase,
        holder.get(AutoUploadUseCase::class, null, null) as AutoUploadUseCase
    )
}

/**
 * Takes the SavedStateHandle the resolving scope provides. If no definition for it can be reached,
 * resolving this store fails, and so does resolving AutoStateViewModel.
 */
private fun createAutoSavedStateStore(holder: Scope, it: ParametersHolder): AutoSavedStateStore {
    return AutoSavedStateStore(
        holder.get(SavedStateHandle::class, null, null) as SavedStateHandle
    )
}

/**
 * Makes its own SavedStateHandle lookup, separate from the store's. AutoStateViewModel therefore
 * triggers two such lookups per request.
 */
private fun createAutoSavedStateHolder(holder: Scope, it: ParametersHolder): AutoSavedStateHolder {
    return AutoSavedStateHolder(
        holder.get(SavedStateHandle::class, null, null) as SavedStateHandle
    )
}

private fun createAutoProcessUseCase(holder: Scope, it: ParametersHolder): AutoProcessUseCase {
    // The status repository has no entry here. The three lookups after it each run a create
    // function from this file.
    val moduleStatusRepository = holder.get(ModuleStatusRepository::class, null, null) as ModuleStatusRepository
    // Fetched second but passed last. Nested inside it, AutoApiRepository and RegonValidator are
    // each looked up once.
    val postAutoProcessQueryDataUseCase = holder.get(
        PostAutoProcessQueryDataUseCase::class,
        null,
        null
    ) as PostAutoProcessQueryDataUseCase
    val offerBuyProcessIdUseCase = holder.get(OfferBuyProcessIdUseCase::class, null, null) as OfferBuyProcessIdUseCase
    val autoProcessStateUseCase = holder.get(AutoProcessStateUseCase::class, null, null) as AutoProcessStateUseCase
    // The constructor order is repository, offer buy process id, process state, post query data.
    // This differs from the order in which the locals were resolved.
    return AutoProcessUseCase(
        moduleStatusRepository,
        offerBuyProcessIdUseCase,
        autoProcessStateUseCase,
        postAutoProcessQueryDataUseCase
    )
}

/**
 * Each call gives a new picker use case, so the two picker view models never share one.
 */
private fun createVehiclePickerUseCase(holder: Scope, it: ParametersHolder): VehiclePickerUseCase {
    return VehiclePickerUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createKnowledgeBaseUseCase(holder: Scope, it: ParametersHolder): KnowledgeBaseUseCase {
    return KnowledgeBaseUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createPromoCodeUseCase(holder: Scope, it: ParametersHolder): PostValidatePromoCodeUseCase {
    return PostValidatePromoCodeUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createDiscountCardUseCase(holder: Scope, it: ParametersHolder): PostValidateAutoDiscountCardUseCase {
    return PostValidateAutoDiscountCardUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createAutoUploadUseCase(holder: Scope, it: ParametersHolder): AutoUploadUseCase {
    return AutoUploadUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createInstallmentsUseCase(holder: Scope, it: ParametersHolder): GetAutoPaymentPlanInstallmentsUseCase {
    return GetAutoPaymentPlanInstallmentsUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createBillingDayUseCase(holder: Scope, it: ParametersHolder): PutAutoPaymentPlanBillingDayUseCase {
    return PutAutoPaymentPlanBillingDayUseCase(
        holder.get(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

/**
 * Needs nothing from the scope, so each request simply builds a new instance. The same holds for
 * the engine string use case, the session holder and the four validation use cases below.
 */
private fun createBodyStringUseCase(holder: Scope, it: ParametersHolder): CreateBodyStringUseCase {
    return CreateBodyStringUseCase(
    )
}

private fun createEngineStringUseCase(holder: Scope, it: ParametersHolder): CreateEngineStringUseCase {
    return CreateEngineStringUseCase(
    )
}

private fun createAutoSessionHolder(holder: Scope, it: ParametersHolder): AutoSessionHolder {
    return AutoSessionHolder(
    )
}

/**
 * Built with no arguments, so nothing from the scope or the parameters reaches these validation
 * use cases. AutoFormViewModel is the only create function here that requests them.
 */
private fun createMileageUseCase(holder: Scope, it: ParametersHolder): ValidateMileageUseCase {
    return ValidateMileageUseCase(
    )
}

private fun createVinUseCase(holder: Scope, it: ParametersHolder): ValidateVinUseCase {
    return ValidateVinUseCase(
    )
}

private fun createPolicyStartDateUseCase(holder: Scope, it: ParametersHolder): ValidateAutoPolicyStartDateUseCase {
    return ValidateAutoPolicyStartDateUseCase(
    )
}

private fun createFirstRegistrationDateUseCase(holder: Scope, it: ParametersHolder): ValidateAutoFirstRegistrationDateUseCase {
    return ValidateAutoFirstRegistrationDateUseCase(
    )
}

/**
 * The only create function here that needs SasEventTracker, looked up with no qualifier and no
 * parameters.
 */
private fun createSasEventsHelper(holder: Scope, it: ParametersHolder): SasEventsHelper {
    return SasEventsHelper(
        holder.get(SasEventTracker::class, null, null) as SasEventTracker
    )
}
