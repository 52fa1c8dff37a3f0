/*
 * Scans a QR code from the camera before login and hands the text back to the hosting activity as
 * a result. onViewCreated hides the loader and starts a location lookup through
 * GetLocationViewModel. It then asks CameraX for its provider asynchronously and calls bindPreview
 * on the main thread. bindPreview attaches a preview and an image analysis use case whose
 * listener, on the first scan, stops the camera and returns the text under result code 1233 after
 * a 2000 ms delay. cameraExecutor is created in onViewCreated and shut down in onDestroy, and
 * onDestroy also drops any pending delayed finish.
 */
package com.obnomex.ssc.views

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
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
import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericActivitySSC
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Statics
import com.obnomex.ssc.R
import com.obnomex.ssc.helper.MLKitBarcodeAnalyzer
import com.obnomex.ssc.helper.ScanningResultListener
import com.obnomex.ssc.viewmodel.location.GetLocationViewModel
import com.obnomex.ssc.views.fragments.InfoQrCodeFragment

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScanQRCodeNotLoginFragment : GenericFragmentSSC() {
    /**
     * Holds the latest scanned text; the delayed runnable reads this field when it runs, not the
     * value captured at scan time.
     */
    var barcodeString: String? = null
    /**
     * Runs the barcode analyzer off the main thread; it is assigned in onViewCreated and must
     * exist by the time onDestroy calls shutdown.
     */
    private lateinit var cameraExecutor: ExecutorService
    private val LAYOUT_SCANQRCODE_FRAGMENT = R.layout.fragment_new_scan_qrcode
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Kept across onCreateView calls, so an earlier inflation may still be attached to a parent
     * when the view is rebuilt.
     */
    private var inflatedView: View? = null
    private var getLocationViewModel: GetLocationViewModel? = null
    /**
     * Created anew on each bindPreview and disabled in onDestroyView so the orientation sensor
     * stops once the view is gone.
     */
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Keeps the analysis use case and provider so the first result can stop further frames from
     * producing more callbacks.
     */
    private inner class ScanningListener(private val imageAnalysis: ImageAnalysis, private val cameraProvider: ProcessCameraProvider?) : ScanningResultListener {
        override fun onScanned(result: String) {
            // Stop the camera before handling the scanned result
            imageAnalysis.clearAnalyzer()
            // Unbinding releases both preview and analysis; nothing in this fragment binds them
            // again after a scan, even an empty one.
            cameraProvider?.unbindAll()
            barcodeString = result
            if (!HelperUtils.isEmpty(result)) {
                // The 2000 ms delay runs on the looper of the thread that built the fragment;
                // onDestroy removes it if the fragment dies first.
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        val returnIntent = Intent()
                        returnIntent.putExtra("key_object_qrcode_displayvalue", barcodeString)
                        // Callers tell outcomes apart by code: 1233 carries the scanned text under
                        // the extra key, while 1234 and 1235 come from the login and sign-up
                        // buttons.
                        activity!!.setResult(1233, returnIntent)
                        activity!!.finish()
                    }
                }, 2000)
            } else {
                // An empty result leaves no stale value behind.
                barcodeString = null
            }
        }
    }

    val handler = Handler()

    /**
     * Builds and binds the camera use cases; it runs on the main executor once the provider future
     * completes.
     */
    private fun bindPreview(cameraProvider: ProcessCameraProvider?) {
        try {
            // A finishing or destroyed activity aborts binding; if activity is null, the thrown
            // exception is only logged and binding continues.
            if (activity!!.isDestroyed) return
            if (activity!!.isFinishing) return
        } catch (e: Exception) {
            Helper.logException(null, e)
        }

        if (cameraProvider != null) {
            // Clears any earlier binding so the new preview and analysis do not collide with old
            // use cases.
            cameraProvider.unbindAll()
        }
        val preview: Preview = Preview.Builder().build()

        // Lens facing 1 is CameraX's LENS_FACING_BACK value.
        val cameraSelector = CameraSelector.Builder().requireLensFacing(1).build();
        // KEEP_ONLY_LATEST drops frames while the analyzer is busy, so each analysis sees the
        // newest 1280x720-targeted frame.
        val imageAnalysis = ImageAnalysis
                .Builder()
                .setTargetResolution(Size(1280, 720))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

        orientationEventListener = object : OrientationEventListener(context!!) {
            override fun onOrientationChanged(orientation: Int) {
                val rotation: Int
                // Maps sensor degrees to a display rotation, e.g. 90 falls in 45..134 and gives
                // ROTATION_270; 0..44, 315..359 and the unknown value -1 all give ROTATION_0.
                rotation = when (orientation) {
                    in 45..134 -> {
                        Surface.ROTATION_270
                    }
                    in 135..224 -> {
                        Surface.ROTATION_180
                    }
                    in 225..314 -> {
                        Surface.ROTATION_90
                    }
                    else -> {
                        Surface.ROTATION_0
                    }
                }
                // Keep the analysis rotation in step with the device orientation
                imageAnalysis.setTargetRotation(rotation)
            }
        }.apply { enable() }
        // Each frame goes to the analyzer on the single-thread executor, so onScanned is called on
        // that thread.
        imageAnalysis.setAnalyzer(cameraExecutor, MLKitBarcodeAnalyzer(ScanningListener(imageAnalysis, cameraProvider)))
        preview.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.cameraPreview).surfaceProvider)
        // Bound to the fragment's own lifecycle, so CameraX starts and stops the camera with the
        // fragment.
        cameraProvider?.bindToLifecycle(this, cameraSelector, imageAnalysis, preview)

    }

    fun onBackButtonClick() {
        activity!!.finish()
    }

    init {
        Helper.createTPENoQueue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Detaching first avoids adding a view that already has a parent; a fresh view is still
        // inflated below.
        inflatedView?.parent?.let {
            (it as ViewGroup).removeView(inflatedView)
        }
        try {
            inflatedView = inflater.inflate(LAYOUT_SCANQRCODE_FRAGMENT, container, false)
        } catch (e: Exception) {
            Helper.logException(activity, e)
        }
        // If inflation threw, inflatedView keeps its prior value, and the non-null assertion
        // throws when that is null.
        ButterKnife.bind(this, inflatedView!!)
        return inflatedView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending runnable, including the delayed finish after a scan.
        handler.removeCallbacksAndMessages(null)
        cameraExecutor.shutdown()
    }

    override fun onDestroyView() {
        orientationEventListener?.disable()
        orientationEventListener = null
        super.onDestroyView()
    }

    fun onInfoButtonClick() {
       getHomePayActiveWallet().setFragment(InfoQrCodeFragment())
    }

    fun onLoginButtonClick() {
        try {
            val returnIntent = Intent()
            activity!!.setResult(1234, returnIntent)
            activity!!.finish()
        } catch (e: Exception) {
            Helper.logException(activity, e)
        }
    }

    fun onSignUpButtonClick() {
        try {
            val returnIntent = Intent()
            activity!!.setResult(1235, returnIntent)
            activity!!.finish()
        } catch (e: Exception) {
            Helper.logException(activity, e)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader starts hidden and is shown again only while no location is known.
        requireView().findViewById<LoadingCompound>(R.id.ld).hide()
        // The typeface is loaded once into a static shared by all instances.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(activity!!.assets, "BebasNeue.otf")
        }
        requireView().findViewById<TextView>(R.id.tvLoginWith).typeface = Statics.typefaceBebasNeueu
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).typeface = Statics.typefaceBebasNeueu
        requireView().findViewById<AppCompatButton>(R.id.btnSignUp).typeface = Statics.typefaceBebasNeueu


        setBackButtonToolbarStyleTwo(inflatedView, object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity!!.finish()
            }
        })


        setGetlocationObserver()
        // Starts the lookup; its outcome arrives through the observers registered just above.
        if (getLocationViewModel != null) getLocationViewModel!!.getLocation().checkLocation()
        // mlocation is static, so a location found earlier lets this screen skip the loading
        // message.
        if (GenericActivitySSC.mlocation == null) {
            val compound = requireView().findViewById<LoadingCompound>(R.id.ld);
            compound.showLoading()
            compound.setLoadingMessage("retrieving location")
        }
        // getInstance is asynchronous; the listener runs on the main executor because bindPreview
        // reads views and binds to the lifecycle.
        cameraProviderFuture = ProcessCameraProvider.getInstance(context!!)
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraProviderFuture.addListener(Runnable {
            try {
                val cameraProvider = cameraProviderFuture.get()
                bindPreview(cameraProvider)
            } catch (e: Exception) {
                Helper.logException(null, e)
            }
        }, ContextCompat.getMainExecutor(context!!))
    }

    fun setGetlocationObserver() {
        // Scoped to this fragment, so the model lives as long as the fragment does.
        getLocationViewModel = ViewModelProviders.of(this).get(GetLocationViewModel::class.java)
        getLocationViewModel!!.getTrigger().observe(this, object : Observer<Int?> {
            override fun onChanged(connTriggerType: Int?) {}
        })

        getLocationViewModel!!.getLocation().observe(this, object : Observer<Location?> {
            override fun onChanged(loc: Location?) {
                if (loc != null) {
                    // Stores the location in the shared static so later screens skip the wait,
                    // then hides the loader.
                    GenericActivitySSC.mlocation = getLocationViewModel!!.getLocation().value
                    val compound = requireView().findViewById<LoadingCompound>(R.id.ld);
                    compound.hide()
                }
            }
        });

        getLocationViewModel!!.getTrigger().observe(this, object : Observer<Int?> {
            override fun onChanged(connTriggerType: Int?) {
                // Of the trigger values checked, only NO_PERMISSION leads to any action.
                if (connTriggerType != null && connTriggerType == GetLocationViewModel.CONN_FAILED) {
                } else if (connTriggerType != null && connTriggerType == GetLocationViewModel.CONN_SUSPENDED) {
                } else if (connTriggerType != null && connTriggerType == GetLocationViewModel.NO_PERMISSION) {
                    showCheckPermission()
                }
            }
        });
    }

    /**
     * Any route out of this dialog except SETTINGS, whether back, outside tap or Cancel, finishes
     * the activity.
     */
    fun showCheckPermission() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        builder.setTitle("Change Permissions in Settings")
        builder.setMessage("\nClick Settings to Manually Set\n" + "Permissions to use location")
        builder.setCancelable(true)
        builder.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialogInterface: DialogInterface) {
                activity!!.finish()
            }
        })
        builder.setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                activity!!.finish()
            }
        })
        builder.setPositiveButton("SETTINGS", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // ACTION_APPLICATION_DETAILS_SETTINGS expects a package-scheme URI naming this
                // app, which opens its own settings page.
                intent.setData(Uri.fromParts("package", activity!!.packageName, null))
                startActivityForResult(intent, 1000)
            }
        })
        val dialog: Dialog = builder.create()
        dialog.show()
    }
}
