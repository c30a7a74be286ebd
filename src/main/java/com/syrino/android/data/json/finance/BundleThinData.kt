/*
 * Models a bundle parsed from JSON, with plans and products held in wrapped lists and read through
 * derived properties. Plan helpers pick the first, second, default or suggested plan and fall back
 * to a new PlanData when the list is too short, while bundleType strings classify the bundle as
 * single or multiple and external or internal. associatedSpace and gateType also consult Network,
 * so their results depend on network state at read time, not only on the parsed fields.
 */
package com.syrino.android.data.json.finance

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.extensions.secondOrElse

@StabilityInferred(parameters = 0)
@SuppressLint("WrongConstant")
open class BundleThinData : BundleTinyData()
{
  @SerializedName("approval_enabled") var approvalEnabled = false
  /**
   * Stays null when the JSON omits it, which makes isNonpaid false.
   */
  @SerializedName("pricing_type") private val pricingType: PricingType? = null
  @SerializedName("profile_questions_enabled") var profileQuestionsEnabled = false
  @SerializedName("pitch") var pitch: String = ""
  @SerializedName("bundle_type") var bundleType: String = ""
  @SerializedName("suggested_plan_id") var suggestedPlanId: Long = -1
  /**
   * The default of -1 and zero both make hasAnnualDiscount false; only positive values count.
   */
  @SerializedName("annual_discount_percent") var annualDiscountPercent: Int = -1

  // ================================================================================
  // Internal Lists
  // ================================================================================

  @SerializedName("products") private val productsListData: ListData<SearchResultData> = ListData()
  @SerializedName("plans") private val plansListData: ListData<PlanData> = ListData()

  // ================================================================================
  // Additional Lists
  // ================================================================================

  @SerializedName("header_image_url") var headerImageUrl: String = ""
  @SerializedName("header_video") var headerVideo = HeaderVideoData()
  @SerializedName("profile_questions") val profileQuestions = arrayListOf<RequestAccessQuestionData>()
  @SerializedName("archived_at") var archivedAt: String = ""
  @SerializedName("landing_space_id") var customLandingSpaceId = -1L

  enum class GateType
  {
    GATELESS,
    QUESTIONS_ONLY,
    APPROVAL_ONLY,
    QUESTIONS_WITH_APPROVAL
  }

  // ================================================================================
  // Public Methods
  // ================================================================================

  fun buildPriceString(): MNString =
    if (isNonpaid) MNString.EMPTY else this.firstPlan.buildPriceAmountWithIntervalText()

  /**
   * Comes from the list's reported total, which can differ from productCount, the number of items
   * actually loaded.
   */
  val totalProductCount: Int get() = this.productsListData.totalCount

  fun hasAnnualDiscount(): Boolean = annualDiscountPercent > 0

  fun hasHeaderVideo(): Boolean = !headerVideo.isEmpty()

  val isNonpaid: Boolean get() = pricingType == PricingType.NONPAID

  val plans: List<PlanData> get() = this.plansListData.items

  val planCount: Int get() = this.plans.size

  /**
   * True only when exactly one plan shares the id, so duplicated ids give false.
   */
  fun hasPlan(plan: PlanData): Boolean =
    this.plans.filter { it.id == plan.id }
      .size == 1

  fun hasPlans(): Boolean = this.plans.isNotEmpty()

  /**
   * A bundle with a valid id but no plans still counts as empty.
   */
  override fun isEmpty(): Boolean = this.plans.isEmpty() || super.isEmpty()

  val isDualPlan: Boolean get() = planCount == 2

  open val isFree: Boolean get() = (this.plans.isNotEmpty() && this.plans.first().isFree())

  val isSinglePlan: Boolean get() = planCount == 1

  val firstPlan: PlanData get() = this.plans.firstOrElse(PlanData())

  val secondPlan: PlanData get() = this.plans.secondOrElse(PlanData())

  /**
   * With exactly two plans the second is the default; otherwise the first, or a blank PlanData
   * when there are none.
   */
  val defaultPlan: PlanData get() = if (isDualPlan) secondPlan else firstPlan

  val suggestedPlan: PlanData
    get()
    {
      if (this.plans.isEmpty())
      {
        return PlanData()
      }

      // Example: plans with ids 10 and 20 and suggestedPlanId 10 yield plan 10; with the default
      // -1, nothing matches and plan 20 is returned as the dual-plan default.
      var suggestedPlan = defaultPlan

      for (plan in this.plans)
      {
        if (plan.id == suggestedPlanId)
        {
          suggestedPlan = plan
          break
        }
      }

      return suggestedPlan
    }

  val isNotFreeOrNonpaid: Boolean get() = !isNonpaid && !isFree
  // ================================================================================
  // Product
  // ================================================================================

  val productCount: Int  get() = this.productsListData.items.size

  val isSingleProductBundle: Boolean
    get() = bundleType == "external_single" || bundleType == "internal_single"

  val isMultiProductBundle: Boolean
    get() = bundleType == "external_multiple" || bundleType == "internal_multiple"

  val isExternalBundle: Boolean
    get() = bundleType == "external_single" || bundleType == "external_multiple"

  val isInternalBundle: Boolean
    get() = bundleType == "internal_single" || bundleType == "internal_multiple"

  /**
   * Only the first item is tried; if its space is not a valid OwnableSpace the result is
   * OwnableSpace.EMPTY rather than a later product.
   */
  val firstProduct: OwnableSpace
    get() = this.productsListData.items.firstOrNull()?.let { data ->
      data.toSpace() as? OwnableSpace
    }?.takeIf { it.isValid } as? OwnableSpace ?: OwnableSpace.EMPTY

  /**
   * External or multi-product bundles map to the intermediate network instead of a single product.
   */
  val associatedSpace: OwnableSpace
    get() = if (this.isExternalBundle || this.isMultiProductBundle) Network.intermediate(true)
      else this.firstProduct

  /**
   * Items whose space is not an OwnableSpace are dropped, so this can be shorter than
   * productCount.
   */
  val products: List<OwnableSpace> get() =
    this.productsListData.items.map { data -> data.toSpace() }.filterIsInstance<OwnableSpace>()

  // ================================================================================
  // Profile Questions
  // ================================================================================

  val allQuestionsOptional: Boolean
    get() {
      // An empty question list makes this and allQuestionsRequired both true.
      this.profileQuestions?.let { list ->
        return list.all { !it.isRequired }
      }

      return true
    }

  val allQuestionsRequired: Boolean
    get() {
      this.profileQuestions?.let { list ->
        return list.all { it.isRequired }
      }

      return true
    }

  val gateType: GateType
    get()
    {
       // When the intermediate network is not paid, the bundle is gateless whatever its approval
       // and question flags say.
       if (!Network.intermediate(true).isPaid())
      {
        return GateType.GATELESS
      }

      val hasProfileQuestions = this.profileQuestionsEnabled
      val hasApproval = this.approvalEnabled

      return when
      {
        // The combined case must come first, or a bundle with both flags would fall into
        // QUESTIONS_ONLY.
        hasApproval && hasProfileQuestions -> GateType.QUESTIONS_WITH_APPROVAL
        hasProfileQuestions -> GateType.QUESTIONS_ONLY
        hasApproval -> GateType.APPROVAL_ONLY
        else -> GateType.GATELESS
      }
    }

  // ================================================================================
  // Custom Helpers
  // ================================================================================

  fun getOppositePlan(plan: PlanData): PlanData?
  {
    // Needs more than one plan and the given plan present exactly once by id; returns the first
    // plan with the same currency but a different interval, or null if none.
    if (plans.size > 1 && hasPlan(plan))
    {
      return plans.firstOrNull { it.currency == plan.currency && it.interval != plan.interval }
    }

    return null
  }

  companion object
  {
    // Wraps each bundle in a SearchResultData whose id is the bundle id as text, e.g. 42 becomes
    // "42".
    @JvmStatic
    fun toHackSearchResult(list: List<BundleThinData>): ArrayList<SearchResultData> =
      list.map { bundle ->
        SearchResultData().apply {
          this.id = bundle.id.toString()
          this.bundle = bundle
        }
      }.toCollection(ArrayList(list.size))
  }
}
