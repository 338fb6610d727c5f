package mirito

import address.ZipCodeValidator
import ixrano.BuyOfferViewModel
import androidx.lifecycle.SavedStateHandle
import galneno.GalneNoPickerViewModel
import app.autoform.AutoFormViewModel
import app.ralvoza.RalvoZaBaseUseCase
import autopayment.GetAutoPaymentPlanInstallmentsUseCase
import autopayment.PutAutoPaymentPlanBillingDayUseCase
import norvonor.NorvoNorViewModel
import autopromo.PostValidateAutoDiscountCardUseCase
import autopromo.PostValidatePromoCodeUseCase
import app.auto.owners.AutoStateViewModel
import autoupload.AutoUploadUseCase
import app.auto.picker.GalneNoPickerUseCase
import app.auto.picker.NorvoNorUseCase
import app.auto.picker.AutoProcessStateUseCase
import app.auto.picker.AutoProcessUseCase
import app.auto.picker.AutoQueryDataUploadUseCase
import app.auto.picker.AutoSavedStateHolder
import autousecases.AutoSavedStateStore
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
import buyofferitems.BuyOfferItemsViewModel
import buyoffersummary.BuyOfferSummaryViewModel
import app.auto.choosevehicletype.AutoChooseVehicleTypeViewModel
import coowner.CoOwnerFormViewModel
import fenbemex.CoOwnerViewModel
import app.dispatchers.CoroutinesDispatcherProvider
import solteza.SolteZaViewModel
import app.installments.AutoPaymentPlanViewModel
import app.knowledgebase.RalvoZaBaseViewModel
import kotlin.reflect.KClass
import pl.jalralin.moje.feature.auto.initial.AutoInitialViewModel
import pl.jalralin.moje.feature.auto.ownersdata.AutoOwnersDataViewModel
import pl.jalralin.moje.feature.auto.paymentplans.PaymentPlanViewModel
import pl.jalralin.moje.feature.auto.questionnaire.QuestionnaireViewModel
import pl.jalralin.moje.feature.auto.upload.AutoUploadViewModel
import pl.jalralin.moje.feature.auto.usecase.PostAutoProcessQueryDataUseCase
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadSectionsBuilder
import pl.jalralin.moje.network.repository.AutoApiRepository
import sasevents.SasEventsHelper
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

val autoModule = ld.b { defineAutoModule(this) }

// Registers every view model and use case of the auto flow as a factory definition in the root scope.
private fun defineAutoModule(module: fd.a_2) {
    // These are read once and shared by every block. Every entry is registered with the Factory
    // kind, so giving one entry a different kind means changing only that block.
    val qualifierSet = id.d_2.e
    val kind = bd.d_2.Factory
    // Each block follows the same steps. It wraps the create function in a lambda, describes it
    // with bd.b_2, wraps that with dd.a_2, then hands the result first to module.f and then to
    // bd.e_2. To add a type, copy a block and change only the class and the create function. Each
    // class appears exactly once in this list.
    run {
        val qualifier = qualifierSet.a()
        // The lambda is only stored here, not called, so nothing is built while the module is
        // being defined. A definition may therefore rely on one registered further down;
        // AutoInitialViewModel needs AutoProcessUseCase, which is registered much later.
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoStateViewModel(holder, it)
        }
        // No secondary types are listed, so the only class recorded for each entry is the one
        // passed to bd.b_2 beside it.
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        // The class given here must match the create function's return type. Each create function
        // asks for its arguments by class and casts the result with as, so a mismatch shows up as
        // an exception at the first lookup, not while the module is being defined.
        val beanDefinition = bd.b_2(qualifier, AutoStateViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createInitialViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoInitialViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createUploadViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoUploadViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createChooseVehicleTypeViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoChooseVehicleTypeViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createVehicleDataViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoVehicleDataViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createVehicleDataConfirmationViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoVehicleDataConfirmationViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createNorvoNorViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, NorvoNorViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createWayOfUsageViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, WayOfUsageViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createGalneNoPickerViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, GalneNoPickerViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoFormViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoFormViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createQuestionnaireViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, QuestionnaireViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createOwnersDataViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoOwnersDataViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createCoOwnerFormViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, CoOwnerFormViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createSolteZaViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, SolteZaViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createBuyOfferViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, BuyOfferViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createCoOwnerViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, CoOwnerViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createBuyOfferSummaryViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, BuyOfferSummaryViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createBuyOfferItemsViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, BuyOfferItemsViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createPaymentPlansViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, PaymentPlanViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createUpsellViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, UpsellViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoPaymentPlanViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoPaymentPlanViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createKnowledgeBaseViewModel(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, RalvoZaBaseViewModel::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createOfferBuyProcessIdUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, OfferBuyProcessIdUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoProcessStateUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoProcessStateUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoQueryDataUploadUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoQueryDataUploadUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createGalneNoPickerUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, GalneNoPickerUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createPostAutoProcessQueryDataUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, PostAutoProcessQueryDataUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createUploadUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        // This entry records AutoUploadSectionsBuilder, which is the type createUploadUseCase
        // returns. createUploadViewModel looks it up under that class.
        val beanDefinition = bd.b_2(qualifier, AutoUploadSectionsBuilder::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoSavedStateStore(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoSavedStateStore::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoSavedStateHolder(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoSavedStateHolder::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoProcessUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoProcessUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createNorvoNorUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, NorvoNorUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createKnowledgeBaseUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, RalvoZaBaseUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createPromoCodeUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, PostValidatePromoCodeUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createDiscountCardUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, PostValidateAutoDiscountCardUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoUploadUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoUploadUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createInstallmentsUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, GetAutoPaymentPlanInstallmentsUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createBillingDayUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, PutAutoPaymentPlanBillingDayUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createBodyStringUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, CreateBodyStringUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createEngineStringUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, CreateEngineStringUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createAutoSessionHolder(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, AutoSessionHolder::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createMileageUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, ValidateMileageUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createVinUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, ValidateVinUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createPolicyStartDateUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, ValidateAutoPolicyStartDateUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createFirstRegistrationDateUseCase(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, ValidateAutoFirstRegistrationDateUseCase::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
    run {
        val qualifier = qualifierSet.a()
        val definition = { holder: jd.a_2, it: gd.a_2 ->
            createSasEventsHelper(holder, it)
        }
        val secondaryTypes = kotlin.collections.emptyList<KClass<*>>()
        val beanDefinition = bd.b_2(qualifier, SasEventsHelper::class, null, definition, kind, secondaryTypes)
        val factory = dd.a_2(beanDefinition)
        module.f(factory)
        bd.e_2(module, factory)
    }
}

/**
 * Each create function asks the container for every constructor argument by class and casts with
 * as. The cast throws if the lookup yields null or another type. Within this file, dependencies
 * run one way: view models need use cases, and use cases need AutoApiRepository, validators or a
 * SavedStateHandle. Keep it that way, because a type whose creation looked up a type that in turn
 * looked it up again would recurse.
 */
private fun createAutoStateViewModel(holder: jd.a_2, it: gd.a_2): AutoStateViewModel {
    // Both arguments are built from a SavedStateHandle looked up in the container. This view model
    // can only be created where such a handle can be resolved; none is defined in this module.
    return AutoStateViewModel(
        holder.c(AutoSavedStateStore::class, null, null) as AutoSavedStateStore,
        holder.c(AutoSavedStateHolder::class, null, null) as AutoSavedStateHolder
    )
}

/**
 * This view model pulls the deepest chain in the file. AutoProcessUseCase needs
 * ModuleStatusRepository, OfferBuyProcessIdUseCase, AutoProcessStateUseCase and
 * PostAutoProcessQueryDataUseCase, and the last one needs both AutoApiRepository and
 * RegonValidator. The five validators and the dispatcher provider are not defined in this module,
 * so a module loaded with it must supply them.
 */
private fun createInitialViewModel(holder: jd.a_2, it: gd.a_2): AutoInitialViewModel {
    return AutoInitialViewModel(
        holder.c(AutoProcessUseCase::class, null, null) as AutoProcessUseCase,
        holder.c(PlateValidator::class, null, null) as PlateValidator,
        holder.c(RegonValidator::class, null, null) as RegonValidator,
        holder.c(DateValidator::class, null, null) as DateValidator,
        holder.c(PhoneValidator::class, null, null) as PhoneValidator,
        holder.c(ZipCodeValidator::class, null, null) as ZipCodeValidator,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createQuestionnaireViewModel(holder: jd.a_2, it: gd.a_2): QuestionnaireViewModel {
    return QuestionnaireViewModel(
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider,
        holder.c(PromoCodeValidator::class, null, null) as PromoCodeValidator,
        holder.c(PostValidatePromoCodeUseCase::class, null, null) as PostValidatePromoCodeUseCase
    )
}

private fun createOwnersDataViewModel(holder: jd.a_2, it: gd.a_2): AutoOwnersDataViewModel {
    return AutoOwnersDataViewModel(
        holder.c(CardValidator::class, null, null) as CardValidator,
        holder.c(PostValidateAutoDiscountCardUseCase::class, null, null) as PostValidateAutoDiscountCardUseCase,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createUploadViewModel(holder: jd.a_2, it: gd.a_2): AutoUploadViewModel {
    return AutoUploadViewModel(
        holder.c(AutoUploadSectionsBuilder::class, null, null) as AutoUploadSectionsBuilder,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createChooseVehicleTypeViewModel(holder: jd.a_2, it: gd.a_2): AutoChooseVehicleTypeViewModel {
    return AutoChooseVehicleTypeViewModel(
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createVehicleDataViewModel(holder: jd.a_2, it: gd.a_2): AutoVehicleDataViewModel {
    // Dependencies go into named locals in any order and are then passed in constructor order.
    // That order is body string, engine string, and the dispatcher provider last.
    val dispatcherProvider = holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val createBodyStringUseCase = holder.c(CreateBodyStringUseCase::class, null, null) as CreateBodyStringUseCase
    val createEngineStringUseCase = holder.c(CreateEngineStringUseCase::class, null, null) as CreateEngineStringUseCase
    return AutoVehicleDataViewModel(
        createBodyStringUseCase,
        createEngineStringUseCase,
        dispatcherProvider
    )
}

/**
 * This takes the same three dependencies as createVehicleDataViewModel and passes them in the same
 * constructor order.
 */
private fun createVehicleDataConfirmationViewModel(holder: jd.a_2, it: gd.a_2): AutoVehicleDataConfirmationViewModel {
    val dispatcherProvider = holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val createBodyStringUseCase = holder.c(CreateBodyStringUseCase::class, null, null) as CreateBodyStringUseCase
    val createEngineStringUseCase = holder.c(CreateEngineStringUseCase::class, null, null) as CreateEngineStringUseCase
    return AutoVehicleDataConfirmationViewModel(
        createBodyStringUseCase,
        createEngineStringUseCase,
        dispatcherProvider
    )
}

/**
 * NorvoNorUseCase comes first in the constructor, ahead of the two string use cases and the
 * dispatcher provider. CreateBodyStringUseCase and CreateEngineStringUseCase are also needed by
 * the two vehicle data view models, and all three resolve them through the same entries.
 */
private fun createNorvoNorViewModel(holder: jd.a_2, it: gd.a_2): NorvoNorViewModel {
    val norvoNorUseCase = holder.c(NorvoNorUseCase::class, null, null) as NorvoNorUseCase
    val dispatcherProvider = holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val createBodyStringUseCase = holder.c(CreateBodyStringUseCase::class, null, null) as CreateBodyStringUseCase
    val createEngineStringUseCase = holder.c(CreateEngineStringUseCase::class, null, null) as CreateEngineStringUseCase
    return NorvoNorViewModel(
        norvoNorUseCase,
        createBodyStringUseCase,
        createEngineStringUseCase,
        dispatcherProvider
    )
}

private fun createWayOfUsageViewModel(holder: jd.a_2, it: gd.a_2): WayOfUsageViewModel {
    return WayOfUsageViewModel(
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * NorvoNorUseCase is shared with createNorvoNorViewModel. Both use cases here need only
 * AutoApiRepository from outside this module.
 */
private fun createGalneNoPickerViewModel(holder: jd.a_2, it: gd.a_2): GalneNoPickerViewModel {
    return GalneNoPickerViewModel(
        holder.c(NorvoNorUseCase::class, null, null) as NorvoNorUseCase,
        holder.c(GalneNoPickerUseCase::class, null, null) as GalneNoPickerUseCase,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * The four validation use cases have no-argument constructors and are defined in this file; only
 * the dispatcher provider comes from elsewhere. They are passed as mileage, VIN, policy start
 * date, then first registration date, with the dispatcher provider last.
 */
private fun createAutoFormViewModel(holder: jd.a_2, it: gd.a_2): AutoFormViewModel {
    val dispatcherProvider = holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val validateMileageUseCase = holder.c(ValidateMileageUseCase::class, null, null) as ValidateMileageUseCase
    val validateVinUseCase = holder.c(ValidateVinUseCase::class, null, null) as ValidateVinUseCase
    val validatePolicyStartDateUseCase = holder.c(
        ValidateAutoPolicyStartDateUseCase::class,
        null,
        null
    ) as ValidateAutoPolicyStartDateUseCase
    val validateFirstRegistrationDateUseCase = holder.c(
        ValidateAutoFirstRegistrationDateUseCase::class,
        null,
        null
    ) as ValidateAutoFirstRegistrationDateUseCase
    return AutoFormViewModel(
        validateMileageUseCase,
        validateVinUseCase,
        validatePolicyStartDateUseCase,
        validateFirstRegistrationDateUseCase,
        dispatcherProvider
    )
}

private fun createCoOwnerFormViewModel(holder: jd.a_2, it: gd.a_2): CoOwnerFormViewModel {
    // The constructor order is PeselValidator, RegonValidator, NameValidator, then the dispatcher
    // provider, which differs from the lookup order here.
    val dispatcherProvider = holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    val peselValidator = holder.c(PeselValidator::class, null, null) as PeselValidator
    val nameValidator = holder.c(NameValidator::class, null, null) as NameValidator
    val regonValidator = holder.c(RegonValidator::class, null, null) as RegonValidator
    return CoOwnerFormViewModel(
        peselValidator,
        regonValidator,
        nameValidator,
        dispatcherProvider
    )
}

private fun createSolteZaViewModel(holder: jd.a_2, it: gd.a_2): SolteZaViewModel {
    // SolteZaViewModel takes PeselValidator before NameValidator, the reverse of the lookup
    // order.
    val nameValidator = holder.c(NameValidator::class, null, null) as NameValidator
    val peselValidator = holder.c(PeselValidator::class, null, null) as PeselValidator
    val dispatcherProvider = holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    return SolteZaViewModel(
        peselValidator,
        nameValidator,
        dispatcherProvider
    )
}

private fun createBuyOfferViewModel(holder: jd.a_2, it: gd.a_2): BuyOfferViewModel {
    return BuyOfferViewModel(
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createCoOwnerViewModel(holder: jd.a_2, it: gd.a_2): CoOwnerViewModel {
    // The constructor order is RegonValidator, ZipCodeValidator, PeselValidator, NameValidator,
    // then the dispatcher provider.
    return CoOwnerViewModel(
        holder.c(RegonValidator::class, null, null) as RegonValidator,
        holder.c(ZipCodeValidator::class, null, null) as ZipCodeValidator,
        holder.c(PeselValidator::class, null, null) as PeselValidator,
        holder.c(NameValidator::class, null, null) as NameValidator,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createBuyOfferSummaryViewModel(holder: jd.a_2, it: gd.a_2): BuyOfferSummaryViewModel {
    // CoverageSectionUseCase and BuyOfferItemFactory are not defined in this module, so a module
    // loaded with it must supply them. BuyOfferItemFactory is also needed by
    // createBuyOfferItemsViewModel.
    return BuyOfferSummaryViewModel(
        holder.c(CoverageSectionUseCase::class, null, null) as CoverageSectionUseCase,
        holder.c(BuyOfferItemFactory::class, null, null) as BuyOfferItemFactory,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createBuyOfferItemsViewModel(holder: jd.a_2, it: gd.a_2): BuyOfferItemsViewModel {
    return BuyOfferItemsViewModel(
        holder.c(BuyOfferItemFactory::class, null, null) as BuyOfferItemFactory,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * PutAutoPaymentPlanBillingDayUseCase is also needed by createAutoPaymentPlanViewModel, and both
 * resolve it through the same entry.
 */
private fun createPaymentPlansViewModel(holder: jd.a_2, it: gd.a_2): PaymentPlanViewModel {
    return PaymentPlanViewModel(
        holder.c(PutAutoPaymentPlanBillingDayUseCase::class, null, null) as PutAutoPaymentPlanBillingDayUseCase,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createUpsellViewModel(holder: jd.a_2, it: gd.a_2): UpsellViewModel {
    return UpsellViewModel(
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * The installments use case comes before the billing day use case, with the dispatcher provider
 * last.
 */
private fun createAutoPaymentPlanViewModel(holder: jd.a_2, it: gd.a_2): AutoPaymentPlanViewModel {
    return AutoPaymentPlanViewModel(
        holder.c(GetAutoPaymentPlanInstallmentsUseCase::class, null, null) as GetAutoPaymentPlanInstallmentsUseCase,
        holder.c(PutAutoPaymentPlanBillingDayUseCase::class, null, null) as PutAutoPaymentPlanBillingDayUseCase,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

private fun createKnowledgeBaseViewModel(holder: jd.a_2, it: gd.a_2): RalvoZaBaseViewModel {
    return RalvoZaBaseViewModel(
        holder.c(RalvoZaBaseUseCase::class, null, null) as RalvoZaBaseUseCase,
        holder.c(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
    )
}

/**
 * This use case, like the other repository-backed ones below it, needs only AutoApiRepository.
 * That class is not defined in this module, so every one of them depends on another module
 * supplying it.
 */
private fun createOfferBuyProcessIdUseCase(holder: jd.a_2, it: gd.a_2): OfferBuyProcessIdUseCase {
    return OfferBuyProcessIdUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createAutoProcessStateUseCase(holder: jd.a_2, it: gd.a_2): AutoProcessStateUseCase {
    return AutoProcessStateUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createAutoQueryDataUploadUseCase(holder: jd.a_2, it: gd.a_2): AutoQueryDataUploadUseCase {
    return AutoQueryDataUploadUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createGalneNoPickerUseCase(holder: jd.a_2, it: gd.a_2): GalneNoPickerUseCase {
    return GalneNoPickerUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

/**
 * Unlike the other use cases backed by AutoApiRepository, this one also needs RegonValidator.
 * AutoProcessUseCase and AutoUploadSectionsBuilder inherit that requirement through it.
 */
private fun createPostAutoProcessQueryDataUseCase(holder: jd.a_2, it: gd.a_2): PostAutoProcessQueryDataUseCase {
    return PostAutoProcessQueryDataUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository,
        holder.c(RegonValidator::class, null, null) as RegonValidator
    )
}

/**
 * All three arguments are defined in this file. AutoQueryDataUploadUseCase and AutoUploadUseCase
 * need only AutoApiRepository, while PostAutoProcessQueryDataUseCase also needs RegonValidator.
 * Building the upload view model therefore needs both from outside this module.
 */
private fun createUploadUseCase(holder: jd.a_2, it: gd.a_2): AutoUploadSectionsBuilder {
    return AutoUploadSectionsBuilder(
        holder.c(AutoQueryDataUploadUseCase::class, null, null) as AutoQueryDataUploadUseCase,
        holder.c(PostAutoProcessQueryDataUseCase::class, null, null) as PostAutoProcessQueryDataUseCase,
        holder.c(AutoUploadUseCase::class, null, null) as AutoUploadUseCase
    )
}

/**
 * The SavedStateHandle is looked up at creation time and is not defined in this module.
 * AutoSavedStateHolder makes the same lookup separately.
 */
private fun createAutoSavedStateStore(holder: jd.a_2, it: gd.a_2): AutoSavedStateStore {
    return AutoSavedStateStore(
        holder.c(SavedStateHandle::class, null, null) as SavedStateHandle
    )
}

private fun createAutoSavedStateHolder(holder: jd.a_2, it: gd.a_2): AutoSavedStateHolder {
    return AutoSavedStateHolder(
        holder.c(SavedStateHandle::class, null, null) as SavedStateHandle
    )
}

/**
 * PostAutoProcessQueryDataUseCase is fetched second but passed last. The constructor order is
 * ModuleStatusRepository, OfferBuyProcessIdUseCase, AutoProcessStateUseCase, then
 * PostAutoProcessQueryDataUseCase.
 */
private fun createAutoProcessUseCase(holder: jd.a_2, it: gd.a_2): AutoProcessUseCase {
    val moduleStatusRepository = holder.c(ModuleStatusRepository::class, null, null) as ModuleStatusRepository
    val postAutoProcessQueryDataUseCase = holder.c(
        PostAutoProcessQueryDataUseCase::class,
        null,
        null
    ) as PostAutoProcessQueryDataUseCase
    val offerBuyProcessIdUseCase = holder.c(OfferBuyProcessIdUseCase::class, null, null) as OfferBuyProcessIdUseCase
    val autoProcessStateUseCase = holder.c(AutoProcessStateUseCase::class, null, null) as AutoProcessStateUseCase
    return AutoProcessUseCase(
        moduleStatusRepository,
        offerBuyProcessIdUseCase,
        autoProcessStateUseCase,
        postAutoProcessQueryDataUseCase
    )
}

private fun createNorvoNorUseCase(holder: jd.a_2, it: gd.a_2): NorvoNorUseCase {
    return NorvoNorUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createKnowledgeBaseUseCase(holder: jd.a_2, it: gd.a_2): RalvoZaBaseUseCase {
    return RalvoZaBaseUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createPromoCodeUseCase(holder: jd.a_2, it: gd.a_2): PostValidatePromoCodeUseCase {
    return PostValidatePromoCodeUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createDiscountCardUseCase(holder: jd.a_2, it: gd.a_2): PostValidateAutoDiscountCardUseCase {
    return PostValidateAutoDiscountCardUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createAutoUploadUseCase(holder: jd.a_2, it: gd.a_2): AutoUploadUseCase {
    return AutoUploadUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createInstallmentsUseCase(holder: jd.a_2, it: gd.a_2): GetAutoPaymentPlanInstallmentsUseCase {
    return GetAutoPaymentPlanInstallmentsUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

private fun createBillingDayUseCase(holder: jd.a_2, it: gd.a_2): PutAutoPaymentPlanBillingDayUseCase {
    return PutAutoPaymentPlanBillingDayUseCase(
        holder.c(AutoApiRepository::class, null, null) as AutoApiRepository
    )
}

/**
 * There are no constructor arguments, so this entry makes no lookups and cannot fail on a missing
 * dependency.
 */
private fun createBodyStringUseCase(holder: jd.a_2, it: gd.a_2): CreateBodyStringUseCase {
    return CreateBodyStringUseCase(
    )
}

private fun createEngineStringUseCase(holder: jd.a_2, it: gd.a_2): CreateEngineStringUseCase {
    return CreateEngineStringUseCase(
    )
}

private fun createAutoSessionHolder(holder: jd.a_2, it: gd.a_2): AutoSessionHolder {
    return AutoSessionHolder(
    )
}

private fun createMileageUseCase(holder: jd.a_2, it: gd.a_2): ValidateMileageUseCase {
    return ValidateMileageUseCase(
    )
}

private fun createVinUseCase(holder: jd.a_2, it: gd.a_2): ValidateVinUseCase {
    return ValidateVinUseCase(
    )
}

private fun createPolicyStartDateUseCase(holder: jd.a_2, it: gd.a_2): ValidateAutoPolicyStartDateUseCase {
    return ValidateAutoPolicyStartDateUseCase(
    )
}

private fun createFirstRegistrationDateUseCase(holder: jd.a_2, it: gd.a_2): ValidateAutoFirstRegistrationDateUseCase {
    return ValidateAutoFirstRegistrationDateUseCase(
    )
}

/**
 * SasEventTracker is not defined in this module, so a module loaded with it must supply it.
 */
private fun createSasEventsHelper(holder: jd.a_2, it: gd.a_2): SasEventsHelper {
    return SasEventsHelper(
        holder.c(SasEventTracker::class, null, null) as SasEventTracker
    )
}
