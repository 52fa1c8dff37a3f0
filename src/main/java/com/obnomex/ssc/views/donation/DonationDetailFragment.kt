/*
 * Shows one donation fund: title, logo, description, terms, an optional donated-percentage bar,
 * share, find-more and give-now actions, and a banner pager made of an optional video page
 * followed by image pages. onViewCreated registers observers on GetDonationDetailViewModel.
 * onResume removes earlier pager pages and calls loadData(id). When trigger emits NEXT_STEP,
 * initUI fills the views, rebuilds bannerList through setData and then builds the pager and its
 * dots in initViewPAger. bannerList, ivArrayDotsPager and adapter are shared state rebuilt on each
 * load, and the view model must exist before onResume uses it.
 */
package com.obnomex.ssc.views.donation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Fragments.PlayerYouTubeNews
import com.obnomex.ssc.Helpers.DynamicHeightViewPager
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Interface.YouTubeListener
import com.obnomex.ssc.MyView.MyFontButton
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.Objects.donationDetail.Folder
import com.obnomex.ssc.Objects.donationDetail.Results
import com.obnomex.ssc.Objects.donationDetailbanner.DonationBanners
import com.obnomex.ssc.R
import com.obnomex.ssc.adapter.ViewPagerAdapter
import com.obnomex.ssc.viewmodel.donation.GetDonationDetailViewModel

import java.util.ArrayList

import org.json.JSONArray

/**
 * Takes the donation id as a constructor argument and keeps it in the arguments; it is passed to
 * loadData on every resume.
 */
class DonationDetailFragment(private var id:String):GenericFragmentSSC() {

    /** The system makes the screen anew with this one; onCreate reads the id from the arguments. */
    constructor() : this("")

    init {
        // Every constructor path sets the arguments, so onCreate can read "id" back from them.
        arguments = Bundle().apply { putString("id", id) }
    }

    private val layoutFragment = R.layout.fragment_donation_detail
    /**
     * Holds the inflated root, which setListener hands to the toolbar back-button setup.
     */
    private var v:View?=null

    private var getDonationDetailViewModel: GetDonationDetailViewModel? = null
    private var adapter: ViewPagerAdapter? = null
    /**
     * Holds one dot per bannerList entry at the same index, so pager positions, banners and dots
     * line up.
     */
    private val ivArrayDotsPager = ArrayList<ImageView?>()
    /**
     * The video entry, if any, comes first and image entries follow in fund_images order.
     */
    val bannerList = ArrayList<DonationBanners>()

    private fun initUI() {

        // setData only appends, and initUI runs again on every resume; without this clear the
        // banners would pile up.
        bannerList.clear()
        // The !! assumes the view model filled donationdetail before emitting NEXT_STEP; a null
        // throws here.
        val results = getDonationDetailViewModel?.donationdetail?.results!!
        val folder = getDonationDetailViewModel?.donationdetail?.folder!!

        requireView().findViewById<MyFontText>(R.id.tvTitle).text =results.fund_name
        try {
            if (results.fund_logo != null) {
                val options = RequestOptions()
                options.placeholder(R.drawable.placeholder_image_revamp)
                // The logo URL is the folder's o value with the logo file name appended; any
                // failure falls back to the placeholder in the catch.
                Glide.with(context!!).setDefaultRequestOptions(options)
                    .load(folder.fund_logo?.o + results.fund_logo)
                    .into(requireView().findViewById<ImageView>(R.id.ivLogo))
            } else {
                requireView().findViewById<ImageView>(R.id.ivLogo).setImageResource(R.drawable.placeholder_image_revamp)
            }
        } catch (e:Exception) {
            requireView().findViewById<ImageView>(R.id.ivLogo).setImageResource(R.drawable.placeholder_image_revamp)
        }
        requireView().findViewById<ImageView>(R.id.ivLogo).contentDescription = results.fund_name+"\n"+results.description
        requireView().findViewById<MyFontText>(R.id.tvDescription).text =results.description
        requireView().findViewById<MyFontText>(R.id.tvDeclaration).text =results.tnc

        setData(results,folder)
        // The !! makes a null flag throw; only true shows the bar.
        if (results.show_donated_percentage!!){
            requireView().findViewById<RelativeLayout>(R.id.rlProgress).visibility=View.VISIBLE
            // A fractional value is truncated by toInt(), so 67.9 shows as "67%" and sets
            // secondaryProgress to 67, not progress.
            requireView().findViewById<MyFontText>(R.id.percent).text = results.donated_percentage!!.toInt().toString() + "%"
            requireView().findViewById<ProgressBar>(R.id.progressBar).secondaryProgress = results.donated_percentage.toInt()
        }else {
            requireView().findViewById<RelativeLayout>(R.id.rlProgress).visibility=View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.llTellYourFriends).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                shareImages(obj = results)
            }
        })

        requireView().findViewById<MyFontText>(R.id.tvFindMore).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens about_url in whatever app handles ACTION_VIEW.
                val myFindMoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(results.about_url))
                this@DonationDetailFragment.startActivity(myFindMoreIntent)
            }

        })

        requireView().findViewById<MyFontButton>(R.id.giveNow).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    // The URL is read from the view model at click time; any failure, such as no
                    // app to open it, is only logged.
                    val webpage = Uri.parse(getDonationDetailViewModel?.donationdetail?.results!!.giving_url)
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    startActivity(intent)
                } catch (e:Exception) {
                    Helper.logException(null, e)
                }
            }

        })
        // A failure while building the pager is logged and leaves the rest of the screen filled.
        try {
            requireView().findViewById<DynamicHeightViewPager>(R.id.rcvBannerViewPager).contentDescription = results.fund_name

            initViewPAger(obj = results)
        }catch (e: Exception){
            Helper.logException(null, e)
        }



    }

    private fun setDonationViewModelAPIObserver() {
        // Scoped to the fragment, so the view model outlives a recreated view while the observers
        // are bound to each new view.
        getDonationDetailViewModel = ViewModelProviders.of(this).get(GetDonationDetailViewModel::class.java)
        // Observers are bound to the view's lifecycle and registered once per created view.
        getDonationDetailViewModel!!.isLoading.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                // A null value throws because of the !!.
                if(aBoolean!!){
                    requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                }else{
                    requireView().findViewById<LoadingCompound>(R.id.ld).hide()
                }
            }
        })
        getDonationDetailViewModel!!.isNetworkAvailable.observe(viewLifecycleOwner, obsNoInternet)
        getDonationDetailViewModel!!.isMaintenance.observe(viewLifecycleOwner, obsIsMaintenanceMode)
        getDonationDetailViewModel!!.isOauthExpired.observe(viewLifecycleOwner, obsOAuthExpired)
        getDonationDetailViewModel!!.trigger.observe(viewLifecycleOwner, object :
            Observer<Int?> {
            override fun onChanged(integer: Int?) {
                // Only NEXT_STEP builds the screen; any other value is ignored.
                if (integer == GetDonationDetailViewModel.NEXT_STEP) {
                    initUI()
                }
            }

        })


    }
    private fun setListener() {
        setBackButtonToolbarStyleOne(v)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the constructor value when the arguments hold no "id".
        id = arguments?.getString("id") ?: id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = inflater.inflate(layoutFragment,container,false)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pager pages live in the activity's fragment manager, so they must be removed there when
        // this fragment goes away.
        clearFragmentInViewpager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Drops pages from the previous load before loadData leads to a new adapter and new pages.
        clearFragmentInViewpager()
        // Relies on onViewCreated, which runs before onResume, having created the view model.
        getDonationDetailViewModel!!.loadData(id)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        setDonationViewModelAPIObserver()

    }

    fun initViewPAger(obj: Results) {

        setupPagerIndidcatorDots()
        // With an empty bannerList there is no dot 0, and the throw is logged by initUI's catch.
        ivArrayDotsPager[0]!!.setImageResource(R.drawable.selected_drawable)
        // The adapter is bound to the activity's fragment manager rather than a child manager, so
        // clearFragmentInViewpager must search the activity's fragments.
        val fm = this.activity!!.supportFragmentManager
        adapter = ViewPagerAdapter(fm)
        adapter!!.reset()


        // The video page is added first so that page 0 matches the video entry at bannerList index
        // 0.
        if (obj.fund_video != null){
            val donationDetailFragmentYouTubeVideo = PlayerYouTubeNews()
            var videoId = Helper.getYouTubeId(obj.fund_video)
            donationDetailFragmentYouTubeVideo.isAutoPlay = true
            donationDetailFragmentYouTubeVideo.init(activity, videoId)
            adapter!!.addFragment(donationDetailFragmentYouTubeVideo, "ONE")
            donationDetailFragmentYouTubeVideo.setYouTubeListener(object :YouTubeListener{
                override fun getTime(time: Int) {
                }

            })
        }

        for (i in bannerList.indices) {
            // Video entries are skipped because the video page is added above, and image pages
            // keep bannerList order.
            if (!bannerList[i].video)
            {

                val donationDetailFragmentImage = DonationImageFragment(url = bannerList[i].url)
                adapter!!.addFragment(donationDetailFragmentImage, "TWO")
            }
        }

        requireView().findViewById<DynamicHeightViewPager>(R.id.rcvBannerViewPager).adapter = adapter
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
        requireView().findViewById<DynamicHeightViewPager>(R.id.rcvBannerViewPager).setOffscreenPageLimit(0)
        requireView().findViewById<DynamicHeightViewPager>(R.id.rcvBannerViewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // All dots are reset, then the dot at the page index is marked. A video plus three
            // images gives four pages and four dots.
            override fun onPageSelected(position: Int) {
                for (i in bannerList.indices) {
                    ivArrayDotsPager[i]?.setImageResource(R.drawable.unselected_drawable)
                }
                ivArrayDotsPager[position]?.setImageResource(R.drawable.selected_drawable)
            }
        })
    }

    /**
     * Appends only, so callers must clear bannerList first, as initUI does.
     */
    fun setData(obj: Results, folder: Folder) {

        if (obj.fund_video != null){
            var banner = DonationBanners()
            banner.url = obj.fund_video
            banner.video = true

            bannerList.add(banner)
        }
        // fund_images is parsed as a JSON array of file names, and malformed text throws
        // JSONException.
        val JSONArray = JSONArray(obj.fund_images)
        for (i in 0 until JSONArray.length()) {
            var banner =DonationBanners()
            // image URL is the folder path followed by the file name
            banner.url =  folder.fund_images?.m + JSONArray.getString(i)
            banner.video = false
            bannerList.add(banner)
        }
    }
    fun setupPagerIndidcatorDots() {
        ivArrayDotsPager.clear()
        // Removes the previous load's dots so they do not stack.
        requireView().findViewById<LinearLayout>(R.id.pager_dots).removeAllViews()
        for (i in bannerList.indices) {
            ivArrayDotsPager.add(i, ImageView(activity))
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These margins are in pixels.
            params.setMargins(5, 20, 5, 0)
            ivArrayDotsPager[i]!!.layoutParams = params
            ivArrayDotsPager[i]!!.setImageResource(R.drawable.unselected_drawable)
            requireView().findViewById<LinearLayout>(R.id.pager_dots).addView(ivArrayDotsPager[i])
        }
    }
    /**
     * Removes DonationImageFragment and PlayerYouTubeNews instances in two passes: first those the
     * activity's manager holds, then those in the adapter's mList. Each removal is its own
     * transaction, and each failure is logged instead of thrown.
     */
    fun clearFragmentInViewpager() {
        try {
            val fragmentList = activity!!.supportFragmentManager.fragments
            try {
                // commit() runs later, so the list is not changed while this loop runs.
                for (mFragment in fragmentList) {
                    if (mFragment is DonationImageFragment) {
                        val fragmentTransaction =
                            activity!!.supportFragmentManager.beginTransaction()
                        fragmentTransaction.remove(mFragment)
                        fragmentTransaction.commit()
                    }
                    if (mFragment is PlayerYouTubeNews) {
                        val fragmentTransaction =
                            activity!!.supportFragmentManager.beginTransaction()
                        fragmentTransaction.remove(mFragment)
                        fragmentTransaction.commit()
                    }
                }
            } catch (e: java.lang.Exception) {
                Helper.logException(null, e)
            }
            try {
                // On the first resume adapter is still null, so the !! throws and the outer catch
                // logs it.
                for (mmFragment in adapter!!.mList) {
                    try {
                        if (mmFragment is DonationImageFragment) {
                            val fragmentTransaction =
                                activity!!.supportFragmentManager.beginTransaction()
                            fragmentTransaction.remove(mmFragment)
                            fragmentTransaction.commit()
                        }
                        if (mmFragment is PlayerYouTubeNews) {
                            val fragmentTransaction =
                                activity!!.supportFragmentManager.beginTransaction()
                            fragmentTransaction.remove(mmFragment)
                            fragmentTransaction.commit()
                        }
                    } catch (e: java.lang.Exception) {
                        Helper.logException(null, e)
                    }
                }
            } catch (e: java.lang.Exception) {
                Helper.logException(null, e)
            }
        } catch (e: java.lang.Exception) {
            Helper.logException(null, e)
        }
    }
    fun shareImages(obj: Results) {

        // Sends only share_url as plain text through a system chooser.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val url = obj.share_url
        intent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, "Share URL"))
    }
}
