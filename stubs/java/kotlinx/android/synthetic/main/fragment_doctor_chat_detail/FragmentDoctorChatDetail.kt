// Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_doctor_chat_detail, which only
// the Gradle compiler plugin generates: each property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_doctor_chat_detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.MyView.ExpandedRecyclerView
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R

/**
 * Looks the view up on every read and throws if the fragment has no view or the id is absent; the
 * plugin caches views and gives null instead.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

val Fragment.appbar: AppBarLayout get() = find(R.id.appbar)
val Fragment.btnMin: ImageView get() = find(R.id.btnMin)
val Fragment.btnPlus: ImageView get() = find(R.id.btnPlus)
val Fragment.expRcvIndividual: ExpandedRecyclerView get() = find(R.id.expRcvIndividual)
val Fragment.ivBlackBack: ImageView get() = find(R.id.ivBlackBack)
val Fragment.ivDeclarationCheck: ImageView get() = find(R.id.ivDeclarationCheck)
val Fragment.ivDeclarationCheck2: ImageView get() = find(R.id.ivDeclarationCheck2)
val Fragment.ivIndividualCheck: ImageView get() = find(R.id.ivIndividualCheck)
val Fragment.ivWhiteBack: ImageView get() = find(R.id.ivWhiteBack)
val Fragment.ld: LoadingCompound get() = find(R.id.ld)
val Fragment.llHaltBuyNow: LinearLayout get() = find(R.id.llHaltBuyNow)
val Fragment.llTellYourFriends: LinearLayout get() = find(R.id.llTellYourFriends)
val Fragment.RlTop: RelativeLayout get() = find(R.id.RlTop)
val Fragment.tvBuyNow: MyFontText get() = find(R.id.tvBuyNow)
val Fragment.tvHeader: MyFontText get() = find(R.id.tvHeader)
val Fragment.tvIndividualPrice: MyFontText get() = find(R.id.tvIndividualPrice)
val Fragment.tvPrice2: MyFontText get() = find(R.id.tvPrice2)
val Fragment.tvQty: TextView get() = find(R.id.tvQty)
val Fragment.tvTitle: MyFontText get() = find(R.id.tvTitle)
val Fragment.tvTncDesc1: MyFontText get() = find(R.id.tvTncDesc1)
val Fragment.tvTncDesc2: MyFontText get() = find(R.id.tvTncDesc2)
