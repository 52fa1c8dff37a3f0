/*
 * Scans a QR code with the back camera through CameraX and posts it, with the device location,
 * campaign id and type, to a campaign-scan API. onViewCreated starts the location observers, the
 * camera provider future and a single-thread analysis executor. Once the provider is ready,
 * bindPreview binds a preview and an image analysis whose analyzer reports decoded strings. A scan
 * stops analysis, unbinds the camera and calls callApi, which either sends the request or rebinds
 * the camera when no location is known yet. A response with an accepted status hands the result to
 * ActivityScanQRCodePlay and finishes it; any other outcome shows an alert and rebinds the camera
 * for another scan.
 */
package com.obnomex.ssc.views.myhealth.play

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.obnomex.libs.helpers.ApiTask
import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Activities.ActivityScanQRCodePlay
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Helper.logException
import com.obnomex.ssc.Helpers.Helper.showAlert
import com.obnomex.ssc.Objects.My_Health.CampaginScan
import com.obnomex.ssc.R
import com.obnomex.ssc.helper.MLKitBarcodeAnalyzer
import com.obnomex.ssc.helper.ScanningResultListener
import com.obnomex.ssc.viewmodel.location.GetLocationViewModel
import com.obnomex.libs.objects.ApiResponse
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PlayScanQRCodeFragment : GenericFragmentSSC() {
    private val LAYOUT_SCANQRCODE_FRAGMENT = R.layout.fragment_scan_qrcode

    private var rootView: View? = null
    private var getLocationViewModel: GetLocationViewModel? = null
    private var location: Location? = null
    private var barcodeString: String? = null
    private var campaginID: String? = null
    private var type: String? = null

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var cameraExecutor: ExecutorService
    private var activeOrientationListener: OrientationEventListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view kept from an earlier creation is detached from its old parent before a fresh
        // layout replaces it.
        if (rootView != null) {
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView)
        }
        try {
            rootView = inflater.inflate(LAYOUT_SCANQRCODE_FRAGMENT, container, false)
        } catch (ex: Exception) {
            logException(activity, ex)
        }

        ButterKnife.bind(this, rootView!!)

        return rootView
    }

    private fun bindPreview(cameraProvider: ProcessCameraProvider?) {
        // Binding is skipped when the host activity is destroyed or finishing, because the
        // provider callback and the rebinding paths can arrive late; a null activity makes the !!
        // throw, which is logged, and binding then continues.
        try {
            if (activity!!.isDestroyed) return
            if (activity!!.isFinishing) return
        } catch (e: Exception) {
            logException(null, e)
        }
        // bindPreview is called again after a failed response, a missing location or a rejected
        // scan, so every call first clears the use cases bound before and then binds a fresh set.
        cameraProvider?.unbindAll()

        var preview: Preview = Preview.Builder()
            .build()

        var cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are dropped, so
        // only the newest frame at 1280x720 target size is analyzed.
        var imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(1280, 720))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        var orientationEventListener = object : OrientationEventListener(requireContext()) {
            override fun onOrientationChanged(orientation: Int) {
                // Maps device tilt in degrees to a display rotation for the analysis output, for
                // example 90 degrees falls in 45..134 and gives ROTATION_270. Values 0..44 and
                // 315..359, and the unknown value -1, fall to ROTATION_0.
                val rotation: Int = when (orientation) {
                    in 45..134 -> Surface.ROTATION_270
                    in 135..224 -> Surface.ROTATION_180
                    in 225..314 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                imageAnalysis.targetRotation = rotation
            }
        }
        // A new listener is enabled on every bind and the previous one is disabled first.
        activeOrientationListener?.disable()
        activeOrientationListener = orientationEventListener
        orientationEventListener.enable()

        // Each bind creates its own listener that holds that bind's ImageAnalysis and provider, so
        // a scan stops exactly the use cases that produced it.
        class ScanningListener constructor(
            private val imageAnalysis: ImageAnalysis,
            private val cameraProvider: ProcessCameraProvider?
        ) :
            ScanningResultListener {
            override fun onScanned(result: String) {

                // Clearing the analyzer and unbinding come before the request, so no further
                // frames are decoded while the request is in flight. An empty result is stored but
                // sends no request.
                imageAnalysis.clearAnalyzer()
                cameraProvider?.unbindAll()
                setBarcodeString(result)
                if (!HelperUtils.isEmpty(result)) {
                    callApi()
                }
            }
        }

        var scanningListener = ScanningListener(imageAnalysis, cameraProvider)
        var analyzer = MLKitBarcodeAnalyzer(scanningListener)
        imageAnalysis.setAnalyzer(cameraExecutor, analyzer)

        var cameraPreview = requireView().findViewById<PreviewView>(R.id.cameraPreview)
        preview.setSurfaceProvider(cameraPreview.surfaceProvider)
        // The use cases are tied to this fragment's lifecycle, so CameraX stops them when the
        // fragment stops.
        cameraProvider?.bindToLifecycle(this, cameraSelector, imageAnalysis, preview)
    }

    private inner class GetCampaginScanTask() :
        ApiTask() {

        /**
         * Shows the loading overlay while the request runs; onPostExecute hides it again.
         */
        override fun onPreExecute() {
            requireView().findViewById<LoadingCompound>(R.id.ld).also {
                it.visibility = View.VISIBLE
                it.reset()
                it.showLoading()
                it.setLoadingMessage("Loading")
            }
        }

        override fun onPostExecute(response: ApiResponse) {
            // When Helper.isValidOauth returns false the method ends here, before the loader is
            // hidden and before the camera is rebound.
            if (!Helper.isValidOauth(this, response, activity)) {
                return
            }
            requireView().findViewById<LoadingCompound>(R.id.ld).hide()

            // The error message is computed before parsing, so the same text is used on every
            // failure path, including parse exceptions.
            val oopsrty = Helper.getErrorMessage(activity, response)

            // A local helper for the catch blocks below: it shows the error and rebinds the camera
            // so the user can scan again.
            fun oopsAndGoBackToCamera() {
                showAlert(activity, "", oopsrty)
                try {
                    bindPreview(cameraProviderFuture.get())
                } catch (e: Exception) {
                    logException(null, e)
                }
            }

            try {
                val campaginScan =
                    GsonBuilder().create().fromJson(
                        response.getJson().toString(),
                        CampaginScan::class.java
                    )
                // Only these four status codes count as a result for the host activity. The parsed
                // scan and the campaign id are passed through static fields on
                // ActivityScanQRCodePlay, and the activity finishes with result code 2231. Any
                // other code shows the alert and falls through to rebinding.
                if (campaginScan.status_code == 22009
                    || campaginScan.status_code == 22010
                    || campaginScan.status_code == 22019
                    || campaginScan.status_code == 22008
                ) {
                    ActivityScanQRCodePlay.campaginScan = campaginScan
                    ActivityScanQRCodePlay.campaginID = campaginID
                    activity!!.also {
                        it.setResult(2231)
                        it.finish()
                    }
                    return
                } else
                    showAlert(activity, "", oopsrty)
                try {
                    bindPreview(cameraProviderFuture.get())
                } catch (e: Exception) {
                    logException(null, e)
                }
            } catch (e: JsonSyntaxException) {
                oopsAndGoBackToCamera()
            } catch (e: Exception) {
                oopsAndGoBackToCamera()
            }
        }
    }

    /**
     * Builds a POST with qr_code, latitude, longitude, campaign_id and type. When no location is
     * known yet, the return inside the inline also block leaves callApi before execute(), so
     * nothing is sent. Instead, the loader shows the location message and the camera is rebound,
     * so the user scans again after a location arrives.
     */
    private fun callApi() {

        GetCampaginScanTask().also {
            it.setAct(activity)
            it.setUrl(api.getCampaginScan)
            it.setMethod("post")
            it.setCache(false)
            Helper.applyOauthToken(it, activity)
            it.setPostParams("qr_code", barcodeString)
            if (location != null) {
                it.setPostParams("latitude", location!!.latitude.toString())
                it.setPostParams("longitude", location!!.longitude.toString())
            } else {
                val ld = requireView().findViewById<LoadingCompound>(R.id.ld)
                ld.showLoading()
                ld.setLoadingMessage("retrieving location")
                try {
                    bindPreview(cameraProviderFuture.get())
                } catch (e: Exception) {
                    logException(null, e)
                }
                return
            }
            // campaignID and type were copied from ActivityScanQRCodePlay's static fields in
            // onViewCreated.
            it.setPostParams("campaign_id", campaginID)
            it.setPostParams("type", type)
        }.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shutting down the executor ends the analysis thread. Disabling the listener stops
        // rotation updates to a use case that is no longer bound.
        cameraExecutor.shutdown()
        activeOrientationListener?.disable()
        activeOrientationListener = null
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Walks permissions with index i kept in step with grantResults. Any denied fine or coarse
        // location entry stops the loop with granted false. For example, fine granted and coarse
        // denied gives false and shows the settings dialog. When the array holds no location
        // permission, granted stays false as well.
        var granted = false
        var i = 0
        for (perm in permissions) {
            if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION, ignoreCase = true)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true
                } else {
                    granted = false
                    break
                }
            } else if (perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION, ignoreCase = true)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true
                } else {
                    granted = false
                    break
                }
            }
            i++
        }
        if (!granted) {
            showCheckPermission()
        } else {
            if (getLocationViewModel != null) {
                // With permission granted, the view model's location source is asked to check the
                // location again; its result reaches the location observer set up in
                // setGetLocationViewModel.
                getLocationViewModel!!.location!!.checkLocation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tbTitle = requireView().findViewById<TextView>(R.id.tbTitle)
        tbTitle.text = getString(R.string.scan)

        // Observers are registered before the loader is shown, so a location that arrives at once
        // can hide it.
        setGetLocationViewModel()

        requireView().findViewById<LoadingCompound>(R.id.ld).also {
            it.showLoading()
            it.setLoadingMessage("retrieving location")
        }
        // The campaign id and type are read from static fields on ActivityScanQRCodePlay, which
        // must be set before this view is created.
        campaginID = ActivityScanQRCodePlay.campaginID
        type = ActivityScanQRCodePlay.type

        requireView().findViewById<ImageView>(R.id.ivBack).also {
            it.setOnClickListener { activity!!.finish() }
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).also {
            it.setBackgroundColor(Color.BLACK)
        }

        requireView().findViewById<ImageView>(R.id.ivBack).also {
            it.setImageDrawable(activity!!.getDrawable(R.drawable.header_back_white))
        }
        requireView().findViewById<TextView>(R.id.tbTitle).also {
            it.setTextColor(activity!!.getColor(R.color.White))
        }


        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // The executor is created before the provider listener is added, because bindPreview
        // passes cameraExecutor to the analyzer.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Runs on the main executor only after the future has completed, so get() returns without
        // blocking.
        var runnable = Runnable {
            var cameraProvider = cameraProviderFuture.get()
            try {
                bindPreview(cameraProvider)
            } catch (e: Exception) {
                logException(null, e)
            }
        }
        cameraProviderFuture.addListener(runnable, ContextCompat.getMainExecutor(requireContext()))
    }

    fun setBarcodeString(barcodeString: String?) {
        this.barcodeString = barcodeString
    }

    /**
     * Both observers use the fragment as lifecycle owner. A non-null location is stored and hides
     * the loader, which lets the next scan send its request. CONN_FAILED and CONN_SUSPENDED finish
     * the activity, and NO_PERMISSION opens the settings dialog.
     */
    fun setGetLocationViewModel() {
        getLocationViewModel =
            ViewModelProviders.of(this).get(GetLocationViewModel::class.java)

        getLocationViewModel!!.location!!.observe(this, Observer {
            if (it != null) {
                location = it

                requireView().findViewById<LoadingCompound>(R.id.ld).also {
                    it.hide()
                }
            }
        })

        getLocationViewModel!!.trigger!!.observe(this, Observer { integer ->
            when (integer) {
                GetLocationViewModel.CONN_FAILED, GetLocationViewModel.CONN_SUSPENDED -> {
                    activity!!.finish()
                }
                GetLocationViewModel.NO_PERMISSION -> showCheckPermission()
            }
        })
    }

    /**
     * Cancelling the dialog, either with the back key or with Cancel, finishes the activity.
     * SETTINGS opens this app's details page through startActivityForResult with request code
     * 1000.
     */
    fun showCheckPermission() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("Change Permissions in Settings")
        builder.setMessage(
            "\n"
                    + "Click Settings to Manually Set"
                    + "\n"
                    + "Permissions to use location"
        )
        builder.setCancelable(true).setOnCancelListener(DialogInterface.OnCancelListener { activity!!.finish() })
        builder.setNegativeButton("Cancel",
            DialogInterface.OnClickListener { dialog, id ->
                activity!!.finish()
            })
        builder.setPositiveButton(
            "SETTINGS",
            DialogInterface.OnClickListener { dialog, id ->
                val intent = Intent()
                intent.action =
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri =
                    Uri.fromParts("package", activity!!.packageName, null)
                intent.data = uri
                startActivityForResult(intent, 1000)
            })

        val alert = builder.create()
        alert.show()
    }
}
