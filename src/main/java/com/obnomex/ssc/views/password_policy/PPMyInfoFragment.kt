/*
 * Shows the profile details returned by a MyInfo validation (name, gender, date of birth, identity
 * number, address, race and citizenship) and lets the user confirm them with one save button.
 * onViewCreated registers LiveData observers on seven fragment-scoped view models and fills the
 * plain fields straight from validateMyInfoPPPassword. It then starts a chain of lookup loads:
 * race data triggers employment, employment triggers ID type, and ID type triggers citizenship.
 * The save button sends the ppCheck token and the MyInfo token to one of three save view models,
 * chosen by type and isLoginResetPassword. Each save result's NEXT_STEP trigger decides which
 * screen comes next.
 */
package com.obnomex.ssc.views.password_policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.libs.objects.SimpleObject
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.MyView.MyFontButton
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.Objects.BeanType
import com.obnomex.ssc.R
import com.obnomex.ssc.model.password_policy.change_password.check.PPCheck
import com.obnomex.ssc.model.password_policy.validate_myinfo.ValidateMyInfoPPPassword
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.CitizenshipViewModel
import com.obnomex.ssc.viewmodel.EmpViewModel
import com.obnomex.ssc.viewmodel.IdTypeViewModel
import com.obnomex.ssc.viewmodel.RaceViewModel
import com.obnomex.ssc.viewmodel.password_policy.PostPPChangePasswordSaveMyinfoAuthViewModel
import com.obnomex.ssc.viewmodel.password_policy.PostPPEditProfileSaveMyinfoAuthViewModel
import com.obnomex.ssc.viewmodel.password_policy.PostPPPasswordSaveMyinfoAuthViewModel
import com.obnomex.ssc.views.GreatEasternDetailFragment
import com.obnomex.ssc.views.doctor_chat.DoctorChatDetailFragment
import com.obnomex.ssc.views.fragments.me.EditProfileFragment
import com.obnomex.ssc.views.fragments.me.MeFragment
import org.joda.time.DateTime
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat

/**
 * Callers must assign ppCheck and validateMyInfoPPPassword, and set type, isLoginResetPassword and
 * frmGreatEastern as needed, before the view is created. onViewCreated dereferences the validation
 * result with !! straight away, and the click and trigger handlers read the rest later.
 */
class PPMyInfoFragment : GenericFragmentSSC() {
    // 30404 is the edit profile flow
    var type = 30403
    /**
     * Supplies the token passed as the first argument to every save call; its results and token
     * must be non-null by the time the save button is pressed.
     */
    var ppCheck: PPCheck? = null
    /**
     * Source of every displayed field and of the MyInfo token passed as the second save argument;
     * results must be non-null when onViewCreated runs, since each field read goes through !!.
     */
    var validateMyInfoPPPassword: ValidateMyInfoPPPassword? = null
    /**
     * Set in onCreateView and read by setListener, so setListener must run after onCreateView has
     * returned.
     */
    private lateinit var rootView: View;
    private val LAYOUT_FRAGMENT = R.layout.fragment_pp_myinfo
    /**
     * The four lookup view models are assigned in their set...APIObserver methods and referenced
     * from each other's data callbacks, so all four setters must run before raceViewModel.loadData
     * starts the chain.
     */
    private lateinit var raceViewModel: RaceViewModel
    private lateinit var empViewModel: EmpViewModel
    private lateinit var citizenshipViewModel: CitizenshipViewModel
    private lateinit var idTypeViewModel: IdTypeViewModel
    /**
     * Exactly one of these three save view models handles a given save click, depending on type
     * and isLoginResetPassword; each is assigned by its observer setter in onViewCreated.
     */
    lateinit var postPPPasswordSaveMyinfoAuthViewModel: PostPPPasswordSaveMyinfoAuthViewModel
    lateinit var postPPEditProfileSaveMyinfoAuthViewModel: PostPPEditProfileSaveMyinfoAuthViewModel
    lateinit var postPPChangePasswordSaveMyinfoAuthViewModel: PostPPChangePasswordSaveMyinfoAuthViewModel
    private fun initUI() {
    }

    private fun setListener() {
        setBackButtonToolbarStyleOne(rootView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated with attachToRoot false, so the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(LAYOUT_FRAGMENT, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // view is null once the view is gone, so focus moves to llRoot only when the view still
        // exists and contains that id; requireView then returns that same view.
        if (view?.findViewById<LinearLayout>(R.id.llRoot) != null) {
            val layout = requireView().findViewById<LinearLayout>(R.id.llRoot)
            layout.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI();
        setListener();
        //set observers
        setPostPPChangePasswordNowAPIObserver()
        // The save observers are registered before the lookup ones; both groups only need to be in
        // place before any load or click can fire.
        setPostPPEditProfileAPIObserver()
        //set observers -- end


        setRaceAPIObserver()
        setEmpAPIObserver()
        setCitizenshipAPIObserver()
        setIdTypeAPIObserver()
        setPostPPPasswordNowAPIObserver()

        // Starts the lookup chain. Race data arriving calls empViewModel.loadData, employment data
        // calls idTypeViewModel.loadData, and ID type data calls citizenshipViewModel.loadData, so
        // the four requests run one after another rather than in parallel.
        raceViewModel.loadData()

        // The click picks one branch in order: type 30404 takes the edit profile save, otherwise
        // isLoginResetPassword takes the reset password save, otherwise the change password save.
        // For example, type 30403 with isLoginResetPassword false reaches the change password
        // save. All three branches pass the same two tokens.
        requireView().findViewById<MyFontButton>(R.id.mbSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                when {
                    // This check comes first, so type 30404 wins even when isLoginResetPassword is
                    // also true.
                    type == 30404 -> {

                        postPPEditProfileSaveMyinfoAuthViewModel.loadData(
                            ppCheck!!.results!!.token!!,
                            validateMyInfoPPPassword!!.results!!.myinfoToken!!)


                    }
                    isLoginResetPassword -> {
                        postPPPasswordSaveMyinfoAuthViewModel.loadData(
                            ppCheck!!.results!!.token!!,
                            validateMyInfoPPPassword!!.results!!.myinfoToken!!)
                    }
                    else -> {
                        postPPChangePasswordSaveMyinfoAuthViewModel.loadData(
                            ppCheck!!.results!!.token!!,
                            validateMyInfoPPPassword!!.results!!.myinfoToken!!)
                    }
                }
            }
        })

        // Exceptions while filling the name, such as a NullPointerException from a null results
        // object, are logged through Helper.logException instead of leaving the method.
        try {
            if (!HelperUtils.isEmpty(validateMyInfoPPPassword!!.results!!.name)) {
                requireView().findViewById<MyFontText>(R.id.edtMyInfoFullName).text = validateMyInfoPPPassword!!.results!!.name
            } else {
                requireView().findViewById<MyFontText>(R.id.edtMyInfoFullName).text = "N/A"
            }
        } catch (e: Exception) {
            Helper.logException(activity, e)
        }

        // Any non-empty gender other than "M" (ignoring case) shows Female, so "m" reads Male and
        // "F" reads Female; an empty gender leaves the field untouched, with no N/A fallback.
        if (!HelperUtils.isEmpty(validateMyInfoPPPassword!!.results!!.gender)) {
            val genderData =
                if (validateMyInfoPPPassword!!.results!!.gender.equals("M", true))
                    "Male"
                else
                    "Female"

            requireView().findViewById<MyFontText>(R.id.edtMyInfoGender).text = genderData
        }

        if (!HelperUtils.isEmpty(validateMyInfoPPPassword!!.results!!.dob)) {
            // The stored date is read with the yyyy-MM-dd pattern and rewritten in day, short
            // month name, year order for display.
            requireView().findViewById<MyFontText>(R.id.edtMyInfoDob).text = HelperUtils.formatDateTime(
                validateMyInfoPPPassword!!.results!!.dob,
                "yyyy-MM-dd",
                "dd MMM yyyy")
            // Joda's yearsBetween counts whole elapsed years, so a birth date whose anniversary
            // has not yet come this year gives one less than the difference of the year numbers.
            // parseDateTime throws if the string does not match yyyy-MM-dd.
            val df = DateTimeFormat.forPattern("yyyy-MM-dd")
            val d1 = df.parseDateTime(validateMyInfoPPPassword!!.results!!.dob)
            val d2 = DateTime.now()
            val years = Years.yearsBetween(d1, d2).years

        } else {
            requireView().findViewById<MyFontText>(R.id.edtMyInfoDob).text = "N/A"
        }

        // The identity number is shown exactly as received, with N/A when it is empty.
        if (!HelperUtils.isEmpty(validateMyInfoPPPassword!!.results!!.identityNumber)) {
            requireView().findViewById<MyFontText>(R.id.edtMyInfoNric).text = validateMyInfoPPPassword!!.results!!.identityNumber
        } else {
            requireView().findViewById<MyFontText>(R.id.edtMyInfoNric).text = "N/A"
        }

        // A present address is shown and its field disabled; the N/A branch leaves the field's
        // enabled state as it was.
        if (!HelperUtils.isEmpty(validateMyInfoPPPassword!!.results!!.address)) {
            requireView().findViewById<MyFontText>(R.id.edtMyInfoAddress).text = validateMyInfoPPPassword!!.results!!.address
            requireView().findViewById<MyFontText>(R.id.edtMyInfoAddress).setEnabled(false)
        } else {
            requireView().findViewById<MyFontText>(R.id.edtMyInfoAddress).text = "N/A"
        }
    }

    /**
     * Each save observer setter follows the same pattern. It gets the fragment-scoped view model,
     * mirrors isLoading on the ld widget and shows errorMessage text in an alert. Network and
     * maintenance states go to the shared obsNoInternet and obsIsMaintenanceMode observers.
     */
    fun setPostPPChangePasswordNowAPIObserver() {
        // ViewModelProviders.of(this) scopes the instance to this fragment, so repeated calls
        // return the same view model, and its LiveData outlives configuration changes.
        postPPChangePasswordSaveMyinfoAuthViewModel = ViewModelProviders.of(this).get(PostPPChangePasswordSaveMyinfoAuthViewModel::class.java)
        // All seven view models drive the same ld widget, so the latest isLoading value delivered
        // by any of them decides whether it is shown.
        postPPChangePasswordSaveMyinfoAuthViewModel.isLoading.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(p0: Boolean?) {
                    if (p0!!) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    } else {
                        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                    }
                }
            }
        )

        postPPChangePasswordSaveMyinfoAuthViewModel.errorMessage.observe(
            this, object : Observer<BaseViewModel.ErrorMessageModel> {
            override fun onChanged(p0: BaseViewModel.ErrorMessageModel?) {
                // Every posted error ends in the same alert, showing only its message text.
                Helper.showAlert(activity, p0!!.message);

            }
        }
        )

        postPPChangePasswordSaveMyinfoAuthViewModel.isNetworkAvailable.observe(
            this,
            obsNoInternet
        )

        postPPChangePasswordSaveMyinfoAuthViewModel.isMaintenance.observe(
            this,
            obsIsMaintenanceMode
        )

        // Only NEXT_STEP is acted on; any other trigger value is ignored.
        postPPChangePasswordSaveMyinfoAuthViewModel.trigger.observe(
            this,
            object : Observer<Int> {
                override fun onChanged(price: Int?) {
                    // This result moves on to Edit Profile after a change password save, which
                    // only runs outside the edit profile flow.
                    if (price == PostPPChangePasswordSaveMyinfoAuthViewModel.NEXT_STEP) {
                        if (type != 30404) {
                            home().setFragment(EditProfileFragment())
                        }
                    }
                }
            }
        )
    }

    /**
     * Same wiring as the change password setter, here for the save used after a login password
     * reset.
     */
    fun setPostPPPasswordNowAPIObserver() {
        postPPPasswordSaveMyinfoAuthViewModel = ViewModelProviders.of(this).get(PostPPPasswordSaveMyinfoAuthViewModel::class.java)
        postPPPasswordSaveMyinfoAuthViewModel.isLoading.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(p0: Boolean?) {
                    if (p0!!) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    } else {
                        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                    }
                }
            }
        )

        postPPPasswordSaveMyinfoAuthViewModel.errorMessage.observe(
            this, object : Observer<BaseViewModel.ErrorMessageModel> {
            override fun onChanged(p0: BaseViewModel.ErrorMessageModel?) {
                Helper.showAlert(activity, p0!!.message);

            }
        }
        )

        postPPPasswordSaveMyinfoAuthViewModel.isNetworkAvailable.observe(
            this,
            obsNoInternet
        )

        postPPPasswordSaveMyinfoAuthViewModel.isMaintenance.observe(
            this,
            obsIsMaintenanceMode
        )

        postPPPasswordSaveMyinfoAuthViewModel.trigger.observe(
            this,
            object : Observer<Int> {
                override fun onChanged(price: Int?) {
                    // As above, a reset password save moves on to Edit Profile.
                    if (price == PostPPPasswordSaveMyinfoAuthViewModel.NEXT_STEP) {
                        if (type != 30404) {
                            home().setFragment(EditProfileFragment())
                        }
                    }
                }
            }
        )
    }

    /**
     * Same wiring again for the edit profile save. Its NEXT_STEP handler differs: it passes a
     * target class name and a new EditProfileFragment to jumpToPreviousFragmentThenGoTo.
     */
    fun setPostPPEditProfileAPIObserver() {
        postPPEditProfileSaveMyinfoAuthViewModel = ViewModelProviders.of(this).get(PostPPEditProfileSaveMyinfoAuthViewModel::class.java)
        postPPEditProfileSaveMyinfoAuthViewModel.isLoading.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(p0: Boolean?) {
                    if (p0!!) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    } else {
                        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                    }
                }
            }
        )

        postPPEditProfileSaveMyinfoAuthViewModel.errorMessage.observe(
            this, object : Observer<BaseViewModel.ErrorMessageModel> {
            override fun onChanged(p0: BaseViewModel.ErrorMessageModel?) {
                Helper.showAlert(activity, p0!!.message);

            }
        }
        )

        postPPEditProfileSaveMyinfoAuthViewModel.isNetworkAvailable.observe(
            this,
            obsNoInternet
        )

        postPPEditProfileSaveMyinfoAuthViewModel.isMaintenance.observe(
            this,
            obsIsMaintenanceMode
        )

        postPPEditProfileSaveMyinfoAuthViewModel.trigger.observe(
            this,
            object : Observer<Int> {
                override fun onChanged(price: Int?) {
                    if (price == PostPPEditProfileSaveMyinfoAuthViewModel.NEXT_STEP) {
                        // Only the edit profile flow reacts here. The flag field declared further
                        // down then chooses between the chat-or-detail target lookup and
                        // MeFragment as the class to jump to.
                        if (type == 30404) {
                            if (frmGreatEastern) {
                                try {

                                    var currentFragment = home().currentFragment
                                    // The current fragment's tag is expected to be
                                    // MainFlowFragment followed by a number: a tag of
                                    // MainFlowFragment5 gives 5. A null tag becomes the string
                                    // "null", so toInt throws and the catch below handles it.
                                    var message = currentFragment.tag.toString().replace("MainFlowFragment","").toInt()
                                    var existFragmentChat = false

                                    // With the value 5 this checks tags MainFlowFragment0 through
                                    // MainFlowFragment4, excluding the current index, and stops at
                                    // the first DoctorChatDetailFragment found.
                                    for(i in 0 until message){
                                        var fragment = home().supportFragmentManager.findFragmentByTag("MainFlowFragment"+i)
                                        if(fragment is DoctorChatDetailFragment){
                                            existFragmentChat = true
                                            break
                                        }
                                    }

                                    if (existFragmentChat){
                                        home().jumpToPreviousFragmentThenGoTo(
                                            DoctorChatDetailFragment::class.java.name,
                                            EditProfileFragment()
                                        )
                                    }else{
                                        home().jumpToPreviousFragmentThenGoTo(
                                            GreatEasternDetailFragment::class.java.name,
                                            EditProfileFragment()
                                        )
                                    }
                                } catch (e: Exception) {
                                    // Any failure in the tag lookup, including a non-numeric tag,
                                    // lands on the same detail fragment target as the no-chat
                                    // case.
                                    home().jumpToPreviousFragmentThenGoTo(
                                        GreatEasternDetailFragment::class.java.name,
                                        EditProfileFragment()
                                    )
                                }
                            }
                            else {
                                home().jumpToPreviousFragmentThenGoTo(
                                    MeFragment::class.java.name,
                                    EditProfileFragment())
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Race lookup: shows loading and routes OAuth expiry, and on data it fills the race field and
     * then asks for employment data.
     */
    fun setRaceAPIObserver() {
        raceViewModel = ViewModelProviders.of(this).get(RaceViewModel::class.java)
        raceViewModel.isLoading.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(p0: Boolean?) {
                    if (p0!!) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    } else {
                        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                    }
                }
            }
        )
        raceViewModel.data.observe(this,
            object : Observer<List<SimpleObject>> {
                override fun onChanged(p0: List<SimpleObject>) {
                    // Matching reads raceList from the view model rather than the delivered list
                    // p0. Each non-matching entry writes N/A until a match overwrites it with the
                    // list's own spelling, so a lower-case value against a title-case entry shows
                    // the entry's spelling. With no match the field ends as N/A; with an empty
                    // list it stays untouched.
                    if (!HelperUtils.isEmpty(validateMyInfoPPPassword!!.results!!.race)) {
                        try {
                            for (beanType in raceViewModel.raceList) {
                                if (validateMyInfoPPPassword!!.results!!.race.equals(beanType.name, true)) {
                                    requireView().findViewById<MyFontText>(R.id.edtMyInfoRace).text = beanType.name
                                    break
                                } else {
                                    requireView().findViewById<MyFontText>(R.id.edtMyInfoRace).text = "N/A"
                                }
                            }
                        } catch (e: Exception) {
                            Helper.logException(activity, e)
                        }
                    }
                    // Called outside both the race check and the try block, so the chain continues
                    // even when race is empty or matching throws.
                    empViewModel.loadData()
                }
            })
        // The four lookup view models observe isOauthExpired; the three save view models are not
        // wired to it.
        raceViewModel.isOauthExpired.observe(this, obsOAuthExpired);

    }

    fun setEmpAPIObserver() {
        empViewModel = ViewModelProviders.of(this).get(EmpViewModel::class.java)
        empViewModel.isLoading.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(p0: Boolean?) {
                    if (p0!!) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    } else {
                        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                    }
                }
            }
        )
        // The employment list is not displayed here; its arrival only moves the chain on to ID
        // types.
        empViewModel.data.observe(this,
            object : Observer<List<SimpleObject>> {
                override fun onChanged(p0: List<SimpleObject>) {
                    idTypeViewModel.loadData()
                }
            })
        empViewModel.isOauthExpired.observe(this, obsOAuthExpired);

    }

    fun setCitizenshipAPIObserver() {
        citizenshipViewModel = ViewModelProviders.of(this).get(CitizenshipViewModel::class.java)
        citizenshipViewModel.isLoading.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(p0: Boolean?) {
                    if (p0!!) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    } else {
                        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                    }
                }
            }
        )
        citizenshipViewModel.data.observe(this,
            object : Observer<List<BeanType>> {
                override fun onChanged(p0: List<BeanType>) {
                    // Same matching rule as race, against citizenshipList. Citizenship is the last
                    // link, so nothing is loaded after it.
                    if (!HelperUtils.isEmpty(validateMyInfoPPPassword!!.results!!.citizenship)) {
                        try {
                            for (beanType in citizenshipViewModel.citizenshipList) {
                                if (beanType.name.equals(validateMyInfoPPPassword!!.results!!.citizenship, true)) {
                                    requireView().findViewById<MyFontText>(R.id.edtMyInfoCitizenship).text = beanType.name
                                    break
                                } else {
                                    requireView().findViewById<MyFontText>(R.id.edtMyInfoCitizenship).text = "N/A"
                                }
                            }
                        } catch (e: Exception) {
                            Helper.logException(activity, e)
                        }
                    }
                }
            })
        citizenshipViewModel.isOauthExpired.observe(this, obsOAuthExpired);

    }

    fun setIdTypeAPIObserver() {
        idTypeViewModel = ViewModelProviders.of(this).get(IdTypeViewModel::class.java)
        idTypeViewModel.isLoading.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(p0: Boolean?) {
                    if (p0!!) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    } else {
                        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                    }
                }
            }
        )
        // ID type data is likewise not displayed and only triggers the citizenship load.
        idTypeViewModel.data.observe(this,
            object : Observer<List<SimpleObject>> {
                override fun onChanged(p0: List<SimpleObject>) {
                    citizenshipViewModel.loadData()
                }
            })
        idTypeViewModel.isOauthExpired.observe(this, obsOAuthExpired);

    }

    /**
     * Read only by the edit profile NEXT_STEP handler, to choose between the chat-or-detail return
     * and MeFragment.
     */
    var frmGreatEastern = false
    fun setBeforePPCD(frmGreatEastern : Boolean){
    }

    /**
     * Checked by the save click only when type is not 30404; true selects the reset password save
     * over the change password save.
     */
    var isLoginResetPassword = false
    fun setPassword(password: String?) {
    }

    fun setLoginType(loginType: String?) {

    }

    fun setTypeLogin(integer: Int?) {

    }

    fun setUsername(username: String?) {

    }

}
